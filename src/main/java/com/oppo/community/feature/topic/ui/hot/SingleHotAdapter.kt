/*
 * Binds each hot-topic card in a list: its cover image, name, discussion count, optional colours
 * and a looping strip of the topic's posts. convert runs on every bind, so each view it touches is
 * set again from the item. Colour strings that fail to parse are logged rather than stopping the
 * bind. The fragment passed in supplies the lifecycle owner for the post strip and is handed on to
 * TopicLoopPostAdapter. Taps on the card or its button open the topic detail screen and report a
 * click built by buildExposureBean.
 */
package com.oppo.community.feature.topic.ui.hot

import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.common.utils.LogLevel
import com.oppo.community.core.common.utils.isIgnorable
import com.oppo.community.core.common.utils.log
import com.oppo.community.core.common.utils.simpleClassName
import com.oppo.community.core.service.formatCount
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.report.bean.ItemExposureBean
import com.oppo.community.feature.topic.R
import com.oppo.community.feature.topic.data.bean.HotTopicWrapBean
import com.oppo.community.feature.topic.databinding.TopicItemHotSingleBinding
import com.oppo.community.feature.topic.ui.detail.TopicDetailActivity

internal class SingleHotAdapter(private val fragment: Fragment) :
    BaseQuickAdapter<HotTopicWrapBean, BaseViewHolder>(R.layout.topic_item_hot_single) {

    override fun convert(helper: BaseViewHolder, item: HotTopicWrapBean) {
        val binding = TopicItemHotSingleBinding.bind(helper.itemView)

        // The corner radius is 8dp converted to pixels with the system display metrics, and a null
        // URL becomes an empty request.
        ImageLoader.request(item.imgUrl.orEmpty())
            .cornerRadius(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f,
                    Resources.getSystem().displayMetrics
                )
            )
            .scaleType(ImageView.ScaleType.CENTER_CROP)
            .load(binding.ivTopicCover)

        binding.tvTopicName.text =
            mContext.getString(R.string.topic_name_format, item.hotTopic?.topicName)

        // A missing count is shown as 0 before formatCount formats it.
        binding.tvPostSum.text = mContext.getString(
            R.string.topic_discuss_sum_format,
            (item.hotTopic?.hotDiscussionCount ?: 0).toLong().formatCount()
        )

        // Blank values leave the button colour unchanged; parseColor throws on strings it cannot
        // read, and these are logged so the rest of the card still binds.
        item.buttonColorValue?.takeIf { it.isNotBlank() }?.let {
            try {
                binding.btnLookTopic.setDrawableColor(Color.parseColor(it))
            } catch (e: Exception) {
                logUpError(e.message)
            }
        }

        item.buttonDescribeColorValue?.takeIf { it.isNotBlank() }?.let {
            try {
                binding.btnLookTopic.setTextColor(Color.parseColor(it))
            } catch (e: Exception) {
                logUpError(e.message)
            }
        }

        // Cleared first so a recycled view does not keep the previous card's colour when this item
        // has none or its value fails to parse.
        binding.root.background = null
        item.cardBackground?.takeIf { it.isNotBlank() }?.let {
            try {
                binding.root.setBackgroundColor(Color.parseColor(it.trim()))
            } catch (e: Exception) {
                logUpError(e.message)
            }
        }

        var posts = item.hotTopic?.threads ?: emptyList()
        // Hidden when scrolling is off, or when it is on but no posts are to be shown in front
        binding.rvScrollPost.isVisible = posts.isNotEmpty() && item.isScrolling != 0 &&
                (item.isScrolling != 1 || item.showFrontNum != 0)
        // Visibility was decided on the full list, and here the list is cut to the first
        // showFrontNum posts. For example, 5 threads with showFrontNum 3 and isScrolling 1 give a
        // visible strip of 3, while showFrontNum 0 hides the strip and leaves no posts to set.
        item.showFrontNum?.let {
            posts = posts.take(it)
        }

        if (posts.isNotEmpty()) {
            binding.rvScrollPost.setLoopAdapter(
                TopicLoopPostAdapter(posts, fragment)
            )
            binding.rvScrollPost.bindLifecycleOwner(fragment.viewLifecycleOwner)
        }

        binding.btnLookTopic.text = item.buttonDescribe
        binding.root.setOnClickListener {
            TopicDetailActivity.start(mContext, item.topicId.toString())
            // The position is read when the view is tapped, not when it is bound, so it matches
            // where the card sits at that moment.
            ReportManager.instance.reportAdClick(buildExposureBean(helper.bindingAdapterPosition, item))
        }
        binding.btnLookTopic.setOnClickListener {
            TopicDetailActivity.start(mContext, item.topicId.toString())
            ReportManager.instance.reportAdClick(buildExposureBean(helper.bindingAdapterPosition, item))
        }
    }

    // Logs the message, tagged with the first stack frame outside the logger
    private fun logUpError(message: String?) {
        val level = LogLevel.ERROR.value
        // The tag is the simple class name of the first frame for which isIgnorable is false, or
        // empty if there is no such frame.
        val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
        val tag = element?.let { simpleClassName(it) }
        log(level, tag ?: "", message, null)
    }


    /**
     * The position and topic id are stored as strings, and a missing topic name becomes empty.
     */
    private fun buildExposureBean(position: Int, topic: HotTopicWrapBean): ItemExposureBean {
        return ItemExposureBean().apply {
            module = "社区-圈子-热门话题"
            moduleType = "社区"
            moduleCode = ""
            experimentID = ""
            adPosition = "${position}"
            adID = "${topic.topicId}"
            adName = topic.hotTopic?.topicName ?: ""
            adStatus = "热门圈子"
            adDetail = ""
            contentTransparent = ""
        }
    }


}
