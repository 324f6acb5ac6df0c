/*
 * Reads strings, arrays, colours, drawables and dimensions from the application's resources. Each
 * call takes the application from ContextGetterUtils, so every lookup throws if no application can
 * be found, and an unknown id throws as the resource lookup itself does.
 */
package com.heytap.store.platform.tools

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/**
 * Resources of the application.
 */
object ResourcesUtils {
    @JvmStatic
    fun getString(resId: Int): String = ContextGetterUtils.getApp().getString(resId)

    /**
     * The format arguments are spread into getString, so placeholders such as "%1$s" in the
     * resource are filled in order.
     */
    @JvmStatic
    fun getString(resId: Int, vararg formatArgs: Any?): String = ContextGetterUtils.getApp().getString(resId, *formatArgs)

    @JvmStatic
    fun getStringArray(resId: Int): Array<String> = ContextGetterUtils.getApp().resources.getStringArray(resId)

    @JvmStatic
    fun getColor(resId: Int): Int = ContextCompat.getColor(ContextGetterUtils.getApp(), resId)

    @JvmStatic
    fun getDrawable(resId: Int): Drawable? = ContextCompat.getDrawable(ContextGetterUtils.getApp(), resId)

    /**
     * Gives the raw float size in pixels, where getDimensionPixelSize rounds to an int that is at
     * least 1 for a non-zero size.
     */
    @JvmStatic
    fun getDimension(resId: Int): Float = ContextGetterUtils.getApp().resources.getDimension(resId)

    @JvmStatic
    fun getDimensionPixelSize(resId: Int): Int = ContextGetterUtils.getApp().resources.getDimensionPixelSize(resId)

    /** This object (for callers written against an instance). */
    @get:JvmName("instanceValue")
    val instance: ResourcesUtils
        get() = this
}
