/*
 * Shows one home-feed module as an OStoreAssistCardView and tracks ad clicks and exposures for the
 * cards inside it. A companion factory inflates the layout and passes the tab name and omsId from
 * the HomeEnvironment into the holder. bindData stores the HomeDataBean, builds an
 * OStoreAssistEntity from it and gives the view a click callback and a per-card bind listener.
 * Both callbacks read the stored bean when they fire, so they report the module bound most
 * recently.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.exposure.ExposureScrolledPercentsCondition
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.core.util.setMarginInList
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.business.component.entity.OStoreAssistCardEntity
import com.heytap.store.business.component.entity.OStoreAssistEntity
import com.heytap.store.business.component.listener.IOStoreCompentBindListener
import com.heytap.store.business.component.utils.isNotSmallScreen
import com.heytap.store.business.component.view.OStoreAssistCardView
import com.heytap.store.business.personal.sdk.util.PersonalSdkUtil
import com.heytap.store.home.R
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.statistics.attachHomeExposure
import com.heytap.store.homemodule.statistics.trackAdClickDetail

/**
 * Holds only module-level context for tracking; per-card data arrives through the callback
 * arguments.
 */
class AssistCardViewHolder(
    itemView: View, private val tabName: String, private val omsId: String
) : BaseRViewHolder<HomeDataBean>(itemView) {

    companion object : HolderCreator {

        private const val TAG = "AssistCardViewHolder"

        override fun createHolder(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int
        ): BaseRViewHolder<HomeDataBean>? {
            // With attachToRoot false, the RecyclerView attaches the view itself while the parent
            // still supplies the layout params.
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.pf_home_store_assist_card_layout, parent, false)

            return AssistCardViewHolder(
                itemView, homeEnvironment.tabName, homeEnvironment.omsId
            )
        }

    }

    /**
     * Read by componentClickAction and bindListener when an event fires, so rebinding to another
     * module changes what later events report.
     */
    private var homeData: HomeDataBean? = null

    override fun bindData(data: HomeDataBean?) {
        super.bindData(data)
        itemView.setMarginInList()
        homeData = data
        (itemView as OStoreAssistCardView).run {
            // Replaced on every bind, and only the idle state does work, so exposure is checked
            // again once the inner list stops scrolling rather than on every scroll frame.
            onAssistCardScrollChangeCallback = { recyclerView, newState ->
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 开启滑动曝光
                    ExposureUtil.getInstance()
                        .setScrolledPercentsCondition(
                            ExposureScrolledPercentsCondition(
                                Int.MAX_VALUE
                            )
                        )
                    // The condition is set first so that this delayed exposure pass over the inner
                    // list sees it.
                    ExposureUtil.getInstance().delayExposure(recyclerView)
                }
            }
            // Null data still binds, with null fields. screenWidth falls back to 0 when the
            // context is not an Activity, and the slide flag follows the screen-size check.
            bind(
                OStoreAssistEntity(
                    redirectParams = data?.id?.toString(),
                    backgroundPic = data?.styleInfo?.backgroundPic,
                    title = data?.headerInfo?.title,
                    isSlideRecommend = isNotSmallScreen(itemView.context),
                    screenWidth = (itemView.context as? Activity)?.windowManager?.defaultDisplay?.width
                        ?: 0,
                    recommendAbValue = PersonalSdkUtil.getRecommendSwitch()
                ), clickAction = this@AssistCardViewHolder.componentClickAction,
                bindListener = this@AssistCardViewHolder.bindListener
            )
        }
    }

    /**
     * Both card controls cast itemView, so the layout root must be an OStoreAssistCardView, as
     * bindData also assumes.
     */
    fun pauseCard() {
        (itemView as OStoreAssistCardView).resetScrollState()
    }

    fun resumeCard() {
        (itemView as OStoreAssistCardView).stopScroll()
    }


    /**
     * Only type 2 is tracked, and data is cast to OStoreAssistCardEntity; data of any other class
     * still reports, with empty ad fields.
     */
    private val componentClickAction = { type: Int, position: Int, data: Any? ->
        if (type == 2) {
            val advertInfo = data as? OStoreAssistCardEntity
            // Each missing ad field becomes an empty string, so the list always holds four pairs
            // with the experiment id first.
            val extraData =
                mutableListOf<Pair<String, String>>(
                    "experiment_id" to StatisticsUtil.getExperimentId()
                ).apply {
                    add("transparent" to (advertInfo?.transparent ?: ""))
                    add("ad_title" to (advertInfo?.title ?: ""))
                    add("ad_type" to (advertInfo?.adType ?: ""))
                }
            // The module name joins the tab name and the module title, the position is sent as
            // text, and a missing seq falls back to -999999.
            trackAdClickDetail(
                module = StoreExposureUtils.getModuleName(
                    context, *arrayOf(
                        tabName, homeData?.title ?: ""
                    )
                ),
                moduleCode = homeData?.id?.toString() ?: "",
                adPosition = "$position",
                adId = advertInfo?.adId ?: "",
                adName = advertInfo?.adName ?: "",
                omsId = omsId,
                weight = homeData?.seq ?: -999999,
                addetail = advertInfo?.adDetail ?: "",
                others = extraData
            )
        }

    }
    /**
     * Uses the same type-2 filter and payload as componentClickAction, but registers exposure on
     * the bound card view instead of sending a click, so both events carry matching fields.
     */
    private val bindListener = object : IOStoreCompentBindListener {
        override fun onComponentBind(
            itemView: View,
            type: Int,
            position: Int,
            id: Long,
            data: Any?
        ) {
            if (type == 2) {
                val advertInfo = data as? OStoreAssistCardEntity
                val extraData =
                    mutableListOf<Pair<String, String>>(
                        "experiment_id" to StatisticsUtil.getExperimentId()
                    ).apply {
                        add("transparent" to (advertInfo?.transparent ?: ""))
                        add("ad_title" to (advertInfo?.title ?: ""))
                        add("ad_type" to (advertInfo?.adType ?: ""))
                    }
                attachHomeExposure(
                    itemView,
                    module = StoreExposureUtils.getModuleName(
                        context, *arrayOf(
                            tabName, homeData?.title ?: ""
                        )
                    ),
                    moduleCode = homeData?.id?.toString() ?: "",
                    adPosition = "$position",
                    adId = advertInfo?.adId ?: "",
                    adName = advertInfo?.adName ?: "",
                    omsId = omsId,
                    weight = homeData?.seq ?: -999999,
                    addetail = advertInfo?.adDetail ?: "",
                    others = extraData
                )
            }

        }
    }

}
