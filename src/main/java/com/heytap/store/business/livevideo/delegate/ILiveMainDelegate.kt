/*
 * Delegate that also supplies its root view and current content mode.
 */
package com.heytap.store.business.livevideo.delegate

import android.view.View

abstract class ILiveMainDelegate : ILiveDelegate() {


    abstract fun getContentView(): View

    abstract fun getContentMode(): ContentModeType

}
