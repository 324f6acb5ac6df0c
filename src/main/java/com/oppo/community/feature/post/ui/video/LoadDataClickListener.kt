/*
 * Click listener that asks the comment dialog fragment to load its data, then reports the click to
 * the Sensors Data auto-track helper.
 */
package com.oppo.community.feature.post.ui.video

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class LoadDataClickListener(
    private val fragment: VideoCommentDialogFragment
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        fragment.loadData()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
