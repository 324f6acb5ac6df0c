/*
 * Runs auto-event upload requests on one background thread. Each public send method packs a
 * request code, the app id and usually a data type into a pooled Message, then passes it to
 * runMessage or runMessageOnce. Those post it to a Handler bound to that thread. Under a shared
 * lock, a request is dropped when a message with the same code is already queued; track-bean
 * uploads are the exception and are always posted. The handler then turns each code into a call on
 * the ITrackUpload given at construction, one message at a time in queue order.
 */
package com.oplus.nearx.track.autoevent.internal.upload.worker

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message

import com.oplus.nearx.track.autoevent.AutoTrackLog
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.upload.ITrackUpload

class AutoWorker(private val appId: Long, trackUpload: ITrackUpload) {

    /**
     * Guards the check-then-post pair in runMessage and runMessageOnce, so two callers cannot both
     * see no pending message and both post the same code.
     */
    private val mHandlerLock = Any()


    private val mHandler: Handler

    init {
        val thread = HandlerThread("com.oplus.nearx.track.autoevent.internal.upload.worker.AutoWorker", Thread.NORM_PRIORITY)
        // The thread must be started before its looper is read, because HandlerThread.getLooper
        // returns null for a thread that is not alive and otherwise waits until the looper is
        // ready.
        thread.start()
        mHandler = AutoAnalyticsMessageHandler(thread.looper, trackUpload)

    }

    /**
     * Sends the message at once, unless one with the same what is already queued
     * (messages carrying a TrackBean are always sent).
     *
     * @param msg
     */
    private fun runMessage(msg: Message) {
        synchronized(mHandlerLock) {
            if (mHandler == null) {
                AutoTrackLog.i(TAG, "Dead worker dropping a message: " + msg.what)
            } else {
                // Dedup is by code only, not by data type: if a realtime flush for data type 1 is
                // still queued, a realtime request for data type 2 is dropped. Track-bean messages
                // skip the check since each carries its own bean.
                if (msg.what == FLUSH_AUTO_WITH_TRACK_BEAN || !mHandler.hasMessages(msg.what)) {
                    AutoTrackLog.d(TAG, "appId=[$appId] send immediately messageId=[${msg.what}]---current thread[${Thread.currentThread()}]")
                    mHandler.sendMessage(msg)
                }
            }
        }
    }

    /**
     * delay ms send
     *
     * @param msg
     * @param delay
     */
    private fun runMessageOnce(msg: Message, delay: Long) {
        synchronized(mHandlerLock) {
            if (mHandler == null) {
                AutoTrackLog.i(TAG, "Dead worker dropping a message: " + msg.what)
            } else {
                // A pending delayed message blocks a new one with the same code, so repeated calls
                // keep the first delay instead of restarting it. The delayed codes differ from the
                // immediate ones, so an immediate flush of the same type can still be posted
                // meanwhile.
                if (!mHandler.hasMessages(msg.what)) {
                    AutoTrackLog.d(TAG, "appId=[$appId] delay ${delay}ms send messageId=[${msg.what}]---current thread[${Thread.currentThread()}]")
                    mHandler.sendMessageDelayed(msg, delay)
                } else {
                    AutoTrackLog.i(TAG, "appId=[$appId] mHandler has Messages what: " + msg.what)
                }
            }
        }
    }


    fun sendFlushAllMessage() {
        val flushQueueMessage = Message.obtain()
        flushQueueMessage.what = FLUSH_All_AUTO
        // arg1 carries the app id narrowed to Int, and the handler reads it back only for its log
        // line.
        flushQueueMessage.arg1 = appId.toInt()
        runMessage(flushQueueMessage)
    }

    fun sendFlushWithTrackBeanMessage(trackBean: TrackBean) {
        val flushQueueMessage = Message.obtain()
        flushQueueMessage.what = FLUSH_AUTO_WITH_TRACK_BEAN
        // The bean rides in obj and is cast back to TrackBean by the handler before upload.
        flushQueueMessage.obj = trackBean
        flushQueueMessage.arg1 = appId.toInt()
        runMessage(flushQueueMessage)
    }

    /**
     * 触发HASH上传
     *
     * @param dataType
     */
    fun sendHashFlushMessage(dataType: Int) {
        val message = Message.obtain()
        message.what = FLUSH_HASH_AUTO
        message.arg1 = appId.toInt()
        // arg2 holds the data type, which the handler passes unchanged to ITrackUpload.flush
        // alongside the upload type.
        message.arg2 = dataType
        runMessage(message)
    }


    /**
     * delay ms then trigger HASH upload
     */
    fun sendHashDelayFlushMessage(uploadIntervalTime: Long, dataType: Int) {
        val message = Message.obtain()
        message.what = FLUSH_DELAY_HASH_AUTO
        message.arg1 = appId.toInt()
        message.arg2 = dataType
        // uploadIntervalTime is the delay in milliseconds before the hash flush is handled.
        runMessageOnce(message, uploadIntervalTime)
    }

    /**
     * 触发实时上传
     */
    fun sendRealtimeFlushMessage(dataType: Int) {
        val message = Message.obtain()
        message.what = FLUSH_REALTIME_AUTO
        message.arg1 = appId.toInt()
        message.arg2 = dataType
        runMessage(message)
    }

    /**
     * 触发定时上传
     */
    fun sendTimingFlushMessage(dataType: Int) {
        val message = Message.obtain()
        message.what = FLUSH_TIMING_AUTO
        message.arg1 = appId.toInt()
        message.arg2 = dataType
        runMessage(message)
    }

    /**
     * delay ms then trigger timing upload
     */
    fun sendTimingDelayFlushMessage(uploadIntervalTime: Long, dataType: Int) {
        val message = Message.obtain()
        message.what = FLUSH_DELAY_TIMING_AUTO
        message.arg1 = appId.toInt()
        message.arg2 = dataType
        runMessageOnce(message, uploadIntervalTime)
    }


    /**
     * Runs on the worker thread, so every upload call it makes happens off the caller's thread,
     * and never two at once.
     */
    private class AutoAnalyticsMessageHandler constructor(looper: Looper, private val trackUploadManager: ITrackUpload) : Handler(looper) {

        override fun handleMessage(msg: Message) {
            try {
                val appId = msg.arg1.toLong()
                val dataType = msg.arg2
                AutoTrackLog.d(TAG, "appId[$appId] do upload messageId=[${msg.what}]")

                when (msg.what) {

                    FLUSH_TIMING_AUTO -> {
                        trackUploadManager.flush(UploadType.TIMING.value(), dataType)
                    }
                    FLUSH_REALTIME_AUTO -> {
                        trackUploadManager.flush(UploadType.REALTIME.value(), dataType)
                    }
                    FLUSH_HASH_AUTO -> {
                        trackUploadManager.flush(UploadType.HASH.value(), dataType)
                    }
                    // Delayed codes lead to the same flush as their immediate counterparts; they
                    // differ only in how they were queued.
                    FLUSH_DELAY_TIMING_AUTO -> {
                        trackUploadManager.flush(UploadType.TIMING.value(), dataType)
                    }
                    FLUSH_DELAY_HASH_AUTO -> {

                        trackUploadManager.flush(UploadType.HASH.value(), dataType)
                    }
                    FLUSH_All_AUTO -> {
                        trackUploadManager.flushAll()
                    }
                    FLUSH_AUTO_WITH_TRACK_BEAN -> {

                        val trackBean = msg.obj as TrackBean
                        trackUploadManager.uploadWithTrackBean(trackBean)
                    }
                    else -> {
                        AutoTrackLog.i(TAG, "Unexpected message received by TrackData worker: $msg")
                    }
                }
            } catch (e: RuntimeException) {
                // Catching RuntimeException here keeps one failing upload from ending the looper
                // thread, so later messages are still handled; other Throwables are not caught.
                AutoTrackLog.i(TAG, "AutoWorker threw an unhandled exception", e)
            }

        }
    }

    companion object {

        private const val TAG = "AutoWorker"

        /**
         * Request codes double as dedup keys for hasMessages, so each must stay distinct; each
         * delayed variant is one above its immediate code.
         */
        const val FLUSH_All_AUTO = 420
        const val FLUSH_HASH_AUTO = 320
        const val FLUSH_DELAY_HASH_AUTO = 321
        const val FLUSH_REALTIME_AUTO = 220
        const val FLUSH_TIMING_AUTO = 120
        const val FLUSH_AUTO_WITH_TRACK_BEAN = 12
        const val FLUSH_DELAY_TIMING_AUTO = 121
    }
}
