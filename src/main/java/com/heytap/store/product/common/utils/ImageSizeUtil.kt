/*
 * Reads an image's design width and height from the _w_ and _h_ query parameters of its URL. It
 * then scales them to the screen width, optionally minus edge margins, or to a given width or
 * height. A null URL or a missing or unreadable parameter counts as 0, which makes any result that
 * depends on it 0.
 */
package com.heytap.store.product.common.utils

import android.net.Uri
import android.text.TextUtils
import com.heytap.store.platform.tools.DeviceUtils

object ImageSizeUtil {
    const val WIDTH_QUERY_KEY = "_w_"
    const val HEIGHT_QUERY_KEY = "_h_"

    /**
     * 解析长度或者宽度参数
     * 若是数字，直接转换
     * 若带有?，截取?之前的内容再转换
     */
    private fun parseSizeParam(sizeParam: String?): Int {
        if (TextUtils.isEmpty(sizeParam)) {
            return 0
        }
        //若是数值直接转换
        if (DataParserUtil.isDecimalString(sizeParam)) {
            return sizeParam!!.toInt()
        }
        //如果含有?，截取?之前的内容再转换
        else if (sizeParam!!.contains("?")) {
            val index = sizeParam.indexOf("?")
            val replaceParam = sizeParam.substring(0, index)
            if (DataParserUtil.isDecimalString(replaceParam)) return replaceParam.toInt()
        }
        return 0
    }

    /**
     * 计算缩放的比率
     * 传入参数width为定义的宽度，edgeWidth为距离屏幕左右额外两侧距离
     */
    private fun getScale(width: Int, edgeWidth: Int): Float {
        if (width == 0) {
            return 0f
        }
        // For example, a 1080 px screen, 40 px of edges and a 520 px design width give a scale of
        // 2.0.
        var scale = (DeviceUtils.getScreenWidth() - edgeWidth).toFloat() / width.toFloat()
        // The scale is 0 only when the edges take the whole screen width; 1 is used then, so
        // results keep the design size.
        if (scale == 0f) scale = 1f
        return scale
    }

    fun getHeightParam(imgUrl: String?): Int {
        if (imgUrl == null) {
            return 0
        }
        val heightParam = Uri.parse(imgUrl).getQueryParameter(HEIGHT_QUERY_KEY)
        return parseSizeParam(heightParam)
    }

    fun getWidthParam(imgUrl: String?): Int {
        if (imgUrl == null) {
            return 0
        }
        val widthParam = Uri.parse(imgUrl).getQueryParameter(WIDTH_QUERY_KEY)
        return parseSizeParam(widthParam)
    }

    /**
     * 计算从接口获取的不一样的图片占满屏幕的高度，返回px值
     */
    fun computeHeightForScreen(imgUrl: String?): Int {
        val originH = getHeightParam(imgUrl)
        val originW = getWidthParam(imgUrl)
        val scale = getScale(originW, 0)
        // With _w_=540 and _h_=300 on a 1080 px screen, the scale is 2 and the result is 600; the
        // product is truncated to Int.
        return (originH * scale).toInt()
    }

    fun computeHeightForEdge(imgUrl: String?, edgeWidth: Int): Int {
        val originH = getHeightParam(imgUrl)
        val originW = getWidthParam(imgUrl)
        val scale = getScale(originW, edgeWidth)
        return (originH * scale).toInt()
    }

    //根据图片url获得设计图高度，调整为指定的宽度image width，输出对应高度。
    fun scaleHeightToWidth(imgUrl: String?, imageWidth: Int): Int {
        val originH = getHeightParam(imgUrl)
        val originW = getWidthParam(imgUrl)
        if (originH == 0 || originW == 0) {
            return 0
        }
        // Multiplies before dividing in Int arithmetic to keep precision: width 360 with a 540 by
        // 300 design gives 108000 / 540 = 200.
        return imageWidth * originH / originW
    }

    /**
     * 计算从接口获取的不一样的图片占满屏幕的宽度，返回px值
     */
    fun computeWidthForScreen(imgUrl: String?): Int {
        val originW = getWidthParam(imgUrl)
        val scale = getScale(originW, 0)
        // When the width parses, this comes out at the screen width, up to float truncation.
        return (originW * scale).toInt()
    }

    fun computeWidthForEdge(imgUrl: String?, edgeWidth: Int): Int {
        val originW = getWidthParam(imgUrl)
        val scale = getScale(originW, edgeWidth)
        return (originW * scale).toInt()
    }

    //根据图片url获得设计图宽度，调整为指定的高度image height，输出对应的宽度。
    fun scaleWidthToHeight(imgUrl: String?, imageHeight: Int): Int {
        val originH = getHeightParam(imgUrl)
        val originW = getWidthParam(imgUrl)
        if (originH == 0 || originW == 0) {
            return 0
        }
        return originW * imageHeight / originH
    }

    fun getWidthAndHeight(imgUrl: String?): IntArray {
        val originW = getWidthParam(imgUrl)
        val originH = getHeightParam(imgUrl)
        // Width comes first, then height.
        return intArrayOf(originW, originH)
    }
}
