/*
 * Tracks one shared current MultimediaView. switchTo mutes the previously tracked view when a
 * different view takes over, and release or reset clears the record.
 */
package com.heytap.store.homemodule.widget.multimedia

class MuteScheduler private constructor(){
    private var currentMultimedia: MultimediaView? = null

    private object Holder {
        private val scheduler = MuteScheduler()
        fun getScheduler() = scheduler
    }

    companion object {
        val instance = Holder.getScheduler()
    }


    fun reset(){
        currentMultimedia = null
    }

    /**
     * 静音抢占策略，静音当前播放的视频
     */
    fun switchTo(video: MultimediaView) {
        currentMultimedia?.let {
            // Switching to the view that is already tracked leaves its mute state as it is.
            if (it != video){
                it.setVideoMute(true)
            }
        }
        currentMultimedia = video
    }

    fun release(video: MultimediaView) {
        currentMultimedia?.let {
            if (it == video) {
                currentMultimedia = null
            }
        }
    }
}
