/*
 * Measures text width with an Android Paint so JavaScript can call it synchronously and get the
 * result back on the same call. One method takes a font size in dp, converts it to px for
 * measuring, and converts the width back to dp. The other takes a size already in px, rounds it
 * up, and returns the width in px. Both put a fixed height of 0.0 in the result map, and both fall
 * back to a font size of 0 when the value cannot be parsed.
 */
package com.heytap.store.business.rn.component

import android.graphics.Paint
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.heytap.store.base.core.util.DisplayUtil
import kotlin.math.ceil

/**
 * RN化的js测量文本宽度   同步返回转换后的dp
 */

class TextViewBridgeModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(
    reactContext
) {
    /**
     * JavaScript finds the native module under this name, so changing it breaks every caller on
     * the JS side.
     */
    override fun getName(): String {
        return "TextViewBridgeModule"
    }

    /**
     * RN侧传入dp为单位的字号  测量后以dp为单位回传width
     */

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getTextSizeWithData(map: ReadableMap): WritableMap {
        val resultMap = Arguments.createMap()
        val text = map.getString("text") ?: ""
        // A missing key gives 0f through the elvis operator, and a non-numeric string throws
        // NumberFormatException, which is caught and also gives 0f.
        val fontSize = try {
            map.getString("fontSize")?.toFloat() ?: 0f
        } catch (e: Exception) {
            0f
        }
        val measures = Paint().run {
            // Paint measures in pixels, so the dp size is scaled to px first, and the measured px
            // width is converted back below.
            textSize = DisplayUtil.dip2px(fontSize).toFloat()
            measureText(text)
        }
        // The width is returned in dp, the same unit the caller used for the font size.
        resultMap.putDouble("width", DisplayUtil.px2dip(reactApplicationContext, measures).toDouble())
        resultMap.putDouble("height", 0.0)
        return resultMap
    }

    /**
     * RN侧传入原生Textview已经测量后的px为单位的字号  再次测量回传px为单位的width
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getTextSizeWithPx(map: ReadableMap): WritableMap {
        val resultMap = Arguments.createMap()
        val text = map.getString("text") ?: ""
        val fontSize = try {
            // The size is rounded up, so "13.2" becomes 14f. A missing key makes !! throw, and
            // that is caught and gives 0f.
            ceil(map.getString("fontSize")!!.toDouble()).toFloat()
        } catch (e: Exception) {
            0f
        }
        val measures = Paint().run {
            textSize = fontSize
            measureText(text)
        }
        // No unit conversion happens here, so the width comes back in the same px unit as the
        // input.
        resultMap.putDouble("width", measures.toDouble())
        resultMap.putDouble("height", 0.0)
        return resultMap
    }


    override fun onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy()
    }
}
