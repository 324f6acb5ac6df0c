/*
 * Binds a recommendation-feed item to a topic card by turning up to five of its topics into
 * "#name#" entries, each with a topic-detail deeplink, and reporting an exposure for each entry
 * while binding. Tapping an entry opens its link, runs that topic's callback and reports a click.
 * Tapping "more" opens the topic list and reports a click with fixed values. The item and position
 * are stored at bind time so that clicks, which come later, report the position from the most
 * recent bind.
 */
package com.oppo.community.core.widget.viewholder.topic

import android.app.Activity
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.business.component.widget.topic.ITopicActionListener
import com.heytap.store.business.component.widget.topic.TopicBean
import com.heytap.store.business.component.widget.topic.TopicCardView
import com.heytap.store.business.component.widget.topic.TopicInfo
import com.oppo.community.core.widget.data.ReportData
import com.oppo.community.core.widget.data.home.TopPageRecommendFlowVO
import com.oppo.community.core.widget.databinding.TopicCardItemBinding
import com.oppo.community.core.widget.util.getContentTypeName
import com.oppo.community.core.widget.util.reportContentClick
import com.oppo.community.core.widget.util.reportContentExposure
import com.oppo.community.core.widget.viewholder.CommunityFlowBaseViewHolder

class TopicCardViewHolder(private val binding: TopicCardItemBinding, val reportData: ReportData?) :
    CommunityFlowBaseViewHolder(binding.root) {

    /**
     * Adapter position from the latest bindRecommend, reported as the position in both exposure
     * and click events.
     */
    private var position: Int = 0
    private var infoBean: TopPageRecommendFlowVO? = null

    /**
     * Sends a click event only when reportData is present. The topic argument fills the slot that
     * exposure fills with the entry index, so item clicks pass that index and the "more" action
     * passes 99.
     */
    private fun reportTopic(topicId: String, name: String?, topic: Int) {
        reportData?.apply {
            reportContentClick(
                pageName + tabName,
                moduleCode,
                omsId,
                moduleName,
                moduleId,
                this@TopicCardViewHolder.position.toString(),
                weight,
                null,
                topicId,
                getContentTypeName(4),
                name,
                null,
                topic.toString(),
                adTitle,
                null,
                adModule
            )
        }
    }

    override fun bindRecommend(infoBean: TopPageRecommendFlowVO, position: Int) {
        this.infoBean = infoBean
        this.position = position

        //hot topic
        val topicBeans = ArrayList<TopicBean>()
        // Only the first five topics are shown and reported. A null element still adds an entry,
        // with an empty title and a link whose topic_id is empty.
        infoBean.topicInfo?.take(5)?.forEachIndexed { index, it ->
            val id = it?.id?.toString() ?: ""
            val link = "appstore://www.store.example/app/community/topic/detail?topic_id=$id"
            var title = it?.name
            // For example, name "abc" becomes "#abc#", while a null or empty name gives an empty
            // title with no hashes.
            if (!title.isNullOrEmpty()) {
                title = "#$title#"
            } else {
                title = ""
            }
            topicBeans.add(TopicBean(title, link))

            // Exposure is reported per entry at bind time, so each rebind reports every shown
            // topic again.
            reportData?.apply {
                reportContentExposure(
                    pageName + tabName,
                    moduleCode,
                    omsId,
                    moduleName,
                    moduleId,
                    this@TopicCardViewHolder.position.toString(),
                    weight,
                    "",
                    it?.id?.toString() ?: "",
                    getContentTypeName(4),
                    it?.name ?: "",
                    "",
                    index.toString(),
                    adModule,
                    adTitle
                )
            }
        }
        (itemView as? TopicCardView)?.setData(
            TopicInfo("热聊话题", topicBeans),
            object : ITopicActionListener {
                override fun onItemClick(data: TopicBean, position: Int) {
                    val activity = itemView.context as Activity
                    DeeplinkHelper.navigation(
                        activity,
                        data.link
                    )

                    // The card's position indexes the full topicInfo list, which matches because
                    // the entries are its first five in order; an absent index skips both the
                    // callback and the report.
                    infoBean.topicInfo?.getOrNull(position)?.run {
                        callback?.invoke()
                        //点击上报
                        this@TopicCardViewHolder.reportTopic(
                            id.toString(),
                            name,
                            position
                        )
                    }
                }

                override fun onMoreClick() {
                    val activity = itemView.context as Activity
                    DeeplinkHelper.navigation(
                        activity,
                        "appstore://www.store.example/app/community/topic/list"
                    )

                    reportTopic("topic_list", "话题列表", 99)
                }

            }
        )
    }
}
