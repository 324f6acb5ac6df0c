/*
 * Adapter that binds each hot topic in a BaseQuickAdapter list from
 * R.layout.topic_item_hot_double. For each item, convert shows the cover through ImageLoader and
 * loads the same URL again through Glide as a Bitmap. From that bitmap's dominant color it builds
 * a mask that fades from opaque to transparent and has rounded top corners. The adapter also fills
 * the topic name and discussion count, and sets a click that opens topic detail and reports an ad
 * click through buildExposureBean.
 */
package com.oppo.community.feature.topic.ui.hot

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.service.createGradientDrawable
import com.oppo.community.core.service.extractDominantColor
import com.oppo.community.core.service.formatCount
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.report.bean.ItemExposureBean
import com.oppo.community.feature.topic.R
import com.oppo.community.feature.topic.data.bean.HotTopicWrapBean
import com.oppo.community.feature.topic.databinding.TopicItemHotDoubleBinding
import com.oppo.community.feature.topic.ui.detail.TopicDetailActivity

class DoubleHotAdapter :
    BaseQuickAdapter<HotTopicWrapBean, BaseViewHolder>(R.layout.topic_item_hot_double) {
    override fun convert(helper: BaseViewHolder, item: HotTopicWrapBean) {
        // Each convert call wraps the item's existing views in a binding, so no views are inflated
        // here.
        val binding = TopicItemHotDoubleBinding.bind(helper.itemView)

        // 加载封面图片
        ImageLoader.load(item.imgUrl ?: "")
            .cornerRadius(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
                )
            ).scaleType(ImageView.ScaleType.CENTER_CROP)
            .loadWithListener(binding.ivTopicCover)

        // 使用 Glide 加载封面，并动态设置蒙板颜色
        Glide.with(mContext).asBitmap()
            .load(item.imgUrl ?: "").into(object : CustomTarget<Bitmap>() {
                private var loadedBitmap: Bitmap? = null // 用于存储加载的 Bitmap
                override fun onResourceReady(
                    resource: Bitmap, transition: Transition<in Bitmap>?
                ) {
                    // Any exception thrown during color extraction or drawable creation is
                    // swallowed, and the mask keeps whatever background it already had.
                    try {
                        loadedBitmap = resource // 存储 Bitmap 引用
                        if (resource != null) {
                            // startAlpha 255 and endAlpha 0 make the dominant color fully opaque
                            // at one end and fully clear at the other; the 16dp top corners match
                            // the 16dp radius used for the cover.
                            resource.extractDominantColor(mContext) { dominantColor ->
                                val gradientDrawable = createGradientDrawable(
                                    color = dominantColor,
                                    startAlpha = 255,
                                    endAlpha = 0,
                                    topLeft = TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP,
                                        16f,
                                        Resources.getSystem().displayMetrics
                                    ),
                                    topRight = TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP,
                                        16f,
                                        Resources.getSystem().displayMetrics
                                    )
                                )
                                binding.viewMask.background = gradientDrawable
                            }
                        }
                    } catch (_: Exception) {
                    }

                }

                // Glide calls this when the target's bitmap is released, so the stored reference
                // is dropped here.
                override fun onLoadCleared(placeholder: Drawable?) {
                    // 在 Bitmap 被清除时释放引用
                    loadedBitmap = null
                }
            })
        // The name is inserted into topic_name_format; a null name is still passed to getString as
        // the format argument.
        binding.tvTopicName.text =
            mContext.getString(R.string.topic_name_format, item.hotTopic?.topicName)
        binding.tvPostSum.text = mContext.getString(
            R.string.topic_discuss_sum_format,
            formatCount(item.hotTopic?.hotDiscussionCount?.toLong() ?: 0L)
        )
        //添加点击事件
        binding.root.setOnClickListener {
            // bindingAdapterPosition is read at click time, so it reflects where the item is when
            // tapped and can be RecyclerView.NO_POSITION (-1) while the item is being removed.
            TopicDetailActivity.start(mContext, "${item.topicId}")
            //广告位点击
            ReportManager.reportAdClick(buildExposureBean(helper.bindingAdapterPosition, item))
        }
    }
    /**
     * 构建曝光埋点Bean
     */
    private fun buildExposureBean(position: Int, topic: HotTopicWrapBean): ItemExposureBean {
        // Builds the same fields as CirclePagerViewHolder's builder: fixed module labels, the
        // position and topic id as text, and an empty name when the topic has none.
        return ItemExposureBean().apply {
            module = "社区-圈子-热门话题"
            moduleType = "社区"
            moduleCode = ""
            experimentID = ""
            adPosition = "$position"
            adID = "${topic.topicId}"
            adName = topic.hotTopic?.topicName ?: ""
            adStatus = "热门圈子"
            adDetail = ""
            contentTransparent = ""
        }
    }
}
