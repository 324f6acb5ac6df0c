package com.heytap.store.business.comment.utils

import android.app.Activity
import android.content.Intent
import com.heytap.store.business.comment.CommentImageGalleryActivity
import com.heytap.store.business.comment.R
import com.heytap.store.business.comment.data.entity.Comment
import com.heytap.store.business.comment.data.entity.InfoEntity
import com.heytap.store.business.comment.data.entity.ViewEntity

/**
 * 评价详情页工具类
 * 用于处理评价详情相关的工具方法
 */
object CommentDetailContentUtils {

    /**
     * 打开全屏图片预览（评价详情页）
     * 自动创建 InfoEntity + Intent + overridePendingTransition
     *
     * @param data 评价数据
     * @param images 图片列表
     * @param videoUrl 视频链接
     * @param startPosition 起始位置
     * @param hasVideo 是否有视频
     * @param activity Activity 实例
     */
    fun openImageGallery(
        data: Comment,
        images: List<String>,
        videoUrl: String,
        startPosition: Int,
        hasVideo: Boolean,
        activity: Activity
    ) {
        // No gallery opens without images, even when hasVideo is true.
        if (images.isEmpty()) return
        
        // 创建 ViewEntity 并使用 apply 初始化
        val viewEntity = ViewEntity().apply {
            imageList = images
            position = startPosition
            this.videoUrl = videoUrl
            this.hasVideo = hasVideo
            // 使用 apply 创建 InfoEntity
            infoEntity = InfoEntity().apply {
                // Null or empty content shows a placeholder text, while content below keeps the
                // raw, possibly null, value.
                commentContent = if (data.content.isNullOrEmpty()) {
                    "该用户未填写评价内容"
                } else {
                    data.content
                }
                // The SKU attribute, skuId and spuId all stay null when orderItemInfo is null.
                commentType = data.orderItemInfo?.skuAttrValue
                star = data.star
                element = true
                content = data.content
                skuId = data.orderItemInfo?.skuId
                spuId = data.orderItemInfo?.spuId
            }
        }
        
        // 创建 Intent
        val intent = Intent(activity, CommentImageGalleryActivity::class.java)
            .apply {
                // putExtra only accepts objects as Parcelable or Serializable, so ViewEntity must
                // stay one of these.
                putExtra("imageGalleryData", viewEntity)
            }
        
        // 启动 Activity
        activity.startActivity(intent)
        
        // 设置过渡动画
        activity.overridePendingTransition(R.anim.pf_ip_image_gallery_in_anim, 0)
    }
}
