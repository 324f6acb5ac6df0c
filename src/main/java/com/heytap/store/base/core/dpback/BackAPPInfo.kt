package com.heytap.store.base.core.dpback

import android.graphics.drawable.Drawable

/**
 * What the return button shows and where it leads, read from the deep link that opened the store
 * (see [BackAPPFactory]).
 */
class BackAPPInfo {
    /** Deep link to open on return ([RETURN_WITH_DP]). */
    var backUrl: String? = null

    /** Package to launch on return ([RETURN_WITH_PACKAGE_NAME]). */
    var backPackage: String? = null

    /** Picture shown on the button ([SHOW_PIC]). */
    var backPic: String? = null

    /** [SHOW_PIC], [SHOW_TEXT] or [SHOW_ICON]. */
    var showStyle = SHOW_TEXT

    /** Text shown on the button ([SHOW_TEXT]). */
    var showContent: String? = null

    /** [RETURN_WITH_DP], [RETURN_TO_STACK], [RETURN_WITH_PACKAGE_NAME], or -1 when there is no way back. */
    var returnPathType = -1

    /** Icon of the calling app ([SHOW_ICON]). */
    var applicationIcon: Drawable? = null

    /** Tracking: the button content ("module"). */
    var backViewContent: String? = null

    /** Tracking: the button style, picture or text ("attach2"). */
    var backViewStyle: String? = null

    var allowToShow = false

    fun isAllowToShow(): Boolean = allowToShow

    companion object {
        const val RETURN_WITH_DP = 0
        const val RETURN_TO_STACK = 1
        const val RETURN_WITH_PACKAGE_NAME = 2

        const val SHOW_PIC = 0
        const val SHOW_TEXT = 1
        const val SHOW_ICON = 2
    }
}
