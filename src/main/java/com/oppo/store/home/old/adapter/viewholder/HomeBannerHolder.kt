/*
 * Shows a looping, horizontally scrolling banner carousel in the home feed, with a themed
 * background image and a page indicator. bindValue applies the theme on every call. It rebuilds
 * the layout manager, adapter, snap scroll listener and indicator only when a different data
 * object arrives. The click listener set up in init reads the bound list at click time, opens the
 * clicked banner's link and sends two click reports. startPlay and stopPlay act on the adapter
 * built by the latest bind, so they do nothing before the first bind.
 */
package com.oppo.store.home.old.adapter.viewholder

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.oppo.store.ContextGetter
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.deeplink.interceptor.LoginInterceptor
import com.oppo.store.home.R
import com.oppo.store.home.model.typewithvalue.TypeWithValue
import com.oppo.store.home.old.adapter.IVideoPlayState
import com.oppo.store.home.old.adapter.StoreRecyclerViewBannerAdapter
import com.oppo.store.home.util.ThemeUtils
import com.oppo.store.imageengine.FrescoEngine
import com.oppo.store.protobuf.BannerDetails
import com.oppo.store.util.ViewUtil
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.store.util.statistics.bean.StatisticsBean
import com.oppo.widget.recycler.BannerIndicatorView
import com.oppo.widget.recycler.BannerLayoutManager
import com.oppo.community.feature.post.base.OnRecyclerItemClickListener
import com.heytap.store.base.widget.recycler.SnapOnScrollListener

class HomeBannerHolder constructor(itemView: View,
                                   val tabName: String,
                                   val omsId: String) : BaseRViewHolder<TypeWithValue<List<BannerDetails>>>(itemView), IVideoPlayState {

    private var adapter: StoreRecyclerViewBannerAdapter? = null
    private var layoutManager: BannerLayoutManager? = null
    /**
     * Kept so the previous listener can be removed on rebind; without that, each new data set
     * would stack another scroll listener on the same RecyclerView.
     */
    private var snapScrollListener: SnapOnScrollListener? = null
    private var recyclerView: RecyclerView?
    private var bgImage: SimpleDraweeView?
    private var indicator: BannerIndicatorView?
    private  var bannerTitle = ContextGetter.getContext().resources.getString(R.string.statistics_banner)

    init {
        bannerTitle =  String.format(bannerTitle,"推荐")
        bgImage = findView(R.id.id_store_banner_bg) as SimpleDraweeView?
        recyclerView  = findView(R.id.id_store_banner) as RecyclerView?
        indicator = findView(R.id.banner_indicator) as BannerIndicatorView?
        recyclerView?.run {
            // With focus in touch mode and nested scrolling turned off, the carousel neither takes
            // focus nor joins nested scrolling with the outer feed.
            this.isFocusableInTouchMode = false
        }
        recyclerView?.run {
            this.isNestedScrollingEnabled = false
        }
        recyclerView?.run {
            addOnItemTouchListener(object : OnRecyclerItemClickListener(this) {
                override fun onItemClick(viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder?) {
                    // The item view's tag is taken as the banner's index in the bound list; clicks
                    // on items with no tag or a non-Int tag are ignored.
                    if(viewHolder?.itemView?.tag == null || viewHolder.itemView.tag !is Int){
                        return
                    }
                    val pos = viewHolder.itemView.tag as Int
                    val data = (this@HomeBannerHolder.data as TypeWithValue<*>).value as List<*>
                    // Drops a tag that is past the end of the current list, for example index 4
                    // when 4 banners are bound.
                    if (pos >= data.size) {
                        return
                    }
                    val bean = data[pos] as BannerDetails
                    // Navigation happens only when the context resolves to an activity, but both
                    // reports below are sent either way.
                    ViewUtil.getActivity(this@HomeBannerHolder.context)?.let {
                        val isLogin = bean.isLogin
                        // Only an isLogin value of exactly 1 routes the link through
                        // LoginInterceptor; null or any other value navigates directly.
                        DeepLinkInterpreter(bean.link,
                            if (isLogin == null || isLogin != 1) null else LoginInterceptor())
                            .navigate(it, null)
                    }
                    val statisticsBean: StatisticsBean = StatisticsBean("301108", "802")
                            .setType("0")
                            .setModule("banner")
                            .setPosition("$pos")
                    statisticsBean.setAdId("${bean.id}")
                            .send()

                    val sensorsBean = SensorsBean()
                    sensorsBean.setValue("module", bannerTitle)
                    sensorsBean.setValue("adId", "${bean.id}")
                    sensorsBean.setValue("adName", bean.title)
                    sensorsBean.setValue("adPosition", "$pos")
                    StatisticsUtil.reportSensors("storeapp_ad_clk", sensorsBean)
                }
            })
        }
    }

    /**
     * Both play methods call the adapter built by the latest bindValue, and they are no-ops while
     * it is still null.
     */
    override fun startPlay() { adapter?.setVideoEnabled(true) }

    override fun stopPlay() { adapter?.setVideoEnabled(false) }

    override fun bindValue(itemValue: TypeWithValue<List<BannerDetails>>) {
        // The theme is applied before the identity check, so it is refreshed even when the same
        // data object is bound again.
        val themeInfo = ThemeUtils.getThemeInfo()
        //网络加载背景
        if (!TextUtils.isEmpty(themeInfo.bannerBgImgUrl)) {
            bgImage?.visibility = View.VISIBLE
            FrescoEngine.load(themeInfo.bannerBgImgUrl).into(bgImage)
        } else {
            bgImage?.visibility = View.GONE
        }
        //banner背景
        if (!TextUtils.isEmpty(themeInfo.pageBackground)) {
            // A themed page background is left visible through a transparent item; without one,
            // the item is painted white.
            itemView.setBackgroundColor(Color.TRANSPARENT)
        } else {
            itemView.setBackgroundColor(this.context.resources.getColor(R.color.store_white))
        }
        // This is an identity check: the same instance skips the rebuild, but an equal list in a
        // new object rebuilds everything.
        if (this.data === itemValue) {
            return
        }
        super.bindValue(itemValue)
        val list: List<BannerDetails> = (this.data as TypeWithValue<*>).value as List<BannerDetails>
        val size = list.size
        // total is six times the banner count, so total % size is 0 and initPosition equals total.
        // For example, 4 banners give 24, which starts the looping carousel far from index 0 so it
        // can scroll both ways. An empty list starts at 0.
        val total = 3 * size * 2
        val initPosition = if (size == 0) 0 else total - total % size
        // Each rebind installs a fresh layout manager, and the old fling listener is cleared
        // before that happens.
        recyclerView?.onFlingListener = null
        // Gets the banner count and the start position from above, so 4 banners start at position
        // 24.
        this.layoutManager = BannerLayoutManager(this.itemView.context, recyclerView, list.size, 0, initPosition)
        layoutManager?.setSpeed(150.0f)
        recyclerView?.layoutManager = layoutManager

        adapter = StoreRecyclerViewBannerAdapter(recyclerView?.context)
        adapter?.attachLayoutManager(this.layoutManager)
        adapter?.setStatisticsName(tabName)
        recyclerView?.adapter = adapter
        // Removes the listener attached for the previous data before its replacement is created
        // from the new layout manager's snap helper.
        snapScrollListener?.let { recyclerView?.removeOnScrollListener(it) }
        snapScrollListener = SnapOnScrollListener(this.layoutManager?.getSnapHelper()!!,
                SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE, this.adapter?.snapListener)
        recyclerView?.addOnScrollListener(snapScrollListener!!)
        adapter?.banners = list
        // The indicator is hidden for zero or one banner; for two or more it is bound to the
        // RecyclerView with the banner count.
        if (list.size < 2) {
            indicator?.visibility = View.GONE
        } else {
            indicator?.visibility = View.VISIBLE
            indicator?.bindRecyclerView(this.recyclerView!!, list.size)
        }
    }

}
