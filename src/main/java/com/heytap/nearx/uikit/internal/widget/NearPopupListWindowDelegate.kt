package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.graphics.Rect
import android.view.ViewGroup

/**
 * Per-theme look of the popup list window: builds the container the list goes into.
 */
abstract class NearPopupListWindowDelegate {

    /**
     * Returns the themed container; the padding of its background is written into
     * [backgroundPadding] so the window can size itself around it.
     */
    abstract fun createContentView(context: Context, backgroundPadding: Rect): ViewGroup
}
