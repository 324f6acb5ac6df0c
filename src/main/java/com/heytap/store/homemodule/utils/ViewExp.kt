package com.heytap.store.homemodule.utils

import androidx.recyclerview.widget.RecyclerView

/**
 * Removes index 0 repeatedly because each removal shifts the rest down.
 */
fun RecyclerView.clearItemDecorations() {
    while (itemDecorationCount > 0) {
        removeItemDecorationAt(0)
    }
}
