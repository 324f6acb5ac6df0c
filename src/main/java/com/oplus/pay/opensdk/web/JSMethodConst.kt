/*
 * Defines string constants that name callback methods for zoom window show and hide, float ball
 * show, hide and timer finish, package status updates and task failure, plus a tag string.
 */
package com.oplus.pay.opensdk.web

object JSMethodConst {
    const val tag = "JSMethodConst"
    /**
     * 缩放窗口显示
     */
    const val zoomWindowShowMethod = "onZoomWindowShow"

    /**
     * 缩放窗口隐藏
     */
    const val zoomWindowHideMethod = "onZoomWindowHide"

    /**
     * 显示悬浮球
     */
    const val floatBallShowMethod = "onFloatBallShow"

    /**
     * 隐藏悬浮球
     */
    const val floatBallHideMethod = "onFloatBallHide"

    /**
     * 悬浮球计时结束
     */
    const val floatBallTimeFinishMethod = "onFloatBallTimeFinish"

    /**
     * 更新应用包状态
     */
    const val updatePackageStatusMethod = "updatePackageStatus"

    /**
     * 任务失败
     */
    const val taskFailedMethod = "onTaskFailed"
}
