/*
 * Shows a home-page announcement module that rotates short text entries inside an
 * AnnouncementView. The companion creator inflates the layout and takes the lifecycle, tab name
 * and omsId from HomeEnvironment. bindData turns each detail of the bound HomeDataBean into an
 * AnnounceBean with a deeplink, builds the statistics page path, and registers a listener that
 * tracks exposures and clicks. Flipping starts only in startIfVisible, which bindData posts until
 * after layout. stopAnnouncement and startIfVisible are public, so callers can stop and restart
 * flipping.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.base.core.util.setMarginInList
import com.heytap.store.base.core.util.statistics.PagePathMap
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.business.component.widget.announcement.AnnounceBean
import com.heytap.store.business.component.widget.announcement.AnnounceConfig
import com.heytap.store.business.component.widget.announcement.AnnounceType
import com.heytap.store.business.component.widget.announcement.AnnouncementView
import com.heytap.store.business.component.widget.announcement.IAnnounceActionListener
import com.heytap.store.home.R
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.statistics.trackAdClick
import com.heytap.store.homemodule.statistics.trackAdExposure
import com.heytap.store.homemodule.utils.inflate

class HomePlacardHolder(
    item: View,
    val lifecycle: Lifecycle,
    val tabName: String,
    val omsId: String
) : BaseRViewHolder<HomeDataBean>(item) {
    companion object : HolderCreator {
        override fun createHolder(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int
        ): BaseRViewHolder<HomeDataBean>? {
            return HomePlacardHolder(
                inflate(R.layout.pf_home_store_item_placard_layout, parent),
                homeEnvironment.lifecycle,
                homeEnvironment.tabName,
                homeEnvironment.omsId
            )
        }
    }

    /**
     * Rebuilt on every bind from the tab name and module title, and read when deeplinks are built
     * and in both tracking calls, so events report the path of the latest bind.
     */
    private var pathInfo: PagePathMap.PathInfo? = null
    val holderView = item
    /**
     * The listener reads this at event time, not at bind time, so an event after a rebind reports
     * the newer module's title, id and seq.
     */
    private var currentItem: HomeDataBean? = null

    /**
     * The margin is applied before the identity check, so every call applies it. Passing the same
     * instance again returns early and leaves the running announcement alone, but a different
     * object with equal content rebuilds everything.
     */
    override fun bindData(itemValue: HomeDataBean?) {
        itemView.setMarginInList()
        if (data === itemValue) {
            return
        }
        super.bindData(itemValue)
        this.currentItem = itemValue
        val list = data?.details
        // A null or empty details list hides the view and returns before pathInfo or the listener
        // change, so the previous path stays in place.
        if (list.isNullOrEmpty()) {
            itemView.findViewById<AnnouncementView>(R.id.announcementView)?.visibility = View.GONE
            return
        } else {
            itemView.findViewById<AnnouncementView>(R.id.announcementView)?.visibility =
                View.VISIBLE
        }
        val pagePath =
            StoreExposureUtils.buildPagePath(context, arrayOf(tabName, currentItem?.title))
        pathInfo = PagePathMap.getPathInfo(pagePath)
        val items = list.map {
            // Landing type 1 opens the community article detail page
            val deeplink =
                if (it.landingType == 1) {
                    "storeapp://www.shop.example/app/community/article/detail?article_id=" +
                        "${it.landingData ?: ""}&page_source=${pathInfo?.fistPath}${pathInfo?.secondPath}"
                } else {
                    // For landing types other than 1, landingData is used as the link itself, and
                    // a null becomes an empty link.
                    it.landingData ?: ""
                }
            // Only landing type 1 carries an article id. Other types get an empty id, and
            // reportAnnounceExposure then falls back to the link for adUrl.
            val articleId = if (it.landingType == 1) it.landingData else ""
            // Only prefixType 2 maps to COMMUNITY; any other value, including null, maps to STORE.
            val type = if (it.prefixType == 2) AnnounceType.COMMUNITY else AnnounceType.STORE
            AnnounceBean(articleId, type, it.title ?: "", it.secondTitle, deeplink)
        }
        itemView.findViewById<AnnouncementView>(R.id.announcementView)?.bind(
            items,
            AnnounceConfig(3000),
            object : IAnnounceActionListener {
                // Called for each entry as it is shown. The ad position comes from the item view's
                // pf_home_item_pos_key tag, and "-1" is used when no tag is set.
                override fun onAnnounceExpose(bean: AnnounceBean) {
                    trackAdExposure(
                        code = omsId,
                        firstPath = pathInfo?.fistPath ?: "",
                        secondPath = pathInfo?.secondPath ?: "",
                        moduleName = currentItem?.title ?: "",
                        moduleId = currentItem?.id?.toString() ?: "",
                        adPosition =
                            itemView.getTag(R.id.pf_home_item_pos_key)?.toString() ?: "-1",
                        weight = currentItem?.seq?.toString() ?: "",
                        adName = bean.title ?: "",
                        adTitle = bean.subtitle ?: ""
                    )
                }

                override fun onAnnounceClick(bean: AnnounceBean) {
                    // Requires the holder's context to be an Activity. Navigation happens before
                    // the click is tracked.
                    DeeplinkHelper.navigation(context as Activity, bean.link)
                    // Despite its name, reportAnnounceExposure sends a click event through
                    // trackAdClick.
                    reportAnnounceExposure(
                        itemView.getTag(R.id.pf_home_item_pos_key)?.toString() ?: "-1",
                        bean
                    )
                }
            }
        )
        // Checked after layout: at bind the item is not laid out yet, so it would never count as
        // fully visible.
        itemView.post { startIfVisible() }
    }

    /**
     * Builds the click event from the shared pathInfo and currentItem. adUrl is the bean id when
     * it is non-empty, otherwise the link: a landing-type-1 entry with landingData "42" reports
     * "42", while any other type reports its deeplink.
     */
    private fun reportAnnounceExposure(
        sequenceNumber: String,
        bean: AnnounceBean,
    ) {
        trackAdClick(
            firstPath = pathInfo?.fistPath ?: "",
            secondPath = pathInfo?.secondPath ?: "",
            code = omsId,
            moduleName = currentItem?.title ?: "",
            moduleId = currentItem?.id?.toString() ?: "",
            adPosition = sequenceNumber,
            weight = currentItem?.seq?.toString() ?: "",
            adName = bean.title ?: "",
            adTitle = bean.subtitle ?: "",
            adUrl = if (bean.id.isNullOrEmpty()) {
                bean.link ?: ""
            } else bean.id ?: ""
        )
    }

    /**
     * Does nothing if the layout has no announcementView.
     */
    fun stopAnnouncement() {
        itemView.findViewById<AnnouncementView>(R.id.announcementView)?.stopFlipping()
    }

    /**
     * getLocalVisibleRect gives the visible part in the item's own coordinates. Top 0 and bottom
     * equal to the height mean nothing is clipped. For example, a 300 px item with 100 px scrolled
     * off above yields top 100 and does not start.
     */
    fun startIfVisible() {
        val visibleRect = Rect()
        val hasVisiblePart = itemView.getLocalVisibleRect(visibleRect)
        val itemTop = visibleRect.top
        val itemBottom = visibleRect.bottom
        // The visible rect is compared against the item's own bounds, so a partly clipped item
        // does not start flipping.
        val screenHeight = DisplayUtil.getScreenHeight(itemView.context)
        // Flip only while the item lies fully within the screen
        val isVisible = hasVisiblePart && itemTop == 0 && itemBottom == itemView.height &&
            itemBottom <= screenHeight
        if (isVisible) {
            itemView.findViewById<AnnouncementView>(R.id.announcementView)?.apply {
                clearShown()
                startFlipping()
            }
        }
    }
}
