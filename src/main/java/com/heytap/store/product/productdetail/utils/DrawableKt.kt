/*
 * Resolves a drawable resource against this context through ContextCompat and returns the nullable
 * result as is.
 */
package com.heytap.store.product.productdetail.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

fun Context.getDrawableById(@DrawableRes id: Int): Drawable? {
    return ContextCompat.getDrawable(this, id)
}
