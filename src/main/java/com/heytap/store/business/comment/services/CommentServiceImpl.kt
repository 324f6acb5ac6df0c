/*
 * Routed implementation of ICommentService that passes report dialogs to CommentReportUtil and
 * turns a GalleryData bundle into a ViewEntity for the gallery activity. openImageGallery reads
 * the serialized data, sets video flags, logs a click for a video opened at position 0, copies
 * comment fields into an InfoEntity, then starts the activity with an enter animation. The result
 * listener is kept in a field until the setter replaces it; this class never calls it itself.
 */
package com.heytap.store.business.comment.services

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.heytap.store.business.comment.CommentImageGalleryActivity
import com.heytap.store.business.comment.R
import com.heytap.store.business.comment.data.entity.InfoEntity
import com.heytap.store.business.comment.data.entity.IssueType
import com.heytap.store.business.comment.data.entity.ViewEntity
import com.heytap.store.business.comment.fragments.CommentDetailFragment
import com.heytap.store.business.comment.service.GALLERY_DATA_KEY
import com.heytap.store.business.comment.service.GalleryData
import com.heytap.store.business.comment.service.ICommentService
import com.heytap.store.business.comment.utils.CommentReportUtil
import com.heytap.store.business.comment.utils.reportElementClick
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.NetworkUtils

/**
 * 客户端多媒体模块对外开放接口
 */
@Route(path = "/comment/commentservice")
class CommentServiceImpl : ICommentService {

    /**
     * Written only by setReportResultListener and read by getReportListener; null until set.
     */
    private var reportListener: ((skuIds: List<String>?, type: Int) -> Unit)? = null

    /**
     * 打开评论举报
     */
    override fun openReport(activity: Activity, reportClickListener: ((Boolean) -> Unit)) {
        // A new CommentReportUtil is made on each call, so this class keeps no dialog state.
        CommentReportUtil().showReportDialog(activity, reportClickListener)
    }

    override fun getReportListener(): ((skuIds: List<String>?, type: Int) -> Unit)? = reportListener

    override fun getDetailFragmentClass(): Class<*> {
        return CommentDetailFragment::class.java
    }

    override fun setReportResultListener(listener: ((skuIds: List<String>?, type: Int) -> Unit)?) {
        reportListener = listener
    }

    override fun openIssueReport(
        activity: Activity,
        reportList: MutableList<IssueType>,
        reportListener: (reportCode: Int, reportRemark: String?) -> Unit
    ) {
        CommentReportUtil().showReportSelectDialog(activity, reportList, reportListener)
    }

    override fun openImageGallery(context: Activity?, bundle: Bundle) {
        // A missing key or a value of another type gives null, and then the method does nothing.
        val data = bundle.getSerializable(GALLERY_DATA_KEY) as? GalleryData
        data?.let {
            val entity = ViewEntity()
            if (!it.videoUrl.isNullOrEmpty()) {
                entity.hasVideo = true
                entity.videoUrl = it.videoUrl
                // Looping playback is switched on only over Wi-Fi; otherwise the entity keeps its
                // default.
                if (NetworkUtils.isWifiConnected(ContextGetterUtils.getContext())) {
                    entity.videoLoopPlay = true
                }

                // The click is logged only when the gallery opens at the first item; video_time is
                // videoTime divided by 1000 and truncated, e.g. 12500 gives "12" and null gives
                // "0".
                if (it.position == 0) {
                    val dataList = mutableListOf<Pair<String, String>>()
                    dataList.add(Pair("sku_id", it.skuId ?: ""))
                    dataList.add(Pair("spu_id", it.spuId ?: ""))
                    dataList.add(Pair("evaluate_words", it.commentContent ?: ""))
                    dataList.add(Pair("video_time", ((it.videoTime ?: 0L) / 1000).toInt().toString()))
                    reportElementClick(
                        "300",
                        "商品详情页",
                        "18",
                        "用户评价",
                        "20",
                        "3001820",
                        "点击视频卡片",
                        dataList
                    )
                }
            }
            entity.imageList = it.list
            entity.position = it.position
            val entityInfo = InfoEntity()
            // Null or empty content is replaced by a fixed placeholder text.
            entityInfo.commentContent = if (!it.commentContent.isNullOrEmpty()) {
                it.commentContent
            } else {
                "该用户未填写评价内容"
            }
            entityInfo.commentType = it.commentType
            entityInfo.star = it.star
            entityInfo.element = it.element
            entityInfo.content = it.content
            entityInfo.skuId = it.skuId
            entityInfo.spuId = it.spuId
            entity.infoEntity = entityInfo
            // With a null activity the entities are built, but no screen opens.
            context?.let { c ->
                val intent = Intent(c, CommentImageGalleryActivity::class.java)
                intent.putExtra("imageGalleryData", entity)
                c.startActivity(intent)
                // Only the enter animation is set; 0 means no exit animation.
                c.overridePendingTransition(R.anim.pf_ip_image_gallery_in_anim, 0)
            }
        }
    }

    /**
     * No setup is done when this provider is initialized.
     */
    override fun init(context: Context?) {
    }
}
