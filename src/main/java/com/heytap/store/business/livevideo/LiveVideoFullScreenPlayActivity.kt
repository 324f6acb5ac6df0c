/*
 * A full-screen video player that reports playback progress for a live module, but only when the
 * launching intent carries a report bean. Each progress update writes the percentage played and
 * the total duration into that bean and reports it.
 */
package com.heytap.store.business.livevideo

import android.os.Bundle

import com.heytap.store.business.livevideo.bean.LiveReportBean
import com.heytap.store.business.livevideo.utils.reportLiveModuleClick
import com.heytap.store.platform.videoplayer.VideoFullScreenPlayActivity

import java.text.NumberFormat

class LiveVideoFullScreenPlayActivity: VideoFullScreenPlayActivity() {

    private var reportBean: LiveReportBean? = null

    override fun onProgressUpdated(position: Int, durations: Int) {
        reportBean?.run {
            val format = NumberFormat.getInstance().apply {
                maximumFractionDigits = 2
            }
            // For example, position 1234 and durations 5000 give 24.68%; at most two fraction
            // digits are kept.
            attach = "${format.format((position.toFloat() / durations * 100).toDouble())}%"
            attach2 = durations.toString()

            reportLiveModuleClick(this)
        }
    }

    /** Playback ended: the final progress is reported like any other progress update. */
    override fun updateProgressBar(progress: Int, totalTime: Int) {
        onProgressUpdated(progress, totalTime)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (intent.getSerializableExtra("VIDEO_SENSOR_BEAN"))?.let {
            // Any other serializable under this key makes the cast throw; with no extra, nothing
            // is reported.
            reportBean = it as LiveReportBean
        }
    }

}
