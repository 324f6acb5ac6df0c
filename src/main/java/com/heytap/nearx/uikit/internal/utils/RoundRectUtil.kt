/*
 * Builds android Path objects for rounded rectangles by handing a fresh Path and a RectF to
 * NearShapePath.getRoundRectPath and returning its result. The drawRoundRect flags choose which
 * sides get rounded, and all are true by default; the Rect and RectF variants pass only the
 * radius.
 */
package com.heytap.nearx.uikit.internal.utils

import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF

import com.heytap.nearx.uikit.widget.shape.NearShapePath

/**
 * desc   :     圆角矩形Path的工具类
 */

object RoundRectUtil {
    /**
     * 创建半径为[radius]的圆角矩形Path
     */
    @JvmOverloads
    fun drawRoundRect(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        radius: Float,
        isRoundLeft: Boolean = true,
        isRoundTop: Boolean = true,
        isRoundRight: Boolean = true,
        isRoundBottom: Boolean = true
    ): Path {
        val path = Path()
        val rect = RectF(left, top, right, bottom)
        return NearShapePath.getRoundRectPath(
            path,
            rect,
            radius,
            isRoundLeft,
            isRoundTop,
            isRoundRight,
            isRoundBottom
        )
    }

    /**
     * 根据矩形创建圆角Path
     */
    fun roundRectFromRect(rect: Rect, radius: Float): Path {
        // Converts the integer Rect to RectF so both variants share one code path.
        return roundRectFromRectF(RectF(rect), radius)
    }

    /**
     * 根据矩形创建圆角Path
     */
    fun roundRectFromRectF(rect: RectF, radius: Float): Path {
        val path = Path()
        return NearShapePath.getRoundRectPath(path, rect, radius)
    }

}
