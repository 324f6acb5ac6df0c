/*
 * Exposes RealtimeBlurView to React Native under the name "RealtimeBlurViewManager", mapping the
 * radius, downSampleFactor and overlayColor props onto the view's fields; each setter does nothing
 * when the view is null.
 */
package com.heytap.store.business.rn.component.view.blur

import android.graphics.Color
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.widget.blur.RealtimeBlurView

class RealtimeBlurViewManager : SimpleViewManager<RealtimeBlurView>() {

    @ReactProp(name="radius")
    fun setRealtimeBlurRadius(blurView: RealtimeBlurView?, radius: Float) {
        // The radius from JS goes through DisplayUtil.dip2px, whose Int result is turned back into
        // a Float for blurRadius.
        blurView?.blurRadius = DisplayUtil.dip2px(radius).toFloat()
    }

    @ReactProp(name="downSampleFactor")
    fun setRealtimeDownSampleFactor(blurView: RealtimeBlurView?, downSampleFactor: Float) {
        blurView?.downsampleFactor = downSampleFactor
    }

    @ReactProp(name="overlayColor")
    fun setRealtimeOverlayColor(blurView: RealtimeBlurView?, color : String) {
        // The string must be in a form Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB".
        blurView?.overlayColor = (Color.parseColor(color))
    }

    override fun createViewInstance(reactContext: ThemedReactContext): RealtimeBlurView {
        return RealtimeBlurView(reactContext, null)
    }

    override fun getName(): String {
        return "RealtimeBlurViewManager"
    }
}
