/*
 * Binds a home-feed module to a single media card. bindData reads the first detail's community
 * post, fills a MediaEntity and hands it to the OStoreMediaView, or hides that view when there is
 * no post. Each bind replaces reportData with the module's code, title, id and seq, and the click
 * callback and exposure report read those values afterwards. A click opens the video or post
 * detail screen through PostService and then reports the click, while playMedia and pauseMedia let
 * the owner drive playback.
 */
package com.oppo.community.core.widget.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.business.component.widget.media.Config
import com.heytap.store.business.component.widget.media.MediaEntity
import com.heytap.store.business.component.widget.media.OStoreMediaView
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.oppo.community.core.service.services.PostService
import com.oppo.community.core.service.widget.CommunityExposureConstraintLayout
import com.oppo.community.core.widget.R
import com.oppo.community.core.widget.data.ReportData
import com.oppo.community.core.widget.data.home.ModuleConfigBean
import com.oppo.community.core.widget.util.reportContentClick
import com.oppo.community.core.widget.util.reportContentExposureView

class CommunityORecommendViewHolder(private val rootView: View, var reportData: ReportData) :
    BaseRViewHolder<ModuleConfigBean>(rootView) {

    /**
     * Inflates the layout with attachToRoot false, which leaves attaching it to the RecyclerView,
     * and wraps it with the caller's reportData.
     */
    companion object : CommunityHolderCreator {
        override fun createViewHolder(
            parent: ViewGroup,
            viewType: Int,
            reportData: ReportData
        ): BaseRViewHolder<ModuleConfigBean>? {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.widget_o_recommend_layout, parent, false)
            return CommunityORecommendViewHolder(view, reportData)
        }
    }

    fun getView() = rootView

    /**
     * The media view is looked up again on every call, and the safe call makes this a no-op when
     * the layout has no o_store_media view.
     */
    fun playMedia() {
        itemView.findViewById<OStoreMediaView>(R.id.o_store_media)?.play()
    }

    fun pauseMedia() {
        itemView.findViewById<OStoreMediaView>(R.id.o_store_media)?.onPause()
    }

    /**
     * When the router yields no PostService, both branches skip the launch and nothing opens.
     */
    private fun openPost(tid: String, jumpSource: String, isVideo: Boolean) {
        val postService = HTAliasRouter.getInstance().getService(PostService::class.java)
        if (isVideo) {
            postService?.launchVideoDetailActivity(itemView.context, tid, jumpSource)
        } else {
            postService?.launchPostDetailActivity(
                itemView.context, tid, false, jumpSource,
                ""
            )
        }
    }

    /**
     * contentId comes from bean.duration, which bindData fills with the post tid, so the click is
     * reported under the post id.
     */
    private fun reportMediaClick(position: String?, bean: MediaEntity) {
        reportData.let {
            reportContentClick(
                "${it.pageName}${it.tabName}",
                it.moduleCode, it.omsId, it.moduleName,
                it.moduleId, position, it.weight, contentId = bean.duration.toString(),
                adTitle = bean.title
            )
        }
    }

    override fun bindData(data: ModuleConfigBean?) {
        super.bindData(data)
        // A null details list, an empty one, or a first detail without communityPost only hides
        // the media view and keeps the previous reportData.
        val postItemListSize = data?.details?.getOrNull(0)?.communityPost
        if (postItemListSize == null) {
            itemView.findViewById<OStoreMediaView>(R.id.o_store_media)?.let {
                it.visibility = View.GONE
            }
            return
        }
        itemView.findViewById<OStoreMediaView>(R.id.o_store_media)?.let {
            it.visibility = View.VISIBLE
        }
        // Nulls become empty strings, e.g. seq 3 gives weight "3" and a missing id gives moduleId
        // "".
        reportData = reportData.copy(
            moduleCode = data?.moduleCode ?: "", moduleName = data?.title ?: "",
            moduleId = data?.id?.toString() ?: "", weight = data?.seq?.toString() ?: ""
        )
        val entity = MediaEntity()
        // A return inside the inline also lambda exits bindData itself, not just the lambda.
        val postDetails = data?.details?.getOrNull(0).also { detail ->
            if (detail?.communityPost == null) {
                itemView.visibility = View.GONE
                return
            } else {
                itemView.visibility = View.VISIBLE
            }
        }
        // The entity carries post data in its own fields: duration holds the numeric tid and
        // description holds the first video URL.
        entity.duration = postDetails?.communityPost?.tid?.toLong() ?: 0
        // True only for a non-empty videos list, and the click handler later uses this flag to
        // choose the video screen.
        entity.isPlayable = postDetails?.communityPost?.videos?.isNullOrEmpty() == false
        entity.title = postDetails?.title ?: ""
        entity.coverUrl = postDetails?.pic ?: ""
        entity.description = postDetails?.communityPost?.videos?.getOrNull(0)?.url ?: ""
        itemView.findViewById<OStoreMediaView>(R.id.o_store_media)?.also {
            it.setup(Config())
            it.setData(entity)
            it.setClickAction(object : OStoreMediaView.ClickAction {
                override fun onClick(data: MediaEntity) {
                    openPost(
                        data.duration.toString(),
                        "${reportData.pageName}${reportData.tabName}", data.isPlayable
                    )
                    // The position is read from the item's tag at click time and falls back to
                    // "-1" when the item is untagged.
                    val position = itemView.getTag(R.id.community_home_item_pos_key)?.toString() ?: "-1"
                    reportMediaClick(position, data)
                }
            })
        }
        // Exposure is registered on the exposureLayout view, with the tid as contentId and the
        // post title as adTitle.
        val expView = itemView.findViewById<CommunityExposureConstraintLayout>(R.id.exposureLayout)
        reportContentExposureView(
            "${reportData.pageName}${reportData.tabName}",
            reportData.moduleCode,
            reportData.omsId,
            reportData.moduleName,
            reportData.moduleId,
            position.toString(),
            reportData.weight,
            contentId = postDetails?.communityPost?.tid ?: "",
            adTitle = postDetails?.title ?: "",
            view = expView,
        )
    }
}
