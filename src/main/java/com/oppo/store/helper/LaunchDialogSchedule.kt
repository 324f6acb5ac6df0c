package com.oppo.store.helper

import android.app.Activity
import com.oppo.store.bean.AnnounceDialogBean

/**
 * Orders the dialogs that the main screen may show after start: the first-screen announcement
 * (banner) goes through the announcement step of the dialog chain ([FourthDialogManage]). While
 * the schedule is disabled (an operator preview is showing), it lets no announcement through.
 */
class LaunchDialogSchedule {

    private val announceManage = FourthDialogManage()
    private var disabled = false

    fun setDisabled(disabled: Boolean) {
        this.disabled = disabled
    }

    /** Whether the main screen may show an announcement now. */
    fun canShowAnnounce(): Boolean = !disabled

    /** Keeps the announcement that the main presenter loaded, for the announcement step. */
    fun showBanner(bannerDetails: AnnounceDialogBean?) {
        announceManage.cacheBannerDetails(bannerDetails)
    }

    /**
     * Shows the announcement of the operator preview at [previewTime] on [activity];
     * [onComplete] runs when there is nothing (more) to show.
     */
    fun showPreview(activity: Activity, previewTime: Long, onComplete: () -> Unit) {
        val env = DialogCheckEnv(
            activity,
            isPauseFlag = false,
            isPreLoadDataFlag = false,
            isForceRefreshFlag = true,
            isPreViewFlag = true,
            preViewTimeValue = previewTime,
            completeCallback = onComplete
        )
        announceManage.checkHitResult(env)
    }

    fun onFinish() {
        announceManage.setNext(null)
        disabled = false
    }
}
