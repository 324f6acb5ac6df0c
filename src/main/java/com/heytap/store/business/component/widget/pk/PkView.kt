/*
 * Renders a two-option vote card. bindData fills the title, time label, participant count, option
 * names and percentages, then posts animateProgress so it runs after layout, when real widths
 * exist. animateProgress caches the bars' first widths, computes end widths from the two
 * percentages and wires click handlers that either forward to the stored callbacks or show a state
 * toast. Only when the entity records a vote on either side does it call playResultAnimation,
 * which swaps the option labels for result content and grows both bars together over 400 ms.
 * updateData rebinds new data but keeps the callbacks from the earlier bindData call.
 */
package com.heytap.store.business.component.widget.pk

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import com.heytap.store.base.core.R
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetPkViewBinding
import com.heytap.store.business.component.utils.formatNumber
import com.heytap.store.business.component.utils.setDebouncedClickListener
import com.heytap.store.business.component.utils.setRectRadius
import com.heytap.store.business.component.view.IOStoreView
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.platform.tools.TimeUtils
import com.heytap.store.platform.tools.ToastUtils
import java.text.DecimalFormat

class PkView : ConstraintLayout, IOStoreView<PfHeytapBusinessWidgetPkViewBinding> {

    /**
     * Set by bindData; animateProgress and showVoteStateTip read it, so neither may run before the
     * first bind.
     */
    private lateinit var pkEntity: PkEntity
    override val viewBinding: PfHeytapBusinessWidgetPkViewBinding
    private var leftClick: (() -> Unit)? = null
    private var rightClick: (() -> Unit)? = null
    /**
     * -1 marks a bar width as not yet measured. animateProgress stores the first laid-out width
     * here and reuses it on every later call, because the animation itself overwrites the bars'
     * layout widths.
     */
    private var leftBaseWidth = -1
    private var rightBaseWidth = -1

    /**
     * Inflates the binding into this layout, rounds the root corners by 8 dp and sets start, end
     * and background colours for both bars; only the right bar receives setLeft(false). The other
     * two constructors repeat the same setup.
     */
    constructor(context: Context) : super(context) {
        viewBinding = PfHeytapBusinessWidgetPkViewBinding.inflate(LayoutInflater.from(context), this)
        viewBinding.rootLayout.setRectRadius(SizeUtils.dp2px(8))
        viewBinding.leftProgress.setColorStart(ContextCompat.getColor(context, R.color.oui_color_brand_normal))
        viewBinding.leftProgress.setColorEnd(ContextCompat.getColor(context, R.color.oui_color_brand_normal))
        viewBinding.leftProgress.setBgColor(Color.parseColor("#FEEFEF"))
        viewBinding.leftProgress.invalidate()
        viewBinding.rightProgress.setColorStart(ContextCompat.getColor(context, R.color.oui_color_success_hover))
        viewBinding.rightProgress.setColorEnd(ContextCompat.getColor(context, R.color.oui_color_success_normal))
        viewBinding.rightProgress.setBgColor(Color.parseColor("#E1F5E6"))
        viewBinding.rightProgress.setLeft(false)
        viewBinding.rightProgress.invalidate()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        viewBinding = PfHeytapBusinessWidgetPkViewBinding.inflate(LayoutInflater.from(context), this)
        viewBinding.rootLayout.setRectRadius(SizeUtils.dp2px(8))
        viewBinding.leftProgress.setColorStart(ContextCompat.getColor(context, R.color.oui_color_brand_normal))
        viewBinding.leftProgress.setColorEnd(ContextCompat.getColor(context, R.color.oui_color_brand_normal))
        viewBinding.leftProgress.setBgColor(Color.parseColor("#FEEFEF"))
        viewBinding.leftProgress.invalidate()
        viewBinding.rightProgress.setColorStart(ContextCompat.getColor(context, R.color.oui_color_success_hover))
        viewBinding.rightProgress.setColorEnd(ContextCompat.getColor(context, R.color.oui_color_success_normal))
        viewBinding.rightProgress.setBgColor(Color.parseColor("#E1F5E6"))
        viewBinding.rightProgress.setLeft(false)
        viewBinding.rightProgress.invalidate()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        viewBinding = PfHeytapBusinessWidgetPkViewBinding.inflate(LayoutInflater.from(context), this)
        viewBinding.rootLayout.setRectRadius(SizeUtils.dp2px(8))
        viewBinding.leftProgress.setColorStart(ContextCompat.getColor(context, R.color.oui_color_brand_normal))
        viewBinding.leftProgress.setColorEnd(ContextCompat.getColor(context, R.color.oui_color_brand_normal))
        viewBinding.leftProgress.setBgColor(Color.parseColor("#FEEFEF"))
        viewBinding.leftProgress.invalidate()
        viewBinding.rightProgress.setColorStart(ContextCompat.getColor(context, R.color.oui_color_success_hover))
        viewBinding.rightProgress.setColorEnd(ContextCompat.getColor(context, R.color.oui_color_success_normal))
        viewBinding.rightProgress.setBgColor(Color.parseColor("#E1F5E6"))
        viewBinding.rightProgress.setLeft(false)
        viewBinding.rightProgress.invalidate()
    }

    /**
     * Receives the stored callbacks; it is called from the post in bindData, after pkLayout has
     * been laid out.
     */
    private fun animateProgress(leftClick: (() -> Unit)?, rightClick: (() -> Unit)?) {
        if (leftBaseWidth < 0 || rightBaseWidth < 0) {
            leftBaseWidth = viewBinding.leftProgress.width
            rightBaseWidth = viewBinding.rightProgress.width
        }
        val leftStartWidth = leftBaseWidth
        val rightStartWidth = rightBaseWidth
        // The left content's width is reserved as the minimum width of the trailing bar.
        val optionWidth = viewBinding.leftContent.width
        // Width shared by both bars according to their percentages
        val totalWidth = if (pkEntity.leftPercentage >= 100) {
            viewBinding.pkLayout.width - leftStartWidth
        } else if (pkEntity.rightPercentage >= 100) {
            viewBinding.pkLayout.width - leftStartWidth
        } else {
            // Example: pkLayout 300, leftStartWidth 60 and optionWidth 40 leave 200 to share. When
            // one side has 100% the other bar is hidden, so optionWidth is not reserved and 240 is
            // shared.
            viewBinding.pkLayout.width - leftStartWidth - optionWidth
        }
        val compareValue = 100f
        val leftEndWidth: Int
        val rightEndWidth: Int
        // The leading side grows from its base width and the trailing side from optionWidth. With
        // 70% vs 30% and totalWidth 200, left is 60 + 140 = 200 and right is 40 + 60 = 100,
        // together filling the 300-pixel layout.
        if (pkEntity.leftPercentage > pkEntity.rightPercentage) {
            leftEndWidth = leftStartWidth + (totalWidth * (pkEntity.leftPercentage / compareValue)).toInt()
            rightEndWidth = optionWidth + (totalWidth * (pkEntity.rightPercentage / compareValue)).toInt()
        } else if (pkEntity.leftPercentage < pkEntity.rightPercentage) {
            leftEndWidth = optionWidth + (totalWidth * (pkEntity.leftPercentage / compareValue)).toInt()
            rightEndWidth = rightStartWidth + (totalWidth * (pkEntity.rightPercentage / compareValue)).toInt()
        } else {
            // On a tie each bar extends by half the pk icon's width; the icon is hidden once
            // results show.
            leftEndWidth = (leftStartWidth + viewBinding.pkIcon.width / 2)
            rightEndWidth = rightStartWidth + viewBinding.pkIcon.width / 2
        }

        val animatorLeft = ValueAnimator.ofInt(leftStartWidth, leftEndWidth)
        animatorLeft.addUpdateListener { animation -> updateLeftWidth(animation) }
        val animatorRight = ValueAnimator.ofInt(rightStartWidth, rightEndWidth)
        animatorRight.addUpdateListener { animation -> updateRightWidth(animation) }
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animatorLeft, animatorRight)
        animatorSet.duration = 400L

        // Voting is open only when neither side has a vote recorded and now lies strictly between
        // startTime and endTime. The value is fixed when this method runs, not at click time.
        val currentTime = System.currentTimeMillis()
        val canVote = !pkEntity.hasRightVote && !pkEntity.hasLeftVote && pkEntity.startTime < currentTime &&
            currentTime < pkEntity.endTime

        // Clicks go through a debounce helper; a null callback makes an allowed click do nothing.
        viewBinding.leftProgress.setDebouncedClickListener {
            if (canVote) leftClick?.invoke() else showVoteStateTip()
        }
        viewBinding.rightProgress.setDebouncedClickListener {
            if (canVote) rightClick?.invoke() else showVoteStateTip()
        }

        // Without a recorded vote nothing animates, so the bars keep their base widths and the
        // option labels stay visible. The left vote takes precedence if both flags are set.
        if (pkEntity.hasLeftVote) {
            playResultAnimation(animatorSet)
            viewBinding.leftCheck.visibility = View.VISIBLE
        } else if (pkEntity.hasRightVote) {
            playResultAnimation(animatorSet)
            viewBinding.rightCheck.visibility = View.VISIBLE
        }
    }

    /**
     * Applies each animated frame value as the bar's layout width, which triggers a relayout.
     */
    private fun updateLeftWidth(animation: ValueAnimator) {
        val currentWidth = animation.animatedValue as Int
        viewBinding.leftProgress.updateLayoutParams {
            width = currentWidth
        }
    }

    private fun updateRightWidth(animation: ValueAnimator) {
        val currentWidth = animation.animatedValue as Int
        viewBinding.rightProgress.updateLayoutParams {
            width = currentWidth
        }

    }

    /**
     * Shortens an option name for the small label. Above 10% it keeps up to 7 characters with no
     * ellipsis; otherwise it keeps 4 characters plus "...". For example, "ABCDEFGHIJ" gives
     * "ABCDEFG" at 30% and "ABCD..." at exactly 10%.
     */
    private fun truncateName(name: String, percentage: Float): String {
        return if (percentage > 10f) {
            if (name.length > 7) {
                name.substring(0, 7)
            } else {
                name
            }
        } else {
            if (name.length > 4) {
                name.substring(0, 4) + "..."
            } else {
                name
            }
        }
    }

    /**
     * Ended is checked before not-started. Inside the voting window, which is reached here when a
     * vote already exists, no toast is shown.
     */
    private fun showVoteStateTip() {
        val currentTime = System.currentTimeMillis()
        if (pkEntity.endTime < currentTime) {
            ToastUtils.show(com.heytap.store.business.component.R.string.pf_heytap_business_widget_vote_end_tip)
        } else if (pkEntity.startTime > currentTime) {
            ToastUtils.show(com.heytap.store.business.component.R.string.pf_heytap_business_widget_vote_not_start_tip)
        }
    }

    /**
     * Shows the result layout and starts the width animation
     */
    private fun playResultAnimation(animatorSet: AnimatorSet) {
        // A 100% side makes its bar full via setStartFull(true, true) and hides the opposite bar.
        // Otherwise both bars get setStartFull(true) and both result contents show. In every case
        // the pk icon and full option labels are hidden before the animation starts.
        if (pkEntity.leftPercentage >= 100) {
            viewBinding.leftProgress.setStartFull(true, true)
            viewBinding.rightProgress.visibility = View.GONE
            viewBinding.leftContent.visibility = View.VISIBLE
        } else if (pkEntity.rightPercentage >= 100) {
            viewBinding.rightProgress.setStartFull(true, true)
            viewBinding.leftProgress.visibility = View.GONE
            viewBinding.rightContent.visibility = View.VISIBLE
        } else {
            viewBinding.leftProgress.setStartFull(true)
            viewBinding.rightProgress.setStartFull(true)
            viewBinding.leftContent.visibility = View.VISIBLE
            viewBinding.rightContent.visibility = View.VISIBLE
        }
        viewBinding.pkIcon.visibility = View.GONE
        viewBinding.leftOption.visibility = View.GONE
        viewBinding.rightOption.visibility = View.GONE
        animatorSet.start()
    }

    /**
     * Rebinds with isUpdate true, so the null callbacks are ignored and those from the earlier
     * bindData stay in effect.
     */
    fun updateData(pkEntity: PkEntity) {
        bindData(pkEntity, null, null, true)
    }

    /**
     * Bind Data
     *
     * @param pkEntity pk data
     * @param leftClick Left click callback
     * @param rightClick Right click callback
     */
    @SuppressLint("SetTextI18n")
    fun bindData(pkEntity: PkEntity, leftClick: (() -> Unit)?, rightClick: (() -> Unit)?, isUpdate: Boolean = false) {
        // Callbacks are only replaced on a normal bind, never on an update.
        if (!isUpdate) {
            this.leftClick = leftClick
            this.rightClick = rightClick
        }
        this.pkEntity = pkEntity
        // Picks one of three fixed labels: one before startTime, one after endTime, and otherwise
        // a label built around endTime formatted with the given date pattern.
        val startTime = if (pkEntity.startTime > System.currentTimeMillis()) {
            "\u672a\u5f00\u59cb"
        } else if (this.pkEntity.endTime < System.currentTimeMillis()) {
            "\u5df2\u7ed3\u675f"
        } else {
            "\u622a\u6b62" + TimeUtils.millisToString(this.pkEntity.endTime, TimeUtils.getDateFormat("MM\u6708dd\u65e5HH:mm")) + "\u7ed3\u675f"
        }
        viewBinding.title.text = this.pkEntity.title
        viewBinding.content.text = this.pkEntity.content
        viewBinding.time.text = startTime
        // The participant count goes through formatNumber and is followed by a fixed suffix.
        viewBinding.total.text = "${this.pkEntity.totalNum.formatNumber()}\u4eba\u5df2\u53c2\u4e0e"
        // Shows up to five fraction digits with trailing zeros dropped: 50.0 shows as "50" and
        // 33.333333 as "33.33333".
        val df = DecimalFormat("#0.#####")
        viewBinding.leftOption.text = this.pkEntity.leftOption
        viewBinding.leftOptionSmall.text = truncateName(this.pkEntity.leftOption, this.pkEntity.leftPercentage)
        viewBinding.leftPercentage.text = "${df.format(this.pkEntity.leftPercentage)}%"
        viewBinding.rightOption.text = this.pkEntity.rightOption
        viewBinding.rightOptionSmall.text = truncateName(this.pkEntity.rightOption, this.pkEntity.rightPercentage)
        viewBinding.rightPercentage.text = "${df.format(this.pkEntity.rightPercentage)}%"
        // Both percentage labels use a typeface loaded from the app assets on every bind.
        viewBinding.leftPercentage.typeface = Typeface.createFromAsset(context.assets, "fonts/BEBAS.ttf")
        viewBinding.rightPercentage.typeface = Typeface.createFromAsset(context.assets, "fonts/BEBAS.ttf")
        // An empty bgImage skips loading and leaves the background view as it is.
        if (this.pkEntity.bgImage.isNotEmpty()) {
            ImageLoader.load(this.pkEntity.bgImage)
                .scaleType(ImageView.ScaleType.CENTER_CROP)
                .cornerRadius(SizeUtils.dp2px(8)).loadWithListener(viewBinding.bgImage)
        }
        // Posting defers the width math until pkLayout has been laid out; run directly, the widths
        // could still be zero on the first bind. The stored callbacks are passed, so updates reuse
        // the original ones.
        viewBinding.pkLayout.post {
            animateProgress(this.leftClick, this.rightClick)
        }
    }
}
