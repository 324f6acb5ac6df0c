/*
 * Shows a module's details as a flipping announcement strip. bindData turns each detail into an
 * AnnounceBean and binds the list to the AnnouncementView, together with a listener that reports
 * exposures and clicks. Each bind replaces reportData with module fields plus the first detail's
 * secondTitle as positionId, and the listener reads reportData whenever a callback fires.
 * playAnnouncement and pauseAnnouncement start and stop the flipping, and an empty details list
 * hides the view instead.
 */
package com.oppo.community.core.widget.viewholder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.business.component.widget.announcement.AnnounceBean
import com.heytap.store.business.component.widget.announcement.AnnounceConfig
import com.heytap.store.business.component.widget.announcement.AnnounceType
import com.heytap.store.business.component.widget.announcement.AnnouncementView
import com.heytap.store.business.component.widget.announcement.IAnnounceActionListener
import com.oppo.community.core.widget.R
import com.oppo.community.core.widget.data.ReportData
import com.oppo.community.core.widget.data.home.ModuleConfigBean
import com.oppo.community.core.widget.util.reportContentClick
import com.oppo.community.core.widget.util.reportContentExposure

class CommunityPlacardViewHolder(private val rootView: View, var reportData: ReportData) :
    BaseRViewHolder<ModuleConfigBean>(rootView) {

    /**
     * Inflates the placard layout without attaching it to the parent and passes reportData through
     * unchanged.
     */
    companion object : CommunityHolderCreator {
        override fun createViewHolder(
            parent: ViewGroup,
            viewType: Int,
            reportData: ReportData
        ): BaseRViewHolder<ModuleConfigBean>? {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.widget_placard_layout, parent, false)
            return CommunityPlacardViewHolder(view, reportData)
        }
    }

    fun view() = rootView

    fun playAnnouncement() {
        itemView.findViewById<AnnouncementView>(R.id.announcementView)?.also {
            // AnnouncementView has no separate prepare step; startFlipping schedules the flips.
            it.startFlipping()
        }
    }

    /**
     * This is a no-op through the safe call when the layout lacks announcementView.
     */
    fun pauseAnnouncement() {
        itemView.findViewById<AnnouncementView>(R.id.announcementView)?.stopFlipping()
    }

    /**
     * Sends a click report through reportContentClick, and onAnnounceClick is its only caller.
     * adUrl prefers a non-empty id and otherwise falls back to link, e.g. id "" with link "x"
     * reports "x", and a null link gives "".
     */
    private fun reportAnnounceExposure(position: String?, bean: AnnounceBean) {
        reportData.let {
            reportContentClick(
                "${it.pageName}${it.tabName}", it.moduleCode,
                it.omsId, it.moduleName, it.moduleId,
                position, it.weight, adTitle = bean.title ?: "",
                adDetail = bean.subtitle ?: "",
                adUrl = if (bean.id.isNullOrEmpty()) bean.link ?: "" else bean.id ?: ""
            )
        }
    }

    override fun bindData(data: ModuleConfigBean?) {
        super.bindData(data)
        // A null or empty details list hides the view and returns before reportData is updated, so
        // the previous module's values stay in place.
        if (data?.details.isNullOrEmpty()) {
            itemView.findViewById<AnnouncementView>(R.id.announcementView)?.let {
                it.visibility = View.GONE
            }
            return
        }
        itemView.findViewById<AnnouncementView>(R.id.announcementView)?.let {
            it.visibility = View.VISIBLE
        }
        // positionId is taken from the first detail's secondTitle, or "" when that is null.
        reportData = reportData.copy(
            moduleCode = data?.moduleCode ?: "", moduleName = data?.title ?: "",
            moduleId = data?.id?.toString() ?: "", weight = data?.seq?.toString() ?: "",
            positionId = data?.details?.getOrNull(0)?.secondTitle ?: ""
        )
        val announceList = ArrayList<AnnounceBean>()
        // One bean is built per detail, in list order. For landingType 1 the first argument is
        // landingData and the last is a community article deep link with landingData as article_id
        // and pageName plus tabName as page_source. Any other landingType gives an empty first
        // argument and uses landingData, or "", as the link. prefixType 2 marks the bean
        // COMMUNITY, and any other value marks it STORE.
        data?.details?.forEach {
            announceList.add(
                AnnounceBean(
                    when (it.landingType) {
                        1 -> {
                            it.landingData
                        }
                        else -> ""
                    },
                    when (it.prefixType) {
                        2 -> AnnounceType.COMMUNITY
                        else -> AnnounceType.STORE
                    },
                    it.title ?: "",
                    it.secondTitle,
                    when (it.landingType) {
                        1 -> {
                            // community
                            "examplemall://www.mall.example/app/community/article/detail?article_id=${it.landingData ?: ""}&page_source=${reportData.pageName}${reportData.tabName}"
                        }
                        else -> {
                            it.landingData ?: ""
                        }
                    }
                )
            )
        }
        // The whole list is bound at once, and the callbacks read reportData only when they fire,
        // so they see the values set by the latest bind.
        itemView.findViewById<AnnouncementView>(R.id.announcementView)?.bind(
            announceList, AnnounceConfig(3000),
            object : IAnnounceActionListener {
                override fun onAnnounceExpose(bean: AnnounceBean) {
                    reportData.let {
                        // Position comes from the item's tag, or "-1" when it is untagged. The
                        // subtitle is reported as adDetail.
                        reportContentExposure(
                            "${it.pageName}${it.tabName}",
                            it.moduleCode,
                            it.omsId,
                            it.moduleName,
                            it.moduleId,
                            itemView.getTag(R.id.community_home_item_pos_key)?.toString()
                                ?: "-1",
                            it.weight,
                            adTitle = bean.title ?: "",
                            adDetail = bean.subtitle ?: ""
                        )
                    }
                }

                override fun onAnnounceClick(bean: AnnounceBean) {
                    // Navigation runs before the report. The cast requires the holder's context to
                    // be an Activity, otherwise it throws ClassCastException and no click is
                    // reported.
                    DeeplinkHelper.navigation(context as Activity, bean.link)
                    reportAnnounceExposure(
                        itemView.getTag(R.id.community_home_item_pos_key)?.toString() ?: "-1",
                        bean
                    )
                }

            })

    }
}
