/*
 * Shows a product card as a swipeable banner of images with a page indicator, and handles banner
 * taps. The construction block finds the banner and indicator views and binds the banner to the
 * hosting activity's lifecycle. bindData builds a new OwnBannerAdapter from the bean's infos list
 * and attaches the indicator to that banner. It also installs a click listener that opens the
 * tapped item's deep link and reports an ad-click statistics event.
 */
package com.oppo.store.own.adapter.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.db.entity.bean.ProductDetailsBean
import com.oppo.store.db.entity.bean.ProductInfosBean
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.deeplink.interceptor.LoginInterceptor
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.ViewUtil
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.widget.banner.Banner
import com.oppo.widget.banner.adapter.BannerAdapter
import com.oppo.widget.banner.listener.OnBannerListener
import com.oppo.widget.recycler.BannerIndicatorView

class BannerHolder(itemView: View) : BaseRViewHolder<ProductDetailsBean>(itemView) {

    private var banner: Banner<ProductDetailsBean, OwnBannerAdapter>? = null
    private var indicator: BannerIndicatorView? = null

    init {
        // Both views are looked up as nullable, so a layout without them skips that part of the
        // setup.
        banner = getView(com.oppo.store.own.R.id.own_item_card_banner)
        indicator = getView(com.oppo.store.own.R.id.page_indicator)
        if (indicator != null) {
            indicator!!.setLightColor(itemView.context)
        }
        if (banner != null) {
            // The context is cast to AppCompatActivity so the banner can follow that activity's
            // lifecycle.
            banner!!.bindLifecycle(banner!!.context as AppCompatActivity)
        }
    }

    private var productName: String? = null

    /**
     * Each page is a plain ImageView built in code rather than inflated from a layout.
     */
    class OwnBannerAdapter(dataList: List<ProductInfosBean>) :
            BannerAdapter<ProductInfosBean, RecyclerView.ViewHolder>(dataList) {

        override fun onBindView(holder: RecyclerView.ViewHolder?, itemData: ProductInfosBean?, position: Int, count: Int) {
            val url = itemData?.url
            // Images are drawn with 8dp rounded corners.
            ImageLoader.load(url!!).roundCorner(DisplayUtil.dip2px(8F)).into(holder?.itemView as ImageView)
            // The tag keeps the bound item on the page view.
            holder.itemView.tag = itemData
        }

        override fun onCreateHolder(viewGroup: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            val img = ImageView(viewGroup?.context)
            img.adjustViewBounds = true
            img.scaleType = ImageView.ScaleType.FIT_XY
            val params = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            // A 12dp margin on the left and right insets every page inside the banner.
            val margin = DisplayUtil.dip2px(12f)
            params.setMargins(margin, 0, margin, 0)
            img.layoutParams = params
            return object : RecyclerView.ViewHolder(img) {}
        }

    }

    override fun bindData(bean: ProductDetailsBean?) {
        // Binding the same instance again returns early, so the adapter and listener are not
        // rebuilt and the banner keeps its current page.
        if (data === bean) {
            return
        }
        super.bindData(bean)
        productName = data.name
        banner?.setAdapter(OwnBannerAdapter(data.infos))
        indicator?.attachToBanner(banner!!)
        // A single page (or none) needs no indicator, so it is hidden.
        if (data.infos.size < 2) {
            indicator?.visibility = View.GONE
        } else {
            indicator?.visibility = View.VISIBLE
        }
        banner?.setOnBannerListener(OnBannerListener<ProductInfosBean> { itemData, position ->
            val activity = ViewUtil.getActivity(context)
            if (activity != null) {
                // Items flagged isLogin go through a LoginInterceptor before navigating.
                DeepLinkInterpreter(
                        itemData?.link,
                        if (itemData.isLogin) LoginInterceptor() else null
                ).navigation(activity, null)
            }
            // The click is reported even when no activity is found, with the page position as the
            // ad position.
            val bean = SensorsBean()
            bean.setValue("module", "我的-轮播banner")
            bean.setValue("adPosition", position.toString())
            bean.setValue("adId", itemData.skuId?.toString())
            bean.setValue("adName", itemData.title)
            StatisticsUtil.sensorsStatistics("storeapp_ad_clk", bean)
        })
    }

}
