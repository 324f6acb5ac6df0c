/*
 * Banner adapter that fakes an endless loop: it reports a huge count and maps each position back
 * onto its data list before binding.
 */
package com.oppo.store.action.adapter.integral

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.oppo.store.action.R
import com.oppo.store.action.model.bean.BannerBean

class IntegralBannerAdapter : BaseQuickAdapter<BannerBean, BannerViewHolder>(R.layout.action_integral_banner_item_view) {
    var pageLimit = 4

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        // Modulo wraps the position: with 3 banners, position 7 shows banner 7 % 3 = 1.
        val realPos = position % data!!.size
        // Tells the holder the real count so that its tracking indexes match.
        holder.bannerCount = data!!.size
        val bean = data!![realPos]
        holder.bind(bean)
    }

    override fun getItemCount(): Int {
        // More than one banner: report an effectively endless count so the banner loops
        return if (data!!.isNotEmpty()) {
            if (data!!.size == 1) {
                data!!.size
            } else {
                Int.MAX_VALUE
            }
        } else {
            0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        return BannerViewHolder.create(parent)
    }

    /**
     * Left empty because binding happens in onBindViewHolder above.
     */
    override fun convert(helper: BannerViewHolder?, item: BannerBean?) {

    }
}
