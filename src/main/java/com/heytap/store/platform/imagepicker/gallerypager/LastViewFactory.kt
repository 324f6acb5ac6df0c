package com.heytap.store.platform.imagepicker.gallerypager

import android.content.Context
import android.view.View

/**
 * Builds the extra page shown after the last image of a gallery (for example a "see the product
 * details" footer).
 */
fun interface LastViewFactory {
    fun createLastView(context: Context): View
}
