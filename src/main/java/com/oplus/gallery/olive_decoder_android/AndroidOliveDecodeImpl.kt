/*
 * Wraps a core live photo decoder so that each read first checks a device feature flag, and adds a
 * path that rewrites the embedded video before handing it out. getTranscodeVideoStream copies the
 * decoder's video into an external cache file. It then decides from HDR, tone-mapping and crop
 * data whether to convert, builds one config per track and runs a Transcoder on its own
 * HandlerThread, waiting up to five seconds. The feature flag and cache directory are computed
 * lazily once per instance and shared by all methods, and cache files stay until
 * cleanLiveCacheFiles removes them.
 */
package com.oplus.gallery.olive_decoder_android

import android.content.Context
import android.graphics.RectF
import android.media.MediaFormat
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.util.Size
import com.adobe.xmp.XMPException
import com.oplus.gallery.olive_decoder.OLiveDecode
import com.oplus.gallery.olive_decoder.OLivePhoto
import com.oplus.mmediakit.transcoder.export.TrackTranscodeConfig
import com.oplus.mmediakit.transcoder.export.TranscodeCallback
import com.oplus.mmediakit.transcoder.export.Transcoder
import com.oplus.mmediakit.transcoder.internal.io.MediaSource
import com.oplus.mmediakit.transcoder.internal.utils.TranscodeUtils
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Olive 视频解析类，提供解析 Olive 实况照片视频的一系列操作
 *
 * @param context context for platform dependence
 * @param liveDecoder core [OLiveDecode] interface implementation
 */
class AndroidOliveDecodeImpl : AndroidOliveDecode {

    @JvmField
    val context: Context
    @JvmField
    val liveDecoder: OLiveDecode

    /**
     * The feature lookup runs on first use only, and later calls reuse the stored result.
     */
    @JvmField
    val featureLazy: Lazy<Boolean> = lazy { AndroidOliveDecode.hasOliveFeature(context) }
    @JvmField
    val cacheDirLazy: Lazy<String?> = lazy {
        context.externalCacheDir?.absolutePath?.run {
            this + File.separator + "oplus_live" + File.separator
        }
    }

    constructor(context: Context, liveDecoder: OLiveDecode) {
        this.context = context
        this.liveDecoder = liveDecoder
    }

    fun getCachePath(): String? = cacheDirLazy.value

    fun isOliveSupported(): Boolean = featureLazy.value

    /**
     * Deletes only plain files directly inside the cache dir and leaves subdirectories and their
     * contents.
     */
    override fun cleanLiveCacheFiles() {
        val cachePath = getCachePath() ?: run {
            Log.e("AndroidOliveDecodeImpl", "[cleanLiveCacheFiles] path is null, no need to clean")
            return
        }

        File(cachePath)
            .takeIf { it.exists() && it.isDirectory }
            ?.listFiles()
            ?.forEach {
                if (it.isFile) {
                    it.delete()
                }
            }
    }

    /**
     * Returns null when the feature is off, the decoder has no video or there is no cache dir.
     * Otherwise it returns the converted file's stream when conversion ran and produced a file
     * with tracks, and a fresh core decoder stream in every other case.
     */
    @Throws(IOException::class)
    override fun getTranscodeVideoStream(keepAudio: Boolean): InputStream? {
        if (!isOliveSupported()) {
            return null
        }

        val stream = liveDecoder.videoStream ?: run {
            Log.e("AndroidOliveDecodeImpl", "[getTranscodeVideoStream] stream is null")
            return null
        }

        if (getCachePath() == null) {
            Log.e("AndroidOliveDecodeImpl", "[getTranscodeVideoStream] cache path is null, can not save to cache dir")
            return null
        }

        // The timestamp suffix keeps each call's cache file distinct, which matters because
        // saveVideoStream refuses a name that already exists.
        val cachePath = getCachePath() + "video_cache_" + System.currentTimeMillis()
        var transcodeStream: InputStream? = null
        // saveVideoStream closes the stream it reads, which is why the fallback at the end asks
        // the decoder for a new stream.
        if (VideoFileUtils.saveVideoStream(stream, File(cachePath))) {
            val helper = VideoTranscodeHelper(context, cachePath)
            transcodeStream = run convert@{
                val originalFile = File(helper.videoPath)
                // The cached copy must be a non-empty regular file before it is opened as a media
                // source.
                if (!(originalFile.exists() && originalFile.length() != 0L && originalFile.isFile)) {
                    Log.e("OLiveVideoTranscode", "[convertVideo] original file is not a google video file")
                    return@convert null
                }
                val inputSource = MediaSource(helper.context, Uri.fromFile(File(helper.videoPath)))
                val outputPath = helper.videoPath + "_output"

                // the last video track decides whether the source is HDR
                var isHdr = false
                for (index in 0 until inputSource.getTrackCount()) {
                    val format = inputSource.getTrackFormat(index)
                    if (TranscodeUtils.isVideoTrack(format)) {
                        isHdr = TranscodeUtils.isHdr(format)
                    }
                }

                // Reduces to this: with an EIS crop factor, always convert; without one, convert
                // only when the source is HDR, keepAudio is false and a tone-mapping curve exists.
                // For example, an HDR source with keepAudio true and no crop factor is skipped.
                val noNeedConvert = keepAudio && isHdr && helper.eisCropFactor == null ||
                        !isHdr && helper.eisCropFactor == null ||
                        (!isHdr || helper.toneMappingCurve == null) && helper.eisCropFactor == null
                if (noNeedConvert) {
                    Log.e("OLiveVideoTranscode", "[convertVideo] no need to convert live video")
                    // Only this no-convert path releases inputSource's extractor here; on the
                    // convert path inputSource is handed to the Transcoder.
                    inputSource.extractor.release()
                    return@convert null
                }

                // A fallback of 0.0 disables cropping below, since a crop is only set for factors
                // above zero.
                val cropFactor = helper.eisCropFactor ?: run {
                    Log.e("OLiveVideoTranscode", "[configOutputVideoParams] eis crop factor is null")
                    0.0f
                }
                // Opens the same cached file a second time to read its rotation and per-track
                // formats, and its extractor is released before transcoding starts.
                val outputSource = MediaSource(helper.context, Uri.fromFile(File(helper.videoPath)))
                val rotation = outputSource.rotation
                val trackConfigs = ArrayList<TrackTranscodeConfig>()
                val trackCount = outputSource.extractor.trackCount
                // Null formats get a disabled config and audio tracks pass through enabled, while
                // tracks that are neither audio nor video get no entry at all.
                for (trackIndex in 0 until trackCount) {
                    val trackFormat: MediaFormat? = outputSource.extractor.getTrackFormat(trackIndex)
                    val config = TrackTranscodeConfig()
                    when {
                        trackFormat == null -> {
                            config.enabled = false
                            trackConfigs.add(config)
                        }
                        TranscodeUtils.isAudioTrack(trackFormat) -> {
                            config.enabled = true
                            trackConfigs.add(config)
                        }
                        TranscodeUtils.isVideoTrack(trackFormat) -> {
                            val width = TranscodeUtils.getWidth(trackFormat)
                            val height = TranscodeUtils.getHeight(trackFormat)
                            val trackIsHdr = TranscodeUtils.isHdr(trackFormat)
                            if (cropFactor > 0.0f) {
                                config.needCrop = true
                                config.cropFactor = cropFactor
                            }
                            config.enabled = true
                            config.isHdr = trackIsHdr
                            // Tone mapping is requested unless keepAudio is set, and it is cleared
                            // just below if no curve ended up on the config.
                            config.needToneMapping = !keepAudio
                            if (trackIsHdr && !keepAudio) {
                                val curve = helper.toneMappingCurve
                                if (curve != null) {
                                    config.toneMappingCurve = curve
                                }
                            }
                            if (config.toneMappingCurve == null) {
                                config.needToneMapping = false
                            }
                            val watermarkRect = helper.watermarkInfo?.watermarkRect
                            // A zero width or height is skipped to avoid dividing by a zero
                            // dimension.
                            if (watermarkRect != null && !watermarkRect.isEmpty && width != 0 && height != 0) {
                                // For a 90 or 270 degree rotation the coded width and height swap,
                                // so a 1920x1080 track is measured as 1080x1920.
                                val size = if (rotation != 90 && rotation != 270) {
                                    Size(width, height)
                                } else {
                                    Size(height, width)
                                }
                                config.hasWatermarkRect = true
                                // rect relative to the displayed frame size
                                val normalizedRect = RectF()
                                // Example: a left edge of 108 on a 1080-wide displayed frame gives
                                // 0.1.
                                normalizedRect.left = watermarkRect.left / size.width
                                normalizedRect.top = watermarkRect.top / size.height
                                normalizedRect.right = watermarkRect.right / size.width
                                normalizedRect.bottom = watermarkRect.bottom / size.height
                                config.watermarkRect = normalizedRect
                            }
                            trackConfigs.add(config)
                        }
                    }
                }

                outputSource.extractor.release()

                // The list is empty only when the file has no tracks or every track is other than
                // audio, video or null-formatted.
                if (trackConfigs.isEmpty()) {
                    Log.e("OLiveVideoTranscode", "[convertVideo] new video config is null")
                    return@convert null
                }

                val transcoder = Transcoder(inputSource, outputPath, trackConfigs)
                Log.d("SimpleTranscoder", "startSync: ")
                val result = booleanArrayOf(false)
                val latch = CountDownLatch(1)
                val callback = TranscodeCallback(transcoder, result, latch)
                Log.d("SimpleTranscoder", "start: ")
                transcoder.callback = callback
                // The handler's callback is the transcoder, so message 0 is handled on
                // TranscodeThread while this thread blocks on the latch.
                val handlerThread = HandlerThread("TranscodeThread")
                transcoder.handlerThread = handlerThread
                handlerThread.start()
                val handler = Handler(handlerThread.looper, transcoder)
                transcoder.handler = handler
                handler.sendEmptyMessage(0)
                try {
                    // If five seconds pass without a countdown, the attempt counts as failed and
                    // the transcoder is cancelled; an interruption is handled the same way.
                    if (!latch.await(5L, TimeUnit.SECONDS)) {
                        result[0] = false
                        Log.e("SimpleTranscoder", "wait timeout, transcode fail")
                        transcoder.cancel()
                    }
                } catch (e: InterruptedException) {
                    Log.e("SimpleTranscoder", "countDownLatch interrupted ")
                    result[0] = false
                    transcoder.cancel()
                }
                // A code of 0 means success and 1 failure, and success also requires an output
                // that exists, is non-empty and has at least one track.
                val resultCode = if (!result[0]) 1 else 0
                if (resultCode == 0 && VideoFileUtils.isValidVideoFile(helper.context, outputPath)) {
                    // The cached original is deleted only on success; the _output file stays in
                    // the cache dir.
                    originalFile.delete()
                    FileInputStream(outputPath)
                } else {
                    Log.e("OLiveVideoTranscode", "[convertVideo] failed result $resultCode")
                    null
                }
            }
        }

        if (transcodeStream == null) {
            Log.e("AndroidOliveDecodeImpl", "[getTranscodeVideoStream] video transcode failed, use default video")
        }
        // A fresh stream is needed because the first one was consumed and closed while it was
        // saved to the cache.
        return transcodeStream ?: liveDecoder.videoStream
    }

    @Throws(XMPException::class)
    override fun isLivePhoto(): Boolean {
        if (!isOliveSupported()) {
            return false
        }
        return liveDecoder.isLivePhoto()
    }

    @Throws(IOException::class)
    override fun getVideoStream(): InputStream? {
        if (!isOliveSupported()) {
            return null
        }

        val stream = liveDecoder.videoStream ?: run {
            Log.e("AndroidOliveDecodeImpl", "[getTranscodeVideoStream] stream is null")
            return null
        }

        if (getCachePath() == null) {
            Log.e("AndroidOliveDecodeImpl", "[getTranscodeVideoStream] cache path is null, can not save to cache dir")
            return null
        }

        // isValidVideoFile runs only if the save succeeded, because && short-circuits.
        val isValid = File(getCachePath() + "video_cache_" + System.currentTimeMillis()).let { cacheFile ->
            (VideoFileUtils.saveVideoStream(stream, cacheFile)
                    && VideoFileUtils.isValidVideoFile(context, cacheFile.path)).also {
                if (cacheFile.exists()) {
                    cacheFile.delete()
                }
            }
        }
        if (!isValid) {
            return null
        }
        return liveDecoder.videoStream
    }

    override fun isVideoAvailable(): Boolean {
        if (!isOliveSupported()) {
            return false
        }
        return liveDecoder.isVideoAvailable()
    }

    @Throws(IOException::class)
    override fun saveImageToFile(targetFile: File): Boolean {
        if (!isOliveSupported()) {
            return false
        }
        return liveDecoder.saveImageToFile(targetFile)
    }

    @Throws(IOException::class)
    override fun getImageStream(): InputStream? {
        if (!isOliveSupported()) {
            return null
        }
        return liveDecoder.imageStream
    }

    @Throws(IOException::class)
    override fun saveVideoToFile(targetFile: File): Boolean {
        if (!isOliveSupported()) {
            return false
        }
        return liveDecoder.saveVideoToFile(targetFile)
    }

    @Throws(IOException::class)
    override fun getRawVideoStream(): InputStream? {
        if (!isOliveSupported()) {
            return null
        }
        return liveDecoder.rawVideoStream
    }

    @Deprecated(message = "repeat interface", replaceWith = ReplaceWith("getVideoStream"))
    @Throws(IOException::class)
    override fun writeVideoStream(outputStream: OutputStream): Boolean {
        if (!isOliveSupported()) {
            return false
        }
        return liveDecoder.writeVideoStream(outputStream)
    }

    @Throws(XMPException::class)
    override fun getLivePhoto(): OLivePhoto? {
        if (!isOliveSupported()) {
            return null
        }
        return liveDecoder.livePhoto
    }

}
