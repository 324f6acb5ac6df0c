/*
 * Renders a vote panel from a VoteBean: title, description, an optional background image, a
 * time-status line, a formatted vote count and one VoteOptionView per option. setVoteData stores
 * the click listener, and updateVoteData keeps the old listener but sets updated, which is passed
 * to each option's bind. Both recompute hasSelection before render, because render reaches
 * updateResultVisibility, which reads it. Each render rebuilds the option list from scratch.
 */
package com.heytap.store.business.component.widget.vote

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.heytap.store.business.component.R
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetVoteBinding
import com.heytap.store.business.component.utils.LiveTimeUtil
import com.heytap.store.business.component.utils.clipToRoundRect
import com.heytap.store.business.component.utils.formatNumber
import com.heytap.store.business.component.utils.setDebouncedClickListener
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.imageloader.RequestListener
import com.heytap.store.platform.tools.SizeUtils
import java.util.Calendar

/**
 * 投票面板：根据数据构建选项列表；文案来自 strings.xml
 */
class VoteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var binding: PfHeytapBusinessWidgetVoteBinding? =
        PfHeytapBusinessWidgetVoteBinding.inflate(
            LayoutInflater.from(context), this, true
        )
    private var vote: VoteBean? = null
    private var optionListener: ((VoteItemBean) -> Unit)? = null

    private var resultVisible = false
    private var hasSelection = false
    private var updated = false

    fun setVoteData(data: VoteBean?, listener: ((VoteItemBean) -> Unit)?) {
        this.vote = data
        // True only if some option has selected == true; a null bean or null list gives false.
        this.hasSelection = this.vote?.data?.any { true == it?.selected } ?: false
        this.optionListener = listener
        render()
    }

    fun updateVoteData(data: VoteBean?) {
        this.vote = data
        this.hasSelection = this.vote?.data?.any { true == it?.selected } ?: false
        // Nothing in this class resets updated, so once true, every later render binds options in
        // updated mode.
        this.updated = true
        render()
    }

    private fun render() {
        val b = binding ?: return

        b.title.text = this.vote?.title
        b.desc.text = this.vote?.desc
        // The image view is made visible only when bg is non-null; otherwise its visibility is
        // left as the layout sets it.
        this.vote?.bg?.let {
            it.let {
                ImageLoader.load(it)
                .loadWithListener(b.bg, object : RequestListener {
                    override fun onReady(resource: Bitmap?) {
                        // Once the image arrives, the 8dp rounded clip is applied and the root
                        // background is cleared to transparent (color 0), so the image shows
                        // through.
                        binding!!.bg.clipToRoundRect(SizeUtils.dp2px(8f))
                        binding?.voteRoot?.setBackgroundColor(0)
                    }

                    override fun onFailure(throwable: Throwable?) {

                    }
                })
            }
            b.bg.visibility = VISIBLE
        }
        setTime(b)
        // A null voteCount is shown as 0 after formatNumber.
        b.voteCount.text = String.format(resources.getString(R.string.pf_heytap_business_widget_vote_count), (this.vote?.voteCount ?: 0L).formatNumber())
        initVoteOptions(b)
    }

    private fun initVoteOptions(b: PfHeytapBusinessWidgetVoteBinding) {
        // Clearing first keeps repeated renders from stacking duplicate option rows.
        b.voteContainer.removeAllViews()

        // Must run before the loop so every option is bound with the current resultVisible.
        updateResultVisibility()

        vote?.data?.forEach { item ->
            val view = VoteOptionView(context, null).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = SizeUtils.dp2px(8f)
                }
                bind(item, updated, resultVisible)
            }

            view.setDebouncedClickListener {
                // The time line is refreshed on each click, before the listener runs, so its
                // status matches the moment of the click.
                setTime(b)
                optionListener?.invoke(item)
            }

            b.voteContainer.addView(view)
        }
    }

    /**
     * Picks not-started, running or ended text by comparing now with startTime and endTime;
     * missing times count as 0, so with both null the ended text shows. While running, the end
     * moment is shown with Calendar.MONTH plus one, because that field counts January as 0.
     */
    private fun setTime(b: PfHeytapBusinessWidgetVoteBinding) {
        val startTime = this.vote?.startTime ?: 0L
        val endTime = this.vote?.endTime ?: 0L
        val now = System.currentTimeMillis()
        if (now < startTime) {
            b.time.text =
                resources.getString(R.string.pf_heytap_business_widget_vote_not_start)
        } else if (now < endTime) {
            val cal = Calendar.getInstance().apply { timeInMillis = endTime }
            val format = resources.getString(R.string.pf_heytap_business_widget_vote_now_not_select)
            b.time.text = String.format(
                format,
                (cal[Calendar.MONTH] + 1).toString(),
                cal[Calendar.DAY_OF_MONTH].toString(),
                LiveTimeUtil.formatHour(cal[Calendar.HOUR_OF_DAY]),
                LiveTimeUtil.formatMinute(cal[Calendar.MINUTE])
            )
        } else {
            b.time.text = resources.getString(R.string.pf_heytap_business_widget_vote_end)
        }
    }

    // 按展示策略决定是否显示投票结果；无策略时保持原值
    private fun updateResultVisibility() {
        when (this.vote?.policy) {
            ShowPolicy.SHOW_WHEN_VOTED -> resultVisible = hasSelection
            ShowPolicy.SHOW_ALL_TIME -> resultVisible = true
            // Results appear strictly after endTime; a null endTime counts as 0, so results always
            // show.
            ShowPolicy.SHOW_WHEN_END -> resultVisible = System.currentTimeMillis() > (this.vote?.endTime
                ?: 0L)
            else -> {}
        }
    }
}
