/*
 * Builds the trailing gallery page, a narrow strip three tenths of the screen width. It centres
 * its text on the first tenth of that width and picks background and text colours from the
 * dark-mode setting and the disableDarkMode flag.
 */
package com.oppo.store.product.adapter.gallery

import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.oppo.store.ContextGetter
import com.oppo.store.product.R
import com.oppo.store.util.DisplayUtil

/**
 * The adapter uses the default, so disableDarkMode is false there.
 */
class ProductGalleryLastViewHolder constructor(
		parent: ViewGroup,
		disableDarkMode: Boolean = false
) : RecyclerView.ViewHolder(
		LayoutInflater.from(parent.context).inflate(R.layout.product_gallery_last_item_view_holder, parent, false)
) {

	init {
		val lastText: TextView = itemView.findViewById(R.id.last_text)
		val params = lastText.layoutParams
		// 先判断是否为 android 10
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
			//关闭根布局的强制深色模式
			itemView.isForceDarkAllowed = false
			//关闭每个View自身的强制深色模式
			lastText.isForceDarkAllowed = false
		}

		// Despite its name, screenWidth holds one tenth of the (scaled) screen width; for example,
		// an unscaled 1080 gives 108, and the page is 324 wide.
		val screenWidth: Int
		if (DisplayUtil.isScaledDisplay()) {
			screenWidth = (DisplayUtil.getScreenWidth(ContextGetter.getContext()) * DisplayUtil.getDisplayScale() / 10).toInt()
		} else {
			// The height is set to the full screen width only on an unscaled display.
			itemView.layoutParams.height = DisplayUtil.getScreenWidth(ContextGetter.getContext())
			screenWidth = DisplayUtil.getScreenWidth(ContextGetter.getContext()) / 10
		}
		itemView.layoutParams.width = screenWidth * 3
		if (disableDarkMode) {
			itemView.setBackgroundColor(ContextGetter.getContext().resources.getColor(R.color.product_lite_gallery_last_item_bg_color))
		} else {
			itemView.setBackgroundColor(ContextGetter.getContext().resources.getColor(R.color.product_gallery_last_item_bg))
		}

		if (params is RelativeLayout.LayoutParams) {
			// Measuring with UNSPECIFIED gives the text's natural width before layout, so the
			// margin centres it on the one-tenth mark; for example, 108 - 80 / 2 = 68.
			val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
			lastText.measure(unspecified, unspecified)
			params.marginStart = screenWidth - lastText.measuredWidth / 2
		}

		// When this applies, it replaces the background colour chosen above.
		if (NearDarkModeUtil.isDarkModeEnabled(ContextGetter.getContext()) && !disableDarkMode) {
			// 处于深色模式且没有禁止深色模式时，修改ui
			lastText.setTextColor(Color.parseColor("#ffffff"))
			itemView.setBackgroundColor(Color.parseColor("#1a1A1A"))
		}
	}
}
