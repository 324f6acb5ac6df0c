/*
 * Re-encodes one file in a fixed order. transcode() opens the source, builds the H.264 encoder and
 * then the decoder that renders into the encoder's input surface, and creates the MP4 muxer. It
 * adds the audio track before any video is produced. encodeVideo() then pumps every frame, adding
 * the video track and starting the muxer when the encoder first reports its format. copyAudio()
 * writes the audio only after all video is written, and a finally block releases every codec,
 * surface, muxer and extractor.
 */
package com.heytap.store.platform.imagepicker.utils

import android.content.Context
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.util.Log
import android.view.Surface
import java.nio.ByteBuffer

/**
 * Re-encodes a video file to H.264 at a given size and bitrate:
 * `VideoProcessor.processor(context).input(src).outWidth(w).outHeight(h).output(dst).bitrate(b).process()`.
 * The decoder draws each frame straight onto the encoder's input surface; the audio track is
 * copied over as it is. process() runs on the calling thread and returns once dst is written.
 */
class VideoProcessor private constructor() {

    companion object {
        private const val TAG = "VideoProcessor"
        /**
         * Each dequeue waits at most 10 ms (10,000 µs), so one turn of the pump loop in
         * encodeVideo never blocks for long on a single codec.
         */
        private const val TIMEOUT_US = 10_000L
        private const val OUTPUT_MIME = MediaFormat.MIMETYPE_VIDEO_AVC
        private const val DEFAULT_FRAME_RATE = 30
        /**
         * The I-frame interval is in seconds, so the output gets one sync frame per second.
         */
        private const val I_FRAME_INTERVAL = 1

        @JvmStatic
        fun processor(context: Context): Processor = Processor(context)
    }

    /**
     * Holds the settings until process(). A size or bitrate of 0 or less means "derive it" in
     * transcode().
     */
    class Processor(private val context: Context) {
        private var input: String? = null
        private var output: String? = null
        private var outWidth = 0
        private var outHeight = 0
        private var bitrate = 0

        fun input(path: String): Processor = apply { input = path }

        fun output(path: String): Processor = apply { output = path }

        fun outWidth(width: Int): Processor = apply { outWidth = width }

        fun outHeight(height: Int): Processor = apply { outHeight = height }

        fun bitrate(bitrate: Int): Processor = apply { this.bitrate = bitrate }

        /**
         * @return true once output holds the re-encoded video; false when input/output is missing
         * or the file could not be re-encoded (the error is logged).
         */
        fun process(): Boolean {
            // With no input or no output set, it returns false before any file is opened.
            val src = input ?: return false
            val dst = output ?: return false
            return try {
                transcode(src, dst)
                true
            } catch (e: Exception) {
                Log.e(TAG, "process failed: $src", e)
                false
            }
        }

        private fun transcode(src: String, dst: String) {
            // Video and audio each get their own extractor on the same file, so each keeps its own
            // read position; the audio one is read only after the video pass is done.
            val videoExtractor = MediaExtractor()
            val audioExtractor = MediaExtractor()
            var decoder: MediaCodec? = null
            var encoder: MediaCodec? = null
            var muxer: MediaMuxer? = null
            var surface: Surface? = null
            try {
                videoExtractor.setDataSource(src)
                audioExtractor.setDataSource(src)
                val videoTrack = findTrack(videoExtractor, "video/")
                require(videoTrack >= 0) { "no video track in $src" }
                val audioTrack = findTrack(audioExtractor, "audio/")
                val inputFormat = videoExtractor.getTrackFormat(videoTrack)
                videoExtractor.selectTrack(videoTrack)

                // A target of 0 takes the source size; for example, outWidth(720) with
                // outHeight(0) on a 1920x1080 source encodes 720x1080.
                val width = if (outWidth > 0) outWidth else inputFormat.getInteger(MediaFormat.KEY_WIDTH)
                val height = if (outHeight > 0) outHeight else inputFormat.getInteger(MediaFormat.KEY_HEIGHT)
                // The source frame rate is used only as the encoder's rate setting; if the track
                // declares none, 30 is assumed.
                val frameRate = if (inputFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                    inputFormat.getInteger(MediaFormat.KEY_FRAME_RATE)
                } else {
                    DEFAULT_FRAME_RATE
                }
                val outputFormat = MediaFormat.createVideoFormat(OUTPUT_MIME, width, height).apply {
                    setInteger(
                        MediaFormat.KEY_COLOR_FORMAT,
                        MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface
                    )
                    // The default bitrate is four bits per pixel per second; for example, 1280x720
                    // gives 3,686,400 bit/s.
                    setInteger(MediaFormat.KEY_BIT_RATE, if (bitrate > 0) bitrate else width * height * 4)
                    setInteger(MediaFormat.KEY_FRAME_RATE, frameRate)
                    setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL)
                }
                // The encoder is configured with COLOR_FormatSurface and no output surface.
                // createInputSurface() must come after configure() and before start().
                encoder = MediaCodec.createEncoderByType(OUTPUT_MIME).also {
                    it.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                }
                surface = encoder.createInputSurface()
                encoder.start()
                // Configuring the decoder with the encoder's surface makes each rendered frame go
                // straight into the encoder; the `!!` throws if the track has no MIME type.
                decoder = MediaCodec.createDecoderByType(inputFormat.getString(MediaFormat.KEY_MIME)!!).also {
                    it.configure(inputFormat, surface, null, 0)
                    it.start()
                }

                muxer = MediaMuxer(dst, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
                // Rotation is carried over as a hint, so the pixels stay as stored and players
                // turn them at playback.
                if (inputFormat.containsKey(MediaFormat.KEY_ROTATION)) {
                    muxer.setOrientationHint(inputFormat.getInteger(MediaFormat.KEY_ROTATION))
                }
                // Every track must be added before the muxer starts; the video track's format is
                // only known once the encoder has produced it.
                var muxAudioTrack = -1
                if (audioTrack >= 0) {
                    audioExtractor.selectTrack(audioTrack)
                    muxAudioTrack = muxer.addTrack(audioExtractor.getTrackFormat(audioTrack))
                }

                // This returns only after the encoder's end-of-stream buffer; by then the muxer
                // has been started inside encodeVideo if a format arrived.
                val muxVideoTrack = encodeVideo(videoExtractor, decoder, encoder, muxer)
                // Audio is copied only when both tracks exist in the muxer; without a video track
                // the muxer never started.
                if (muxAudioTrack >= 0 && muxVideoTrack >= 0) {
                    copyAudio(audioExtractor, muxer, muxAudioTrack, audioExtractor.getTrackFormat(audioTrack))
                }
                // stop() finishes the MP4 so that dst becomes a playable file.
                muxer.stop()
            } finally {
                // Each stop() is wrapped in its own try because it can throw for a codec or muxer
                // that is already stopped or never started. This way the release() calls after it
                // still run.
                try {
                    decoder?.stop()
                } catch (ignored: Exception) {
                }
                decoder?.release()
                try {
                    encoder?.stop()
                } catch (ignored: Exception) {
                }
                encoder?.release()
                surface?.release()
                try {
                    muxer?.stop()
                } catch (ignored: Exception) {
                }
                muxer?.release()
                videoExtractor.release()
                audioExtractor.release()
            }
        }

        /**
         * Runs the frames through decoder and encoder and writes the encoded ones. Starts the
         * muxer when the encoder reports its format.
         * @return the muxer's video track, or -1 when the encoder produced no format.
         */
        private fun encodeVideo(
            extractor: MediaExtractor,
            decoder: MediaCodec,
            encoder: MediaCodec,
            muxer: MediaMuxer
        ): Int {
            // One BufferInfo is shared by the decoder and the encoder; each dequeue overwrites it,
            // so its fields are read right after the call that filled them.
            val info = MediaCodec.BufferInfo()
            var inputDone = false
            var decoderDone = false
            var encoderDone = false
            var muxTrack = -1
            // Each turn feeds one sample to the decoder, takes one decoded frame out and then
            // drains the encoder. This repeats until the encoder emits end-of-stream.
            while (!encoderDone) {
                if (!inputDone) {
                    val inIndex = decoder.dequeueInputBuffer(TIMEOUT_US)
                    if (inIndex >= 0) {
                        val buffer = decoder.getInputBuffer(inIndex)!!
                        val size = extractor.readSampleData(buffer, 0)
                        // A negative size means the extractor has no more samples; an empty buffer
                        // flagged end-of-stream tells the decoder to flush.
                        if (size < 0) {
                            decoder.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                            inputDone = true
                        } else {
                            // sampleTime is in microseconds and becomes the frame's presentation
                            // time, which travels through the surface to the encoder.
                            decoder.queueInputBuffer(inIndex, 0, size, extractor.sampleTime, 0)
                            extractor.advance()
                        }
                    }
                }
                if (!decoderDone) {
                    val outIndex = decoder.dequeueOutputBuffer(info, TIMEOUT_US)
                    if (outIndex >= 0) {
                        // Only non-empty buffers are rendered; releasing with render=true pushes
                        // the frame onto the encoder's surface.
                        val render = info.size > 0
                        decoder.releaseOutputBuffer(outIndex, render)
                        if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                            // With surface input the encoder cannot take an end-of-stream buffer,
                            // so signalEndOfInputStream() marks the end instead.
                            encoder.signalEndOfInputStream()
                            decoderDone = true
                        }
                    }
                }
                var encoderBusy = true
                // The encoder is drained until a dequeue times out, so its output does not pile up
                // while the decoder keeps feeding it.
                while (encoderBusy) {
                    val outIndex = encoder.dequeueOutputBuffer(info, TIMEOUT_US)
                    when {
                        outIndex == MediaCodec.INFO_TRY_AGAIN_LATER -> encoderBusy = false
                        // The format change comes once, before the first encoded buffer, and the
                        // audio track is already added by then. That lets the muxer start right
                        // here.
                        outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                            muxTrack = muxer.addTrack(encoder.outputFormat)
                            muxer.start()
                        }
                        outIndex >= 0 -> {
                            val data = encoder.getOutputBuffer(outIndex)!!
                            // Codec-config data is already in the output format passed to
                            // addTrack, so its size is set to 0 to keep it out of the sample
                            // stream.
                            if (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) {
                                info.size = 0
                            }
                            // Buffers before the muxer has started are dropped; position and limit
                            // narrow the buffer to the bytes the encoder reported.
                            if (info.size > 0 && muxTrack >= 0) {
                                data.position(info.offset)
                                data.limit(info.offset + info.size)
                                muxer.writeSampleData(muxTrack, data, info)
                            }
                            encoder.releaseOutputBuffer(outIndex, false)
                            // End-of-stream ends both the drain loop and the outer loop.
                            if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                                encoderDone = true
                                encoderBusy = false
                            }
                        }
                    }
                }
            }
            return muxTrack
        }

        private fun copyAudio(extractor: MediaExtractor, muxer: MediaMuxer, muxTrack: Int, format: MediaFormat) {
            // The buffer is sized from the track's declared maximum sample size when present, else
            // 256 KiB (262,144 bytes).
            val capacity = if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE)
            } else {
                256 * 1024
            }
            val buffer = ByteBuffer.allocate(capacity)
            val info = MediaCodec.BufferInfo()
            while (true) {
                // Each sample is read into the same buffer at offset 0; a negative size ends the
                // copy.
                val size = extractor.readSampleData(buffer, 0)
                if (size < 0) {
                    break
                }
                // The extractor's sample time and flags are passed through unchanged, so audio
                // timing matches the source.
                info.set(0, size, extractor.sampleTime, extractor.sampleFlags)
                muxer.writeSampleData(muxTrack, buffer, info)
                extractor.advance()
            }
        }

        /**
         * Returns the index of the first track whose MIME type starts with prefix ("video/" or
         * "audio/"), skipping tracks without one, or -1 when none match.
         */
        private fun findTrack(extractor: MediaExtractor, prefix: String): Int {
            for (i in 0 until extractor.trackCount) {
                val mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME) ?: continue
                if (mime.startsWith(prefix)) {
                    return i
                }
            }
            return -1
        }
    }
}
