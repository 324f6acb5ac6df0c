/*
 * Provides the pull-to-refresh header to React Native as "RCTOStoreRefreshHeader": each instance
 * is inflated from a layout, given the app-wide refresh tips when there are any plus a fixed top
 * padding, and its tint is set from the accentColor prop.
 */
package com.heytap.store.business.rn.component.view.refresh.header

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.base.widget.refresh.header.OStoreRefreshHeader
import com.heytap.store.business.rn.R
import com.heytap.store.platform.tools.SizeUtils

class OStoreRefreshHeaderManager: ViewGroupManager<OStoreRefreshHeader>() {

    @ReactProp(name = "accentColor")
    fun setAccentColor(view: OStoreRefreshHeader, accentColor: String?) {
        view.tintColor = Color.parseColor(accentColor)
    }

    override fun createViewInstance(reactContext: ThemedReactContext): OStoreRefreshHeader {
        val view: View = LayoutInflater.from(reactContext).inflate(R.layout.widget_refresh_header_layout, null, false)
        // The cast needs the root of widget_refresh_header_layout to be an OStoreRefreshHeader.
        val ectoRefreshHeader = view as OStoreRefreshHeader
        // Tips are set only for a non-null, non-empty list; otherwise the header keeps whatever
        // tips it already has.
        AppConfig.getInstance().refreshTextList?.takeIf{it.isNotEmpty()}?.let {
            ectoRefreshHeader.setTips(AppConfig.getInstance().refreshTextList)
        }
        // Top padding of 45.67dp converted to pixels; left, right and bottom stay 0.
        ectoRefreshHeader.setPadding(0, SizeUtils.dp2px(45.67f), 0, 0)
        return ectoRefreshHeader
    }

    override fun getName(): String {
        return "RCTOStoreRefreshHeader"
    }
}
