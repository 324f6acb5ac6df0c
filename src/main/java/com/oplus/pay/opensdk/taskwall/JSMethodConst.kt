/*
 * Compile-time string constants for callback names, so callers share one spelling instead of
 * repeating literals.
 */
package com.oplus.pay.opensdk.taskwall

object JSMethodConst {
    const val CLASS_TAG = "JSMethodConst"
    const val ON_TASK_FAILED = "onTaskFailed"
    const val UPDATE_PACKAGE_STATUS = "updatePackageStatus"

    /**
     * Events for the float ball and the zoom window being shown, hidden or running out of time.
     */
    const val ON_FLOAT_BALL_HIDE = "onFloatBallHide"
    const val ON_FLOAT_BALL_SHOW = "onFloatBallShow"
    const val ON_ZOOM_WINDOW_HIDE = "onZoomWindowHide"
    const val ON_ZOOM_WINDOW_SHOW = "onZoomWindowShow"
    const val ON_FLOAT_BALL_TIME_FINISH = "onFloatBallTimeFinish"
}
