/*
 * Renders a titled list of topic entries inside a linear layout and forwards taps to a listener.
 * setData stores both the data and the listener, while updateData replaces only the data; both
 * then rebuild the rows through bindView. Each rebuild starts by clearing the row container, so
 * calling either method again refreshes the rows rather than appending to them.
 */
package com.heytap.store.business.component.widget.topic

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.heytap.store.business.component.R
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetTopicViewBinding
import com.heytap.store.business.component.utils.setDebouncedClickListener

class TopicCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var binding: PfHeytapBusinessWidgetTopicViewBinding?

    private var topicInfo : TopicInfo? = null

    private var actionListener : ITopicActionListener? = null

    init {
        // Inflates the layout and attaches it to this view during construction, so binding is set
        // before any data arrives.
        binding = PfHeytapBusinessWidgetTopicViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setData(data : TopicInfo, listener: ITopicActionListener?) {
        this.topicInfo = data
        this.actionListener = listener
        bindView()
    }

    /**
     * Keeps the listener from the last setData call; if setData was never called, the listener is
     * null and taps do nothing.
     */
    fun updateData(data : TopicInfo){
        this.topicInfo = data
        bindView()
    }

    private fun bindView(){
        binding?.titleContainer?.setDebouncedClickListener {
            actionListener?.onMoreClick()
        }
        // Clearing first stops rows from duplicating when bindView runs again.
        binding?.topicContainer?.removeAllViews()
        binding?.title?.text = topicInfo?.title
        topicInfo?.data?.forEachIndexed { index, bean ->
            val itemView = LayoutInflater.from(context).inflate(R.layout.pf_heytap_business_widget_item_topic, this, false) as TextView?
            if (itemView != null) {
                itemView.text = bean.title
                binding?.topicContainer?.addView(itemView)
                itemView.setDebouncedClickListener {
                    // The index is the bean's position in topicInfo.data; for example, the third
                    // bean reports 2.
                    actionListener?.onItemClick(bean,index)
                }
            }
        }
    }

}
