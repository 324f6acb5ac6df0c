/*
 * Drives a looping banner carousel. With two or more banners it reports `Int.MAX_VALUE` items and
 * maps each position back to a banner by modulo. A single banner is shown once, and an empty list
 * shows nothing.
 */
package com.heytap.store.business.marketing.adapter.interal

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.heytap.store.business.marketing.R
import com.heytap.store.business.marketing.bean.BannerBean

class IntegralBannerAdapter :
	BaseQuickAdapter<BannerBean, BannerViewHolder>(R.layout.pf_marketing_integral_banner_item_view) {
	var realCount = 4
	override fun convert(holder: BannerViewHolder?, item: BannerBean?) {
		// binding is done in onBindViewHolder
	}

	override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
		// For example, position 7 with 3 banners shows banner 1.
		val realPosition: Int = position % data.size
		// The count is set before `bind`, so exposure and click positions use the same modulo as
		// this mapping.
		holder.realCount = data.size
		holder.bind(data[realPosition])
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
		return BannerViewHolder.create(parent)
	}

	override fun getItemCount(): Int {
		return if (data.isNotEmpty()) {
			if (data.size == 1) {
				data.size
			} else {
				Int.MAX_VALUE
			}
		} else {
			0
		}
	}

}
