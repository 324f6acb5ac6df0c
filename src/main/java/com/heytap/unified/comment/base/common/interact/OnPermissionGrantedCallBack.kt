package com.heytap.unified.comment.base.common.interact

/**
 * Holds the work waiting for a runtime permission; onPermissionGranted runs it once the user
 * grants the permission.
 */
interface OnPermissionGrantedCallBack {

    /** The pending work; a new task replaces the one still waiting. */
    var task: Runnable?

    fun onPermissionGranted()
}
