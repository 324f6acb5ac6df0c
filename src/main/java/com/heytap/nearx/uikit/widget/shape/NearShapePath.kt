package com.heytap.nearx.uikit.widget.shape

import android.graphics.Path
import android.graphics.RectF

/**
 * 圆角矩形 Path：按边指定是否圆角。
 *
 * A corner is rounded when both sides that meet at it are rounded (top-left needs left and top, and
 * so on); the radius is capped at half the shorter side of the rect.
 */
object NearShapePath {

    @JvmStatic
    @JvmOverloads
    fun getRoundRectPath(
        path: Path,
        rect: RectF,
        radius: Float,
        isRoundLeft: Boolean = true,
        isRoundTop: Boolean = true,
        isRoundRight: Boolean = true,
        isRoundBottom: Boolean = true
    ): Path {
        path.reset()
        val r = Math.max(0f, Math.min(radius, Math.min(rect.width(), rect.height()) / 2f))
        val topLeft = if (isRoundLeft && isRoundTop) r else 0f
        val topRight = if (isRoundTop && isRoundRight) r else 0f
        val bottomRight = if (isRoundRight && isRoundBottom) r else 0f
        val bottomLeft = if (isRoundBottom && isRoundLeft) r else 0f
        path.addRoundRect(
            rect,
            floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft),
            Path.Direction.CW
        )
        return path
    }
}
