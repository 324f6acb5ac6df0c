package com.heytap.nearx.uikit.internal.utils

import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF

/**
 * Builds rounded-rectangle paths. One shared path is reused, so a returned path is valid until the
 * next call.
 */
class NearRoundRectUtil private constructor() {

    private val path = Path()

    /** Path of [rect] with corners of [radius], clamped to half the shorter side. */
    fun getPath(rect: RectF, radius: Float): Path {
        path.reset()
        val r = Math.min(radius, Math.min(rect.width(), rect.height()) / 2f).coerceAtLeast(0f)
        path.addRoundRect(rect, r, r, Path.Direction.CW)
        return path
    }

    fun getPath(rect: Rect, radius: Float): Path = getPath(RectF(rect), radius)

    fun getPath(left: Float, top: Float, right: Float, bottom: Float, radius: Float): Path =
        getPath(RectF(left, top, right, bottom), radius)

    companion object {
        private val INSTANCE = NearRoundRectUtil()

        @JvmStatic
        fun getInstance(): NearRoundRectUtil = INSTANCE
    }
}
