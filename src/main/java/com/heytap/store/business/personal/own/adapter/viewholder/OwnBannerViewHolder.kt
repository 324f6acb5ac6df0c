/*
 * Turns a HomeDataBean into the banner component's BannerEntity and drives the OStoreBanner that
 * serves as this holder's root view. The companion inflates the layout and wraps it in a holder.
 * bindData copies header, style and detail fields into fresh component entities, then passes them
 * to the banner along with two callbacks: a listener that reports exposure for each bound item,
 * and a click lambda that handles navigation and click tracking. Playback and theme callbacks from
 * the host are passed straight on to the banner.
 */
package com.heytap.store.business.personal.own.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.base.widget.theme.OnThemeChangedListener
import com.heytap.store.business.component.adapter.viewholder.OStoreBannerInnerViewHolder
import com.heytap.store.business.component.entity.BannerDetail
import com.heytap.store.business.component.entity.BannerEntity
import com.heytap.store.business.component.entity.HeaderAdvertPendantInfo
import com.heytap.store.business.component.entity.OStoreHeaderInfo
import com.heytap.store.business.component.listener.IOStoreBannerBindListener
import com.heytap.store.business.component.view.OStoreBanner
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.own.adapter.HolderCreator
import com.heytap.store.business.personal.own.adapter.HomeEnvironment
import com.heytap.store.business.personal.own.adapter.delegate.VideoProvider
import com.heytap.store.business.personal.own.data.entity.home.HomeDataBean
import com.heytap.store.business.personal.own.utils.DataReortUtil
import com.heytap.store.business.personal.own.utils.RouterUtil
import com.heytap.store.business.personal.sdk.util.DoubleUtils
import theme.DefaultThemeColors

class OwnBannerViewHolder(itemView: View) : BaseRViewHolder<HomeDataBean>(itemView),
    VideoProvider, OnThemeChangedListener {

    /**
     * The cast requires the root of the inflated layout to be an OStoreBanner. Any other root type
     * throws ClassCastException when the holder is constructed.
     */
    private val banner = itemView as OStoreBanner

    companion object : HolderCreator {
        private const val TAG = "HomeBannerViewHolder"

        private const val MAX_COUNT = 10000

        /**
         * homeEnvironment and viewType are not read. Each call inflates a new layout with
         * attachToRoot set to false, so the RecyclerView can attach the view itself.
         */
        override fun createViewHolder(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int
        ): BaseRViewHolder<HomeDataBean>? {
            val inflater = LayoutInflater.from(parent.context)
            return OwnBannerViewHolder(
                inflater.inflate(
                    R.layout.pf_personal_own_item_banner_layout,
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Pauses the banner directly, while the VideoProvider callbacks below switch auto play on and
     * off.
     */
    fun pausePlay2() {
        banner.pause()
    }

    fun resumePlay() {
        banner.resume()
    }

    override fun startPlay() {
        banner.enableAutoPlay()
    }

    override fun pausePlay() {
    }

    /**
     * The holder itself is handed to DefaultThemeColors as the target for the icon style.
     */
    override fun onIconStyleChanged(iconStyle: String?) {
        DefaultThemeColors.applyIconStyle(this,iconStyle)
    }

    /**
     * The theme text colour is applied only to the banner header.
     */
    override fun onTextColorChanged(color: String?) {
        banner.setHeaderColor(color)
    }

    override fun stopPlay() {
        banner.disableAutoPlay()
    }

    override fun destroy() {
        banner.stopVideos()
    }

    override fun getDefaultTextColor(): String? {
        return DefaultThemeColors.defaultTextColor(this)
    }

    /**
     * super.bindData runs first so the base holder stores data. A new BannerEntity is built on
     * every bind, so nothing from a previously bound item carries over. When data is null, the
     * entity keeps its defaults.
     */
    override fun bindData(data: HomeDataBean?) {
        super.bindData(data)
        val bannerEntity = BannerEntity()
        // When headerInfo is null, no OStoreHeaderInfo is created and the entity keeps its default
        // headerInfo.
        data?.headerInfo?.let {
            bannerEntity.headerInfo = OStoreHeaderInfo().apply {
                colorScroll = it.colorScroll
                colorTitle = it.colorTitle
                isShowMore = it.isShowMore
                isShowPic = it.isShowPic
                moreLink = it.moreLink
                moreIsLogin = it.moreIsLogin
                moreText = it.moreText
                pic = it.pic
                picField = it.picField
                picJson = it.picJson
                picJsonField = it.picJsonField
                picLink = it.picLink
                styleFillet = it.styleFillet
                title = it.title
                titleShow = it.titleShow
                titleStyle = it.titleStyle
                picTitle = it.picTitle
                pendantShow = it.pendantShow
                // A pendant object is created whenever headerInfo exists. If advertPendantInfo is
                // null, all of its fields end up null.
                advertPendantInfo = HeaderAdvertPendantInfo().apply {
                    id = it.advertPendantInfo?.id
                    pendantIcon = it.advertPendantInfo?.pendantIcon
                    pendantStyle = it.advertPendantInfo?.pendantStyle
                    pendantText = it.advertPendantInfo?.pendantText
                    pendantLinks = it.advertPendantInfo?.pendantLinks
                    pendantLogin = it.advertPendantInfo?.pendantLogin
                }

            }
        }
        bannerEntity.title = data?.title
        bannerEntity.backgroundColor = data?.styleInfo?.backgroundColor
        bannerEntity.backgroundPic = data?.styleInfo?.backgroundPic
        // Each BannerDetail keeps only title, link, pic and video. The callbacks read id,
        // transparent, goodsForm and isLogin back from data.details by realPos, so the banner's
        // item order must match details.
        data?.details?.let {
            val items = mutableListOf<BannerDetail>()
            it.forEach { item ->
                items.add(BannerDetail().apply {
                    title = item.title
                    link = item.link
                    pic = item.pic
                    video = item.video
                })
            }
            bannerEntity.details = items
        }
        // layoutPosition is passed to the banner as the position of this module.
        banner.bindData(
            bannerEntity,
            layoutPosition,
            object : IOStoreBannerBindListener {
                override fun onBannerBind(
                    holder: OStoreBannerInnerViewHolder,
                    position: Int,
                    realPos: Int
                ) {
                    // realPos indexes the original details list. getOrNull makes the callback
                    // return without tracking when it is out of range. For example, realPos 3 with
                    // three details skips the exposure report.
                    val item = data?.details?.getOrNull(realPos) ?: return
                    DataReortUtil.trackElementExposure(
                        holder.itemView,
                        path = DataReortUtil.buildMyPath(data?.title),
                        presentType = "${item.id}",
                        presentKey = item.transparent,
                        pos = "$realPos",
                        id = "${item.goodsForm?.skuId}",
                        name = item.title
                    )
                }

                override fun onBannerSelected(realPos: Int) {

                }

                override fun onBannerViewAttached(view: View) {
                }
            },
            { pos: Int, type: Long, realPos: Int ->
                if (!DoubleUtils.isFastDoubleClick()) {
                    // 1: header "more" click, 2: click on a banner item
                    when (pos) {
                        1 -> {
                            // When moreText is missing, a three-space string is used for both
                            // bizType and name. moreIsLogin defaults to false, so the link is
                            // opened without requiring login.
                            val text = data?.headerInfo?.moreText ?: "   "
                            val moreIsLogin = data?.headerInfo?.moreIsLogin ?: false
                            RouterUtil.navigation(
                                context,
                                data?.headerInfo?.moreLink,
                                moreIsLogin
                            )
                            DataReortUtil.trackModuleAdClick(
                                path = DataReortUtil.buildMyPath(data?.title),
                                id = "${data?.id}",
                                bizType = text,
                                name = text
                            )
                        }
                        2 -> {
                            // get is used here rather than getOrNull, so realPos must lie within
                            // details whenever details is non-null.
                            val item = data?.details?.get(realPos)
                            item?.let {
                                RouterUtil.navigation(
                                    context,
                                    it.link, it.isLogin
                                )
                            }
                            // Tracking runs even when item is null. In that case presentKey, name
                            // and page are null, and the interpolated id and bizType become the
                            // text "null".
                            DataReortUtil.trackModuleAdClick(
                                path = DataReortUtil.buildMyPath(data?.title),
                                id = "${data?.id}",
                                presentKey = item?.transparent,
                                pos = "$realPos",
                                bizType = "${item?.goodsForm?.skuId}",
                                name = item?.title,
                                page = item?.link
                            )
                        }
                    }
                }
            })
    }

}
