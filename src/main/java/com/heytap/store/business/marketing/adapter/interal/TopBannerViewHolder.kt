/*
 * Hosts an auto-scrolling banner carousel: a NestedSlidingRecyclerView driven by a
 * BannerLayoutManager, an IntegralBannerAdapter, and a page indicator bound to the same list. The
 * init block wires these together once per holder and registers exposure tracking, whose first
 * measurement waits for layout. setBanners passes the real banner count to both the layout manager
 * and the adapter before handing over the data, and refreshData rebinds whatever data the adapter
 * already holds.
 */
package com.heytap.store.business.marketing.adapter.interal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.base.core.util.exposure.ExposureScrollListener
import com.heytap.store.base.core.util.exposure.ExposureScrolledPercentsCondition
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.widget.recycler.BannerIndicatorView
import com.heytap.store.base.widget.recycler.BannerLayoutManager
import com.heytap.store.base.widget.recycler.NestedSlidingRecyclerView
import com.heytap.store.business.marketing.R
import com.heytap.store.business.marketing.bean.BannerBean
import com.heytap.store.platform.tools.DeviceUtils

class TopBannerViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val bannerList: NestedSlidingRecyclerView = itemView.findViewById(R.id.integral_banner)
    private val indicator: BannerIndicatorView = itemView.findViewById(R.id.banner_indicator)
    /**
     * Built with the list it will drive and attached to that list in init.
     */
    private val layoutManager: BannerLayoutManager = BannerLayoutManager(itemView.context, bannerList)
    private var adapter: IntegralBannerAdapter = IntegralBannerAdapter()

    init {
        layoutManager.setTimeSmooth(150f)
        layoutManager.setTimeDelayed(2800)
        // The layout manager is registered as a lifecycle observer only for an AppCompatActivity
        // context; with any other context it gets no lifecycle events.
        if (itemView.context is AppCompatActivity) {
            (itemView.context as AppCompatActivity).lifecycle.addObserver(layoutManager)
        }

        bannerList.layoutManager = layoutManager
        bannerList.adapter = adapter
        indicator.setLightColor(
            itemView.context
        )
        indicator.bindRecyclerView(bannerList)
        bannerList.addOnScrollListener(ExposureScrollListener(0))
        // Runs on the first global layout only. It sets the exposure condition from the screen
        // width and schedules delayed exposure for the list, then removes itself so later layouts
        // do not repeat this.
        bannerList.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                ExposureUtil.getInstance().setScrolledPercentsCondition(
                    ExposureScrolledPercentsCondition(DeviceUtils.getScreenWidth())
                )
                ExposureUtil.getInstance().delayExposure(bannerList)
                bannerList.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    fun setBanners(banners: List<BannerBean>?) {
        // Both counts fall back to 0 for a null list, and both are set ahead of setNewData.
        layoutManager.setRealCount(banners?.size ?: 0)
        adapter.realCount = banners?.size ?: 0
        adapter.setNewData(banners)
    }

    fun refreshData() {
        // Resubmits the adapter's current list so the banners rebind; with no data held, nothing
        // happens.
        adapter.data?.let {
            adapter.setNewData(it)
        }
    }

    companion object {
        fun create(parent: ViewGroup): TopBannerViewHolder {
            return TopBannerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.pf_marketing_integral_banner_layout, parent, false))
        }
    }
}
