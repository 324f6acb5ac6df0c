package com.heytap.store.platform.imagepicker.picker.tools

import android.content.Context

/**
 * Screen size of the picture picker and gallery, in px.
 */
object ScreenUtils {

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
