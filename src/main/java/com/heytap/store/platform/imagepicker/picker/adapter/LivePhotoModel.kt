/*
 * Exports and plays the motion part of a live photo through the olive decoder libraries.
 * exportVideoAndCover decodes the file at livePath and copies its transcode video stream to a
 * temporary mp4. It then writes a downsampled JPEG cover and re-encodes the temporary video to
 * videoPath, using the width and height read from it and a sixth of its bitrate. play shows the
 * embedded micro video inside an OliveView, decoding on the IO dispatcher and building the player
 * on the main dispatcher. It keeps the player in the view's tag so a later call can reuse it.
 */
package com.heytap.store.platform.imagepicker.picker.adapter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.heytap.store.platform.imagepicker.picker.tools.JumpUtils
import com.heytap.store.platform.imagepicker.utils.VideoProcessor
import com.heytap.store.platform.tools.ContextGetterUtils
import com.oplus.gallery.olivesdk.player.OLiveMediaPlayer
import com.oplus.gallery.olivesdk.player.OLiveMediaPlayerImpl
import com.oplus.gallery.olivesdk.player.OLivePlayerListener
import com.oplus.gallery.olivesdk.view.DefaultOliveImageView
import com.oplus.gallery.olivesdk.view.DefaultOliveViewProvider
import com.oplus.gallery.olivesdk.view.Event
import com.oplus.gallery.olivesdk.view.OliveView
import com.oplus.gallery.olivesdk.view.SurfaceOliveVideoView
import com.oplus.gallery.olive_decoder.OLivePhoto
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import olivedecoder.OLiveDecodeFactory
import olivedecoderandroid.AndroidOliveDecodeFactory

class LivePhotoModel {
    /**
     * Exports into the live_temp folder under the public Pictures directory, then opens the video
     * play screen with the exported mp4 path under the key "videoPath".
     */
    private fun test(path: String) {
        var analysisPhotoRootPath =
            Environment.getExternalStorageDirectory().absolutePath + "/" + Environment.DIRECTORY_PICTURES + "/live_temp/"

        exportVideoAndCover(
            path,
            analysisPhotoRootPath + "test.mp4",
            analysisPhotoRootPath + "conver.jpg"
        )

        val bundle = Bundle().apply {
            putString("videoPath", analysisPhotoRootPath + "test.mp4")
        }
        JumpUtils.startPictureVideoPlayActivity(ContextGetterUtils.getContext(), bundle, 0)

    }


    /**
     * Returns true only when the raw video copy wrote at least one byte and the cover JPEG was
     * written; the re-encode to videoPath runs only after a successful copy.
     */
    fun exportVideoAndCover(
        livePath: String,
        videoPath: String,
        coverPath: String,
        inSampleSize: Int = 2
    ): Boolean {
        //创建解码器
        val liveDecoder =
            AndroidOliveDecodeFactory.create(ContextGetterUtils.getContext(), livePath)
        //解码
        liveDecoder.prepare()
        // Creates the parent directories of videoPath so the output streams below can be opened.
        File(videoPath).run {
            this.parent?.let {
                File(it).mkdirs()
            }
        }
        // 先写入临时文件，再转码输出到 videoPath
        val videoPathRandom = videoPath.replace(".mp4", "temp.mp4")
        // Both files are opened before any decoding starts and are closed in the outer finally,
        // whatever the result.
        val videoOutputStream = FileOutputStream(videoPathRandom)
        val coverOutputStream = FileOutputStream(coverPath)
        try {
        var videoSuccess = false
        val transcodeVideoStream = liveDecoder.getTranscodeVideoStream(false)
        // A copy error is logged and leaves videoSuccess false; a null stream also counts as a
        // failure.
        try {
            videoSuccess = transcodeVideoStream
                ?.use { coverInputStream ->
                    coverInputStream.copyTo(videoOutputStream) > 0
                } ?: false
        } catch (e: Exception) {
            Log.e("LivePhotoModel", "Failed to copy transcode video stream", e)
        }
        liveDecoder.cleanLiveCacheFiles()
        // RGB_565 uses two bytes per pixel, and inSampleSize 2 halves each side, so a 4000x3000
        // cover decodes as 2000x1500.
        val coverSuccess = liveDecoder.getCoverStream()?.use { coverInputStream ->
            val opts = BitmapFactory.Options().apply {
                inPreferredConfig = Bitmap.Config.RGB_565
                this.inSampleSize = inSampleSize
            }
            val coverBitmap =
                BitmapFactory.decodeStream(coverInputStream, Rect(), opts)
            // Writes a quality-80 JPEG; a bitmap that fails to decode gives false, and the bitmap
            // is recycled right after it is written.
            val coverSuccess = coverBitmap?.compress(
                Bitmap.CompressFormat.JPEG,
                80,
                coverOutputStream
            ) ?: false
            coverBitmap?.recycle()
            coverSuccess
        } ?: false
        if (videoSuccess) {
            // 获取视频宽高、码率信息
            val retriever = MediaMetadataRetriever()
            try {
            retriever.setDataSource(videoPathRandom)
            // Missing metadata falls back to 1440x1080 and 18,000,000 bits per second; the output
            // bitrate is a sixth of the source, so 18,000,000 / 6 = 3,000,000.
            val videoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 1440
            val videoHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 1080
            val videoBitrate = (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)?.toInt() ?: 18_000_000) / 6
            VideoProcessor.processor(ContextGetterUtils.getContext())
                .input(videoPathRandom) // 输入
                .outWidth(videoWidth)         // 输出宽
                .outHeight(videoHeight)       // 输出高
                .output(videoPath)      // 输出路径
                .bitrate(videoBitrate)  // 码率
                .process()
            } finally {
                // Released in finally so the retriever is freed even if reading metadata or
                // processing throws.
                retriever.release()
            }
        }
        Log.d("LivePhotoModel", "exportVideo33 videoPath $videoPath videoSuccess $videoSuccess coverSuccess $coverSuccess")
        return videoSuccess && coverSuccess
        } finally {
            videoOutputStream.close()
            coverOutputStream.close()
        }
    }

    fun play(
        liveImage: OliveView, activity: AppCompatActivity, path: String,
        listener: OLivePlayerListener
    ) {
        // The tag holds a player from an earlier successful call, so the listener gets onPrepared
        // at once and playback restarts without decoding again.
        if (liveImage.tag is OLiveMediaPlayer) {
            listener.onPrepared()
            liveImage.visibility = View.VISIBLE
            (liveImage.tag as OLiveMediaPlayer).play()
            return
        }
        val coroutineScope = CoroutineScope(Dispatchers.Main + Job())
        coroutineScope.launch(Dispatchers.IO) {
            try {
                val liveDecoder =
                    OLiveDecodeFactory.create(path)

                val livePhoto: OLivePhoto? = liveDecoder.photo

                // Files that are not live photos, or whose micro video has no length, end quietly
                // without any listener callback.
                if (!liveDecoder.isLivePhoto) {
                    return@launch
                }

                if ((livePhoto?.microVideo?.length ?: 0L) <= 0L) {
                    return@launch
                }
                val mediaPlayer: OLiveMediaPlayer =
                    OLiveMediaPlayerImpl(coroutineScope)
                val player: SurfaceOliveVideoView = SurfaceOliveVideoView(activity).apply {
                    setPlayer(mediaPlayer)
                }
                val provider: DefaultOliveViewProvider = DefaultOliveViewProvider(
                    activity,
                    DefaultOliveImageView(activity),
                    player
                )

                // The non-null assertions hold because the length check above passes only when a
                // micro video is present; the player reads just the byte range at its offset and
                // length inside the file.
                FileInputStream(path).use { inputStream ->
                    mediaPlayer.setDataSource(
                        inputStream.fd,
                        livePhoto!!.microVideo!!.offset,
                        livePhoto.microVideo!!.length
                    )
                }

                // View and player setup run on the main dispatcher; the tag is set last, so a
                // failure here leaves it unset and the next call decodes again.
                coroutineScope.launch(Dispatchers.Main) {
                    try {
                        mediaPlayer.setPlayerListener(listener)
                        liveImage.dispatchEvent(Event.COVER_DISAPPEAR_START);
                        liveImage.setProvider(provider);
                        mediaPlayer.prepare()
                        mediaPlayer.play();
                        liveImage.tag = mediaPlayer
                    } catch (e: Exception) {
                        Log.e("LivePhotoModel", "Failed to start live photo player", e)
                    }
                }
            } catch (e: Exception) {
                Log.e("LivePhotoModel", "Failed to decode live photo", e)
            }
        }
    }
}
