/*
 * Shows one banner image stretched to the screen width. `bind` loads the image from its URL, or
 * from a local resource when the URL is empty, and reports an exposure. A click opens the banner's
 * link when it is not blank and always reports a click. Positions are reported as the layout
 * position modulo `realCount`, because the owning adapter presents a repeated, very long list.
 */
package com.heytap.store.business.marketing.adapter.interal

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.business.marketing.R
import com.heytap.store.business.marketing.bean.BannerBean
import com.heytap.store.business.marketing.util.GlideUtil
import com.heytap.store.business.marketing.util.navigate
import com.heytap.store.business.marketing.util.trackBannerClick
import com.heytap.store.business.marketing.util.trackBannerExposure
import com.heytap.store.platform.tools.DeviceUtils
import com.heytap.store.platform.tools.LogUtils

class BannerViewHolder(itemView: View) : BaseViewHolder(itemView) {
	private val bannerImage: ImageView = itemView.findViewById(R.id.iv_banner)
	private var banner: BannerBean? = null
	/**
	 * The adapter overwrites this with the real banner count before each bind. For example, layout
	 * position 9 with 4 banners reports position 1.
	 */
	var realCount = 4

	init {
		bannerImage.layoutParams.width = DeviceUtils.getScreenWidth()
		itemView.setOnClickListener {
			banner?.let {bannerBean ->
				if (!(bannerBean.link.isNullOrBlank()) ){
					navigate(itemView.context as Activity, bannerBean.link)
				}
				// Tracking runs even when the link is blank and nothing was opened.
				trackBannerClick(
					layoutPosition % realCount,
					"${layoutPosition % realCount}",
					"${bannerBean.id ?: ""}",
					bannerBean.title ?: ""
				)
			}
		}
	}

	fun bind(banner: BannerBean) {
		this.banner = banner
		LogUtils.d("BannerViewHolder", "bind: ${banner.url}")
		// The local resource is used only when no URL is present. If both are missing, nothing is
		// loaded.
		if (banner.url.isNullOrEmpty()) {
			banner.imgResId?.let { GlideUtil.loadImage(it, bannerImage, true) }
		} else {
			banner.url?.let { GlideUtil.loadImageWithUrl(it, bannerImage, true) }
		}
		trackBannerExposure(
			view = itemView,
			position_id = layoutPosition % realCount,
			banner_id = "${banner.id}",
			banner_name = banner.title ?: ""
		)
	}


	companion object {
		fun create(parent: ViewGroup): BannerViewHolder {
			val view: View = LayoutInflater.from(parent.context)
				.inflate(R.layout.pf_marketing_integral_banner_item_view, null)
			return BannerViewHolder(view)
		}
	}
}
