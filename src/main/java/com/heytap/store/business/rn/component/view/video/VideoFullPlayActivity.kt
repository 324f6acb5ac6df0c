/*
 * Full-screen video activity that reports playback to other code over RxBus. Progress callbacks
 * post an "onPlayerDidToEnd" event carrying the intent's VIDEO_URL, and finishing posts
 * "onPlayerFullScreenExit" after the base class has handled the result.
 */
package com.heytap.store.business.rn.component.view.video

import android.os.Bundle
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.platform.videoplayer.VideoFullScreenPlayActivity
import com.heytap.store.platform.videoplayer.bean.VideoControlBean

class VideoFullPlayActivity : VideoFullScreenPlayActivity() {

    // -1：不指定屏幕方向
    override fun getScreenOrientation(): Int {
        return -1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun updateProgressBar(progress: Int, totalTime: Int) {
        // Both progress arguments are ignored. A missing VIDEO_URL extra is sent as an empty
        // string, so the event payload is never null.
        val videoURL = intent.getStringExtra("VIDEO_URL")
        RxBus.get().post(RxBus.Event("onPlayerDidToEnd", videoURL ?: ""))
    }

    override fun finishWithResult(bean: VideoControlBean?) {
        super.finishWithResult(bean)
        RxBus.get().post(RxBus.Event("onPlayerFullScreenExit", "screen full exit"))
    }
}
