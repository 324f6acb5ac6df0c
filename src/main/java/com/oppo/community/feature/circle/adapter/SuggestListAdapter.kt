/*
 * Binds feedback suggestion rows for a BaseQuickAdapter list, where convert builds a view binding
 * per row, fills text, background and voter avatars, and reports an exposure bean. Rows with a
 * vote show either two vote buttons, which forward to voteClickListener, or a read-only result
 * seekbar, optionally animated. Seekbar animators are kept per view in seekbarAnimators so that
 * rebinding a recycled row cancels the previous row's animation first. Row and comment clicks open
 * a deeplink and report a click only when item.type is 1; otherwise they show a toast.
 */
package com.oppo.community.feature.circle.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.base.core.util.ToastUtil
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.platform.tools.SizeUtils
import com.oppo.community.core.service.CircleCropTransform
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.report.bean.ItemExposureBean
import com.oppo.community.core.service.util.DataConvertUtil
import com.oppo.community.core.service.util.DisplayUtil
import com.oppo.community.feature.circle.R
import com.oppo.community.feature.circle.data.bean.SuggestItemInfoBean
import com.oppo.community.feature.circle.databinding.SuggestListItemBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class SuggestListAdapter :
    BaseQuickAdapter<SuggestItemInfoBean, BaseViewHolder>(R.layout.suggest_list_item) {

    /**
     * Receives the adapter position and true for the positive option or false for the negative
     * one; invoked only when item.type is not 2.
     */
    var voteClickListener: ((Int, Boolean) -> Unit)? = null
    /**
     * Receives the row position after an uncancelled seekbar animation ends naturally.
     */
    var animationEndListener: ((Int) -> Unit)? = null

    /**
     * Keyed by the seekbar view, not by position, because recycled rows reuse the same view; an
     * entry lives from start until that same animator ends.
     */
    private val seekbarAnimators = HashMap<AppCompatSeekBar, Animator>()

    private fun bindItemView(
        binding: SuggestListItemBinding,
        item: SuggestItemInfoBean,
        position: Int
    ) {
        // Cancelling marks the old animator's listener as canceled, so a row rebound to another
        // item neither gets its progress overwritten nor fires animationEndListener with the old
        // position.
        seekbarAnimators.remove(binding.seekbar)?.cancel()
        // Only the first row gets the rounded-top drawable and a 4dp top inset; later rows use the
        // plain card color with no top padding.
        if (position == 0) {
            binding.root.setBackgroundResource(com.oppo.community.core.service.R.drawable.feed_bg_corner_top)
            binding.root.setPadding(
                SizeUtils.dp2px(16f),
                SizeUtils.dp2px(4f),
                SizeUtils.dp2px(16f),
                SizeUtils.dp2px(8f)
            )
        } else {
            binding.root.setBackgroundResource(com.heytap.store.base.core.R.color.oui_color_container_card)
            binding.root.setPadding(
                SizeUtils.dp2px(16f),
                0,
                SizeUtils.dp2px(16f),
                SizeUtils.dp2px(8f)
            )
        }
        binding.tvFeedbackTitle.text = item.title
        binding.tvFeedbackContent.text = item.content.trimEnd()
        binding.tvPublishDate.text = item.publishDate
        val commentNumber = item.commentNumber
        // A null comment count shows as "0".
        binding.tvSuggestCommentSum.text = commentNumber  ?: "0"
        // Unlike a click on the whole row, this appends autoScroll=true to the detail link.
        binding.tvSuggestCommentSum.setOnClickListener {
           openDetailWithScroll(item, position, it)
           SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // The whole vote block is shown only when the item carries a vote; the publish date is
        // hidden for collected items.
        binding.clVote.isVisible = item.vote != null
        binding.groupPublishDate.isVisible = !item.isCollect
        binding.tvViewNumber.text = mContext.getString(R.string.feedback_view_number_format,item.viewNumber)
        binding.ivAccept.isVisible = item.isAccept
        binding.root.setOnClickListener {
           openDetail(item, position, it)
           SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        item.vote?.let { vote ->
            binding.groupVoteButton.isVisible = !vote.hasJoin
            binding.clVoteSeek.isVisible = vote.hasJoin //两种状态：未投票时显示投票按钮，已投票时显示投票结果
            binding.tvJoinNumber.text = vote.joinNumber

            //avatar，参与投票的用户头像列表，最多取4个
            binding.llAvatarContent.removeAllViews()
            // At most the first four avatar URLs are used; views are removed first so a recycled
            // row does not keep the previous item's avatars.
            val avatarList = mutableListOf<String>().apply { addAll(vote.avatars.take(4)) }
            binding.llAvatarContent.isVisible = avatarList.isNotEmpty()
            if (avatarList.isNotEmpty()) {

                //解决头像重叠，例如：12 会变成 21
                // 左边头像层级小于右边
                avatarList.reversed().forEachIndexed { index, avatarUrl ->
                    val imageView = ImageView(mContext)
                    // With 3 avatars, lastIndex is 2: the reversed list puts the original last
                    // avatar at 24dp, the middle one at 12dp and the original first at 0dp, added
                    // last. Each avatar is 16dp wide, so neighbours overlap by 4dp.
                    val startMargin = DisplayUtil.dp2px(mContext, 12 * (avatarList.lastIndex - index))

                   val layoutParams =  FrameLayout.LayoutParams(
                        DisplayUtil.dp2px(mContext, 16f),
                        DisplayUtil.dp2px(mContext, 16f)
                    ).apply {
                        marginStart = startMargin
                        gravity = Gravity.NO_GRAVITY
                    }

                    val options = RequestOptions.bitmapTransform(
                        CircleCropTransform(1, 1f, Color.WHITE)
                    )

                    // The default header drawable is shown while loading and on failure.
                    Glide.with(mContext).load(avatarUrl)
                        .placeholder(com.oppo.community.core.service.R.drawable.oppo_default_header)
                        .error(com.oppo.community.core.service.R.drawable.oppo_default_header)
                        .apply(options).into(imageView)
                    binding.llAvatarContent.addView(imageView, layoutParams)
                }
            }

            //vote
            binding.seekbar.isVisible = vote.hasJoin
            if (vote.hasJoin) {
                binding.tvPositive.text = vote.positiveOption.optionName
                binding.tvNegative.text = vote.negativeOption.optionName

                binding.tvPositivePercent.text = mContext.getString(
                    R.string.feedback_percent_format,
                    vote.positiveOption.optionNumber,
                    vote.positiveOption.optionPercent.formatPercent(mContext)
                )
                binding.tvNegativePercent.text = mContext.getString(
                    R.string.feedback_percent_format,
                    vote.negativeOption.optionNumber,
                    vote.negativeOption.optionPercent.formatPercent(mContext)
                )

                // Exactly one checked marker shows, following the user's own choice.
                binding.tvPositiveChecked.isVisible = vote.isPositiveChoice
                binding.tvNegativeChecked.isVisible = !vote.isPositiveChoice
                binding.seekbar.thumb = ContextCompat.getDrawable(mContext, R.drawable.ic_seekbar_thumb)

                // 以左边正面为进度
                if (item.showAnimation) {
                    setSeekbarProportion(
                        binding.seekbar,
                        vote.positiveOption.optionPercent.toProgress(), position
                    )
                } else {
                    binding.seekbar.progress = vote.positiveOption.optionPercent.toProgress()
                }
                // At 0 or 100 the bar is entirely one side, so the thumb is removed.
                binding.seekbar.thumb =
                    if (binding.seekbar.progress == 100 || binding.seekbar.progress == 0) null else ContextCompat.getDrawable(
                        mContext,
                        R.drawable.ic_seekbar_thumb
                    )
                // Consuming every touch keeps the result bar from being dragged.
                binding.seekbar.setOnTouchListener { _, _ ->
                    // 禁止点击
                    return@setOnTouchListener true
                }

            } else {
                // A null formatted count becomes an empty string, which makes
                // formatFeedbackNumber's span cover only the last character of the text.
                binding.btnPositive.text = mContext.formatFeedbackNumber(
                    R.string.feedback_number_format, vote.positiveOption.optionName,
                    DataConvertUtil.formatCount(vote.positiveOption.optionNumber.toLong()) ?: ""
                )
                binding.btnNegative.text = mContext.formatFeedbackNumber(
                    R.string.feedback_number_format,
                    vote.negativeOption.optionName,
                    DataConvertUtil.formatCount(vote.negativeOption.optionNumber.toLong()) ?: ""
                )

                binding.btnPositive.setOnClickListener {
                   onPositiveVoteClick(item, position, it)
                   SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
                binding.btnNegative.setOnClickListener {
                   onNegativeVoteClick(item, position, it)
                   SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        }
    }

    /**
     * Only approved items (type 1) navigate; navigation also requires mContext to be an Activity,
     * but the click is reported either way once type is 1.
     */
    private fun openDetailWithScroll(item: SuggestItemInfoBean, position: Int, it: View) {
        // 当前是审核通过状态
        if (item.type == 1) {
            (mContext as? Activity)?.let { activity ->
                DeeplinkHelper.navigation(activity, item.link + "&autoScroll=true")
            }
            item.reportClick(position)
        } else {
            ToastUtil.show(mContext, "审核通过后可查看详情")
        }
    }

    private fun openDetail(item: SuggestItemInfoBean, position: Int, it: View) {
        // 当前是审核通过状态
        if (item.type == 1) {
            (mContext as? Activity)?.let { activity ->
                DeeplinkHelper.navigation(activity, item.link)
            }
            item.reportClick(position)
        } else {
            ToastUtil.show(mContext, "审核通过后可查看详情")
        }
    }

    /**
     * Only type 2 blocks voting, so any type other than 2 reaches voteClickListener.
     */
    private fun onPositiveVoteClick(item: SuggestItemInfoBean, position: Int, view: View?) {
        // 审核未通过时不可投票
        if (item.type == 2) {
            ToastUtil.show(mContext, "审核通过后可投票")
        } else {
            voteClickListener?.invoke(position, true)
        }
    }

    private fun onNegativeVoteClick(item: SuggestItemInfoBean, position: Int, view: View?) {
        // 审核未通过时不可投票
        if (item.type == 2) {
            ToastUtil.show(mContext, "审核通过后可投票")
        } else {
            voteClickListener?.invoke(position, false)
        }
    }

    /**
     * Enlarges the count to 16dp plus one character before it. With text "Agree 12" (length 8) and
     * number "12", the span runs from 5 to 8 and covers " 12". This assumes the formatted string
     * ends with the number.
     */
    private fun Context.formatFeedbackNumber(
        @StringRes resId: Int,
        content: String?,
        number: String
    ): SpannableString {
        return SpannableString(getString(resId, content, number)).apply {
            this.setSpan(
                AbsoluteSizeSpan(16, true),
                length - number.length - 1,
                length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
    }

    /**
     * The bounds 0 and 100 print as bare integers, "0" and "100"; every other value goes through
     * percent_format.
     */
    private fun Double.formatPercent(context: Context): String {
        if (this == 0.0 || this == 100.0) {
            return this.toInt().toString()
        }
        return context.getString(R.string.percent_format, this)
    }

    /**
     * Clamps small and near-full shares so they stay visibly distinct: 2.5 gives 4, 97.3 gives 96,
     * and 50.7 truncates to 50, while exactly 0 and 100 pass through unchanged.
     */
    private fun Double.toProgress(): Int {
        return when {
            this <= 4 && this > 0 -> 4
            this >= 96 && this < 100 -> 96
            else -> this.toInt()
        }
    }


    /**
     * Reuses the same bean shape as the exposure report, so clicks and exposures share
     * identifiers.
     */
    private fun SuggestItemInfoBean.reportClick(position: Int) {
        ReportManager.reportAdClick(buildExposureBean(position, this))
    }

    /**
     * Module type and status are fixed strings, the position is stringified as adPosition, and
     * authorUid goes into adDetail.
     */
    private fun buildExposureBean(
        position: Int,
        item: SuggestItemInfoBean
    ): ItemExposureBean {
        return ItemExposureBean().apply {
            module = item.module
            moduleType = "社区"
            moduleCode = item.moduleCode
            adPosition = position.toString()
            adID = item.id.toString()
            adName = item.title
            adDetail = (item.authorUid.toString())
            adStatus = "建议"
            code = item.code
        }
    }

    private fun setSeekbarProportion(
        seekBar: AppCompatSeekBar,
        proportion: Int,
        position: Int
    ) {
        // Always starts from 50, the midpoint, rather than the current progress, and runs for 500
        // ms at constant speed.
        ObjectAnimator.ofInt(seekBar, "progress", 50, proportion).apply {
            duration = 500
            interpolator = LinearInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                // Each animator gets its own listener, so this flag belongs to one animation only.
                private var canceled = false

                override fun onAnimationCancel(animation: Animator) {
                    canceled = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // The identity check keeps a newer animator, registered for the same seekbar
                    // after this one, from being dropped from the map.
                    if (seekbarAnimators[seekBar] === animation) seekbarAnimators.remove(seekBar)
                    // A cancelled run skips the thumb update and the end callback, because the
                    // view may already show another item.
                    if (canceled) return
                    seekBar.thumb =
                        if (seekBar.progress == 100 || seekBar.progress == 0) null else ContextCompat.getDrawable(
                            seekBar.context,
                            R.drawable.ic_seekbar_thumb
                        )
                    animationEndListener?.invoke(position)
                }
            })
            // The animator is registered before start so that a rebind can find and cancel it.
            seekbarAnimators[seekBar] = this
            start()
        }
        seekBar.clearAnimation()
    }

    /**
     * The row position comes from bindingAdapterPosition and is used both for binding and for the
     * exposure bean, which is reported on every bind.
     */
    override fun convert(helper: BaseViewHolder, item: SuggestItemInfoBean) {
        val itemView = SuggestListItemBinding.bind(helper.itemView)
        bindItemView(itemView, item, helper.bindingAdapterPosition)

        ReportManager.reportCommunityAdExposure(
            itemView.root,
            buildExposureBean(helper.bindingAdapterPosition,item),false
        )
    }
}
