/*
 * View holder for one slide of a looping banner: it stretches the image to screen width, loads the
 * banner's remote image or local resource on bind, and on click opens the banner link and reports
 * the click. Positions are reduced modulo bannerCount, so analytics see the real index even when
 * the list position is very large.
 */
package com.oppo.store.action.adapter.integral

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.oppo.store.ContextGetter
import com.oppo.store.action.R
import com.oppo.store.action.model.bean.BannerBean
import com.oppo.store.action.util.trackBannerClick
import com.oppo.store.action.util.trackBannerExposure
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.GlideUtil
import com.oppo.store.util.LogUtil

class BannerViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val imageView: ImageView = itemView.findViewById(R.id.iv_banner)
    private var banner: BannerBean? = null
    /**
     * Number of real banners; IntegralBannerAdapter overwrites it with its data size before each
     * bind.
     */
    var bannerCount = 4

    init {
        imageView.layoutParams.width = DisplayUtil.getScreenWidth(ContextGetter.getContext())

        itemView.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                val bannerBean = banner
                if (bannerBean != null) {
                    val link = bannerBean.getLink()
                    // Navigation runs only for a non-blank link, but the click is tracked either
                    // way.
                    if (!link.isNullOrEmpty() && !link.isBlank()){
                        val navigation = DeepLinkInterpreter(bannerBean.getLink()!!)
                        navigation.navigation(itemView.context as Activity, null)
                    }
                    // With 4 banners, layout position 9 reports index 9 % 4 = 1.
                    trackBannerClick(layoutPosition % bannerCount, "${layoutPosition % bannerCount}",
                        "${bannerBean.getId() ?: ""}",
                        "${bannerBean.getTitle() ?: ""}")
                }
            }
        })
    }


    fun bind(banner: BannerBean) {
        this.banner = banner
        LogUtil.logDebugTagged("BannerViewHolder", "bind: " + banner.getUrl())
        banner.getUrl()?.let {
            GlideUtil.loadImage(it, imageView)
        }
        // With no URL, the local image resource is used instead, if one is set.
        if (banner.getUrl().isNullOrEmpty()) {
            banner.getImgResId()?.let {
                GlideUtil.loadResImage(it,imageView,true)
            }
        } else {
            banner.getUrl()?.let {
                GlideUtil.loadImage(it, imageView, true)
            }
        }

        // Exposure is reported on every bind, so a recycled holder reports again.
        trackBannerExposure(this.itemView, layoutPosition % bannerCount,
            "${banner.getId()}",
            "${banner.getTitle() ?: ""}")
    }

    companion object {

        fun create(parent: ViewGroup): BannerViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.action_integral_banner_item_view, null)

            return BannerViewHolder(itemView)
        }
    }
}
