/*
 * Shows a looping, horizontally swiped banner carousel with a themed background, a page indicator
 * and click handling. The constructor attaches a click listener once; it reads the tapped banner's
 * index from the item view tag, opens that banner's deep link and reports two click events. Each
 * bindData call reapplies the theme, but the layout manager, adapter and snap scroll listener are
 * rebuilt only when a different data object arrives. pauseVideo and resumeVideo only forward a
 * paused flag to the current adapter, so they do nothing before the first bind.
 */
package com.oppo.store.home.adapter.viewholder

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
import com.oppo.store.home.adapter.IVideoPlayState
import com.oppo.store.home.adapter.StoreRecyclerViewBannerAdapter
import com.oppo.store.home.model.typewithvalue.TypeWithValue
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

class HomeBannerHolder(itemView: View, val tabName: String, val omsId: String) : BaseRViewHolder(itemView), IVideoPlayState
{
    private var bannerRecyclerView: RecyclerView? = null

    private var bannerBgView: SimpleDraweeView? = null

    private var indicatorView: BannerIndicatorView? = null
    private var layoutManager: BannerLayoutManager? = null
    private var adapter: StoreRecyclerViewBannerAdapter? = null
    private var snapScrollListener: SnapOnScrollListener? = null
    // The module label for click events is built once per holder, from a string resource formatted
    // with a fixed tab label rather than with tabName.
    private var moduleName = String.format(ContextGetter.getContext().resources.getString(R.string.statistics_banner), "推荐")

    init
    {
        bannerBgView = getView(R.id.id_store_banner_bg) as SimpleDraweeView?
        bannerRecyclerView = getView(R.id.id_store_banner) as RecyclerView?
        indicatorView = getView(R.id.banner_indicator) as BannerIndicatorView?
        bannerRecyclerView?.let {
            it.isFocusableInTouchMode = false
            it.isNestedScrollingEnabled = false
        }
        bannerRecyclerView?.apply {
            addOnItemTouchListener(object : OnRecyclerItemClickListener(this) {
                override fun onItemClick(vh: RecyclerView.ViewHolder?) {
                    // A tap counts only if the item view carries an Int tag; anything else is
                    // ignored.
                    val tag = vh?.itemView?.tag ?: return
                    if (vh == null || vh.itemView.tag !is Int) {
                        return
                    }
                    val position = vh.itemView.tag as Int
                    // A stale index beyond the current banner list is ignored, so the lookup below
                    // cannot go out of bounds.
                    if (position >= (data as TypeWithValue<List<BannerDetails>>).value.size) return

                    val bannerDetail = (data as TypeWithValue<List<BannerDetails>>).value[position]
                    val activity = ViewUtil.getActivity(this@HomeBannerHolder.context)
                    if (activity != null) {
                        DeepLinkInterpreter(
                                bannerDetail.link,
                                if (bannerDetail.isLogin != null && bannerDetail.isLogin == 1) LoginInterceptor() else null
                        ).navigation(activity, null)
                    }
                    // The legacy statistics event and the sensors event below are both sent on
                    // every valid tap, even when no activity was found to navigate from.
                    val builder = StatisticsBean("301108", "802")
                            .setType("0").setModule("banner")
                            .setPosition(position.toString())
                            .setAdId(bannerDetail.id.toString())
                    builder.report()

                    var sensorsBean = SensorsBean()
                    sensorsBean.setValue("module", moduleName)
                    sensorsBean.setValue("adId", bannerDetail.id.toString())
                    sensorsBean.setValue("adName", bannerDetail.title)
                    sensorsBean.setValue("adPosition", position.toString())
                    StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sensorsBean)
                }
            })
        }

    }


    override fun bindData(data: Any?)
    {
        // Only the TypeWithValue class is checked at runtime. The list's element type is not, so a
        // wrong payload fails later where the banners are read.
        bindData(data as TypeWithValue<List<BannerDetails>>)
    }

    override fun pauseVideo()
    {
        adapter?.setPaused(true)
    }

    override fun resumeVideo()
    {
        adapter?.setPaused(false)
    }

    fun bindData(detailsList: TypeWithValue<List<BannerDetails>>)
    {
        // Theme handling runs before the identity check, so rebinding the same data still picks up
        // a changed background image or color.
        val theme = ThemeUtils.getThemeInfo()
        if (!TextUtils.isEmpty(theme.getBannerBgUrl())) {
            this.bannerBgView?.visibility = View.VISIBLE
            FrescoEngine.load(theme.getBannerBgUrl()).into(bannerBgView)
        } else {
            this.bannerBgView?.visibility = View.GONE
        }
        if (TextUtils.isEmpty(theme.getBgColor())) {
            // The item is painted white when the theme has no background color and made
            // transparent when it has one.
            itemView.setBackgroundColor(context.resources.getColor(R.color.store_white))
        } else {
            itemView.setBackgroundColor(Color.TRANSPARENT)
        }

        // Rebinding the identical object skips the rebuild below, which would otherwise reset the
        // carousel position.
        if (data === detailsList) {
            return
        }

        super.bindData(detailsList)

        val list = (data as TypeWithValue<List<BannerDetails>>).value
        val dataSize = list.size
        // The layout manager starts at 6 × size. That value is always a multiple of size, so it
        // maps to banner 0. For example, 3 banners start at 18, and 18 % 3 = 0. An empty list
        // starts at 0.
        val bigCount = 6 * list.size
        // start near the middle of a virtual range, aligned to the first banner
        val scrollToPosition = if (dataSize == 0) 0 else bigCount - bigCount % dataSize

        // A SnapHelper refuses to attach while another OnFlingListener is set, so the listener
        // left from the previous bind is cleared first.
        bannerRecyclerView?.onFlingListener = null
        layoutManager = BannerLayoutManager(
                itemView.context,
                bannerRecyclerView,
                list.size,
                0,
                scrollToPosition
        )
        layoutManager?.setSmoothScrollSpeed(150f)
        bannerRecyclerView?.layoutManager=layoutManager
        adapter = StoreRecyclerViewBannerAdapter(bannerRecyclerView?.context)
        adapter?.setLayoutManager(layoutManager)
        adapter?.setStatisticsText(tabName)
        bannerRecyclerView?.adapter = adapter
        // The previous snap listener is removed so that repeated binds do not stack several
        // listeners on one RecyclerView.
        snapScrollListener?.let { bannerRecyclerView?.removeOnScrollListener(it) }
        snapScrollListener = SnapOnScrollListener(
                layoutManager?.getSnapHelper()!!, SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE, adapter?.getSnapPositionListener())
        bannerRecyclerView?.addOnScrollListener(snapScrollListener!!)
        adapter?.setBanners(list)
        // With zero or one banner there is nothing to page through, so the indicator is hidden.
        if (list.size < 2) {
            indicatorView?.visibility = View.GONE
        } else {
            indicatorView?.visibility = View.VISIBLE
            indicatorView?.setupWithRecyclerView(bannerRecyclerView!!, list.size)
        }
    }



}
