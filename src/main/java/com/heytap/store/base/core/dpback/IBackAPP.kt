package com.heytap.store.base.core.dpback

/**
 * The app that opened the store through a deep link and can be returned to.
 */
interface IBackAPP {

    /** What the return button shows and does; null when the deep link named no way back. */
    val backAPPInfo: BackAPPInfo?

    /** Whether a back press on the marked activity should go back to this app instead. */
    fun backIntercept(): Boolean

    /** Goes back to the app, along [BackAPPInfo.backUrl]. */
    fun gotoTargetApp(backAPPInfo: BackAPPInfo)
}
