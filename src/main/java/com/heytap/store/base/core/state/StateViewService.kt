package com.heytap.store.base.core.state

import android.content.Context
import android.view.View

/**
 * Creates a page's own view for a state (loading, empty, error or any keyed state).
 */
interface StateViewService {

    fun createStateView(context: Context): View?

    fun onStateViewVisibleChanged(visible: Boolean) {}
}
