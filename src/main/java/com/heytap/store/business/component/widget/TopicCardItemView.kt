/*
 * Shows one topic card: the topic label, title, user name, cover picture and circular avatar. It
 * builds the card from a generated view binding. The card shape and the click handlers are set up
 * once during construction, and each handler calls whatever lambdas were stored by the most recent
 * bindEntity call. That lets a recycled card be rebound to new data and callbacks without
 * attaching new listeners.
 */
package com.heytap.store.business.component.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.heytap.store.base.core.R
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetTopicCardItemBinding
import com.heytap.store.business.component.entity.TopicCardItemEntity
import com.heytap.store.business.component.utils.setRectRadius
import com.heytap.store.business.component.view.IOStoreView
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils

class TopicCardItemView : ConstraintLayout, IOStoreView<PfHeytapBusinessWidgetTopicCardItemBinding> {

    /**
     * This property is declared above the init block, so it is already inflated when initView
     * runs. Moving it below the init block would make initView read an unset binding.
     */
    private val binding: PfHeytapBusinessWidgetTopicCardItemBinding =
        PfHeytapBusinessWidgetTopicCardItemBinding.inflate(LayoutInflater.from(context), this)

    /**
     * These start as null, so a tap before bindEntity, or with a null lambda, does nothing.
     */
    private var itemClickListener: (() -> Unit)? = null
    private var topicClickListener: (() -> Unit)? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    override val viewBinding: PfHeytapBusinessWidgetTopicCardItemBinding
        get() = binding

    init {
        initView()
    }

    private fun initView() {
        val topicDrawable = GradientDrawable()
        // A 41dp radius rounds the ends of the topic label into a pill shape.
        topicDrawable.cornerRadius = SizeUtils.dp2px(41).toFloat()
        topicDrawable.setColor(ContextCompat.getColor(context, R.color.oui_color_text_secondaryvariant))
        binding.tvTopic.background = topicDrawable
        // The whole card gets 12dp corners.
        binding.root.setRectRadius(SizeUtils.dp2px(12).toFloat())

        binding.root.setOnClickListener {
            itemClickListener?.invoke()
        }
        binding.tvTopic.setOnClickListener {
            topicClickListener?.invoke()
        }
    }

    /**
     * Each call replaces both callbacks and reloads both images, which makes it safe to call again
     * on a reused view.
     */
    fun bindEntity(entity: TopicCardItemEntity, itemClick: (() -> Unit)?, topicClick: (() -> Unit)?) {
        this.itemClickListener = itemClick
        this.topicClickListener = topicClick

        binding.tvTopic.text = entity.topic
        binding.tvTitle.text = entity.title
        binding.tvUserName.text = entity.userName
        ImageLoader
            .load(entity.coverUrl)
            .loadWithListener(binding.ivCover)
        ImageLoader
            .load(entity.avatarUrl)
            .asCircle()
            .loadWithListener(binding.ivAvatar)
    }
}
