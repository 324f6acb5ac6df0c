/*
 * A RecyclerView adapter that shows a list of topic cards followed by a single "no more" footer
 * row. setData replaces the backing list and setDark switches the colour scheme, and both trigger
 * a full rebind through notifyDataSetChanged. The item count is one more than the list size, and
 * getItemViewType marks the last position as the footer. onCreateViewHolder picks the holder from
 * that type, and onBindViewHolder fills cards with image, title, join count, tag and colours. A
 * click on a card passes its TopicBean to the listener set through setItemClickListener.
 */
package com.heytap.unified.comment.inner.android_impl.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.heytap.unified.comment.base.common.TopicBean
import com.heytap.unified.comment.base.common.imageloader.IImageLoader
import com.heytap.unified.comment.base.common.interface_impl.UnifiedImplementsFactory
import com.heytap.unified.comment.base.common.utils.NumUtils
import com.heytap.unified.comment.inner.android_impl.R

class DefaultUnifiedTopicListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val TYPE_NORMAL = 0
        private const val TYPE_FOOTER = 1
    }

    /**
     * Without this JVM name the property setter would compile to setDark(boolean) and clash with
     * the setDark function below; assigning isDark directly does not notify the adapter, while
     * setDark does.
     */
    @set:JvmName("setDarkValue")
    var isDark: Boolean = false
    private var itemClickListener: ((TopicBean) -> Unit)? = null
    private val topicList = mutableListOf<TopicBean>()

    override fun getItemCount(): Int {
        //加一个footer
        return topicList.size + 1
    }

    /**
     * With three topics, positions 0 to 2 are cards and position 3 is the footer; an empty list
     * still yields one footer row at position 0.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == topicList.size) {
            TYPE_FOOTER
        } else {
            TYPE_NORMAL
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NormalViewHolder) {
            // Only positions below topicList.size get a NormalViewHolder, so the position indexes
            // the list directly.
            val bean = topicList[position]
            //动态话题头图
            UnifiedImplementsFactory.getImageLoader().loadImage(bean.topicPicUrl ?: "", holder.topicImg ,
                if (isDark) R.drawable.unified_topic_place_holder_night else R.drawable.unified_topic_place_holder,
                object : IImageLoader.OnLoadListener{
                    // Holders are recycled, so both callbacks set the mask visibility explicitly
                    // rather than relying on a state left by an earlier binding.
                    override fun onLoadFailed() {
                        //隐藏蒙版
                        holder.topicMaskImg.visibility = View.GONE
                    }

                    override fun onLoadSuccess() {
                        //显示蒙版
                        holder.topicMaskImg.visibility = View.VISIBLE

                    }

                }
            )
            //设置动态话题标题
            holder.topicTitle.text = bean.topicTitle ?: ""
            //设置动态话题参与人数
            val numText = NumUtils.getNumAndUnit(bean.joinCount, holder.itemView.context)
            // The number and unit from NumUtils are joined into one string and passed as the
            // single format argument of the join-count text.
            holder.topicJoinCount.text = holder.itemView.context.getString(R.string.unified_topic_join_count_text, numText.num + numText.unit)
            //加载话题tag
            val tagInfo = bean.tagInfos
            // Only the first tag is shown; with no tags the tag view is cleared.
            if(tagInfo.isNotEmpty()) {
                UnifiedImplementsFactory.getImageLoader().loadImage(tagInfo[0].tagUrl,  holder.topicTag)
            } else {
                holder.topicTag.setImageDrawable(null)
            }
            //设置条目点击事件
            holder.itemView.setOnClickListener {
                // The listener is read when the click happens, so one set after binding still
                // receives clicks; if none is set, the click does nothing.
                itemClickListener?.invoke(bean)
            }
            // Colours are reapplied on every bind so that a recycled holder matches the current
            // isDark value; the strings are ARGB hex with a leading alpha byte.
            if (isDark) {
                holder.itemBackground.setBackgroundResource(R.drawable.unified_comment_topic_list_item_selector_night)
                holder.topicTitle.setTextColor(Color.parseColor("#D8FFFFFF"))
                holder.topicJoinCount.setTextColor(Color.parseColor("#8CFFFFFF"))
            } else {
                holder.itemBackground.setBackgroundResource(R.drawable.unified_comment_topic_list_item_selector)
                holder.topicTitle.setTextColor(Color.parseColor("#D8000000"))
                holder.topicJoinCount.setTextColor(Color.parseColor("#8C000000"))
            }
        }
        if (holder is FooterViewHolder) {
            //设置fotter 跟正文不同样式
            if (isDark) {
                holder.noMoreText.setTextColor(Color.parseColor("#8CFFFFFF"))
            } else {
                holder.noMoreText.setTextColor(Color.parseColor("#4C000000"))
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.unified_comment_topic_list_item, parent, false)
        val footerView = LayoutInflater.from(parent.context).inflate(R.layout.unified_comment_topic_list_no_more_item, parent, false)
        // TYPE_NORMAL selects the card layout; any other view type gets the footer.
        return if (viewType == TYPE_NORMAL) {
            NormalViewHolder(itemView, isDark)
        } else {
            FooterViewHolder(footerView, isDark)
        }
    }

    /**
     * Every visible row is rebound, so both the cards and the footer pick up the new colours.
     */
    fun setDark(isDark: Boolean) {
        this.isDark = isDark
        notifyDataSetChanged()
    }

    fun setItemClickListener(listener: (TopicBean) -> Unit) {
        itemClickListener = listener
    }

    /**
     * The elements are copied into the adapter's own list, so later changes to the caller's list
     * are not shown until setData is called again.
     */
    fun setData(data: List<TopicBean>) {
        topicList.clear()
        topicList.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * View lookups are done once per inflated card and reused on each rebind.
     */
    class NormalViewHolder(itemView: View, isDark: Boolean) : RecyclerView.ViewHolder(itemView) {
        //条目底层
        val itemBackground: ConstraintLayout = itemView.findViewById(R.id.topic_list_item_bg)
        //动态话题头图
        val topicImg : ImageView = itemView.findViewById(R.id.iv_topic_header)
        //蒙版图片
        val topicMaskImg : ImageView = itemView.findViewById(R.id.iv_topic_header_mask)
        //动态话题标题
        val topicTitle : TextView = itemView.findViewById(R.id.tv_topic_title)
        //动态话题参与数量
        val topicJoinCount : TextView = itemView.findViewById(R.id.tv_topic_join_count)
        //动态话题tag
        val topicTag : ImageView = itemView.findViewById(R.id.iv_topic_tag)
    }

    /**
     * Holds the single text view whose colour changes with the dark setting.
     */
    class FooterViewHolder(itemView: View, isDark: Boolean) : RecyclerView.ViewHolder(itemView) {
        //已经没有更多的文本
        val noMoreText : TextView = itemView.findViewById(R.id.tv_no_more)
    }
}
