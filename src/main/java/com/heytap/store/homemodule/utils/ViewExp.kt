package com.heytap.store.homemodule.utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.heytap.store.platform.tools.ContextGetterUtils

/**
 * Removes index 0 repeatedly because each removal shifts the rest down.
 */
fun RecyclerView.clearItemDecorations() {
    while (itemDecorationCount > 0) {
        removeItemDecorationAt(0)
    }
}

/** Inflates [layout] for a holder of [parent], not attached to it. */
fun inflate(@LayoutRes layout: Int, parent: ViewGroup): View =
    LayoutInflater.from(parent.context).inflate(layout, parent, false)

/** The same as inflate(layout, parent). */
fun inflateView(@LayoutRes layout: Int, parent: ViewGroup): View = inflate(layout, parent)

/** A string of the application's resources. */
fun getResString(@StringRes id: Int): String = ContextGetterUtils.getApp().getString(id)

/** Moves to the next page, back to the first after the last one; nothing without pages. */
fun ViewPager2.advancePage() {
    val count = adapter?.itemCount ?: 0
    if (count <= 0) return
    currentItem = (currentItem + 1) % count
}
