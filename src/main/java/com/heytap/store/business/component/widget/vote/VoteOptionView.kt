/*
 * Shows one vote option as a row holding a VoteProgressView bar, the option title, a formatted
 * vote count and a marker, restyled on every bind call. bind stores the item and two flags, and
 * refresh then reads those fields to choose colors, pass a config to the bar and set visibility.
 * Selection drives the highlight colors and the marker, while showResult decides whether the bar
 * gets a progress value and whether the count is shown.
 */
package com.heytap.store.business.component.widget.vote

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.heytap.store.base.core.R
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetVoteItemBinding
import com.heytap.store.business.component.utils.formatNumber

class VoteOptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached to this layout at construction; refresh returns early if it is null.
     */
    private var binding: PfHeytapBusinessWidgetVoteItemBinding? = PfHeytapBusinessWidgetVoteItemBinding.inflate(LayoutInflater.from(context), this, true)
    private var needAnimation = false
    private var showResult = false
    private var item: VoteItemBean? = null

    @SuppressLint("SetTextI18n")
    private fun refresh() {
        val binding = this.binding ?: return
        // Only the bar color, which depends on selection, and the animation flag are passed;
        // height, background, duration and radius keep VoteProgressConfig's defaults.
        binding.progress.applyConfig(
            VoteProgressConfig(
                progressColor = if (item?.selected == true) Color.parseColor("#E1F5E6") else ContextCompat.getColor(context, R.color.oui_color_container4),
                needAnimation = needAnimation
            )
        )
        // When results are hidden the bar is not given a new value and keeps the path it already
        // built; a null item draws 0.
        if (showResult)
            binding.progress.setProgress(item?.progress ?: 0f)

        binding.title.text = item?.title
        binding.title.setTextColor(if (item?.selected == true) Color.parseColor("#2DA74E") else Color.parseColor("#191919"))

        // The count, 0 when there is no item, goes through formatNumber before it is placed into
        // the string template.
        binding.result.text = String.format(
            context.resources.getString(com.heytap.store.business.component.R.string.pf_heytap_business_widget_vote_item_count),
            (item?.count ?: 0L).formatNumber()
        )
        binding.result.setTextColor(if (item?.selected == true) Color.parseColor("#2DA74E") else Color.parseColor("#737373"))
        binding.done.visibility = if (item?.selected == true) View.VISIBLE else View.GONE
        if (needAnimation) {
            fadeIn(binding.result)
        }
        binding.result.visibility = if (showResult) View.VISIBLE else View.GONE
    }

    /**
     * Raises alpha from 0 to 1 over 200 ms by copying the animator's fraction into it on each
     * frame.
     */
    private fun fadeIn(view: View) {
        ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { animation ->
                view.alpha = animation.animatedFraction
            }
            duration = 200
            start()
        }
    }

    /**
     * All three fields are assigned before refresh, because refresh reads them rather than its
     * arguments.
     */
    fun bind(data: VoteItemBean, needAnimation: Boolean, showResult: Boolean) {
        this.item = data
        this.needAnimation = needAnimation
        this.showResult = showResult
        refresh()
    }
}
