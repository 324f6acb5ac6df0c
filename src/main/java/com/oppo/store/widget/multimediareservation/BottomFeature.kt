/*
 * Lays out a bottom bar made of a multimedia view, a reservation button and a people-count line,
 * and adjusts their spacing to the bar's width and text. When the measured width changes,
 * onMeasure pulls the whole view up by a negative top margin proportional to that width and saves
 * the amount in absMargin. The button's top margin is then derived from absMargin. The text
 * setters re-run the margin updates, so an empty button text or an empty count shifts the spacing.
 */
package com.oppo.store.widget.multimediareservation

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.oppo.store.business.base.R
import com.oppo.store.util.DisplayUtil
import com.oppo.store.widget.multimedia.MultimediaView

/**
 * A Bottom Featrue View with Reservation
 *
 */
class BottomFeature @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = -1
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val bottomMultimedia: MultimediaView
    private val reservationButton: TextView
    private val reservationPeopleCount: TextView

    /**
     * Read when the button is tapped, so it can be set or replaced at any time; while it is null,
     * taps do nothing.
     */
    private var onReservationBtnClickListener: OnClickListener? = null

    /**
     * Holds the last width handled by onMeasure; starting at 0 means the first non-zero width
     * always recomputes the margins.
     */
    var preWidth: Double = 0.toDouble()
    /**
     * The upward pull in pixels from the last width change; it stays 0 until the first such
     * measure, so earlier margin updates use no pull.
     */
    var absMargin: Int = 0


    init {
        // The layout is attached straight to this view, so the three ids looked up below must
        // exist in it.
        LayoutInflater.from(context)
                .inflate(R.layout.layout_multimedia_reservation_bottom_feature, this, true)
        bottomMultimedia = findViewById(R.id.bottom_multimedia)
        reservationButton = findViewById(R.id.reservation_button)
        reservationPeopleCount = findViewById(R.id.reservation_people_count)
        reservationButton.setOnClickListener { view ->
            if (onReservationBtnClickListener != null) {
                onReservationBtnClickListener?.onClick(view)
            }
        }
    }

    private fun updateButtonTopMargin() {
        // The margin goes on the people count, below the button; the button's own top margin is
        // set by updatePeopleCountTopMargin.
        val layoutParams = reservationPeopleCount.layoutParams
        if (layoutParams != null) {
            val lp = layoutParams as ViewGroup.MarginLayoutParams
            val originMargin = DisplayUtil.dpToPx(12f)

            var margin = originMargin
            // An empty button text uses 21.66dp in place of 12dp.
            if (TextUtils.isEmpty(reservationButton.text)) {
                margin = DisplayUtil.dpToPx(21.66f)
            }

            // Layout params are reassigned only when the margin actually changes, which avoids
            // extra layout requests.
            if (margin != lp.topMargin) {
                lp.topMargin = margin
                reservationPeopleCount.layoutParams = layoutParams
            }
        }
    }

    private fun updatePeopleCountTopMargin() {
        // The button must sit directly in a ConstraintLayout, or this cast throws.
        val lp = reservationButton.layoutParams as ConstraintLayout.LayoutParams
        // With no count text, the button drops a further 9.66dp below the pull, for example 180px
        // plus 9.66dp.
        if (TextUtils.isEmpty(reservationPeopleCount.text)) {
            lp.topMargin = absMargin + DisplayUtil.dpToPx(9.66f)
        } else {
            lp.topMargin = absMargin
        }
        reservationButton.layoutParams = lp
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // For example, a width of 1120px gives 1120 × 0.16071428571428573 = 180, so absMargin is
        // 180 and the top margin becomes -180.
        val width = MeasureSpec.getSize(widthMeasureSpec).toDouble()
        // The margins are only recomputed when the width changes; repeated measures at the same
        // width keep the saved values.
        if (width == preWidth) {
            return
        } else {
            preWidth = width
        }

        // pull the view up by a margin proportional to its width
        val lp = layoutParams as ViewGroup.MarginLayoutParams
        absMargin = Math.ceil(width * 0.16071428571428573).toInt()
        lp.topMargin = -1 * absMargin
        layoutParams = lp
        // The button is measured again before its margin is updated.
        measureChild(reservationButton, widthMeasureSpec, heightMeasureSpec)
        updatePeopleCountTopMargin()
    }

    fun reset() {

    }

    /**
     * 控制预约相关元素的可见性
     *
     * @param visibility 可见性
     */
    fun setReservationAcctionVisibilty(visibility: Int) {
        reservationButton.visibility = visibility
        reservationPeopleCount.visibility = visibility
    }

    /**
     * 设置预约按钮的 bias 属性
     *
     * @param horizontalBias 水平偏移量
     */
    fun setReservationBtnBias(horizontalBias: Float) {
        val layoutParams = reservationButton.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.horizontalBias = horizontalBias
        reservationButton.layoutParams = layoutParams
    }

    /**
     * Arrays of any size other than two are ignored. The background must be a GradientDrawable,
     * and mutate keeps the new colors from affecting other views that share the same drawable
     * state.
     */
    fun setReservationBtnGradientColors(@ColorInt colors: IntArray) {
        if (colors.size != 2) return
        val gradientDrawable = reservationButton.background.mutate() as GradientDrawable
        gradientDrawable.setColors(colors)
        reservationButton.background = gradientDrawable
    }

    fun setReservationBtnOnClickListener(onClickListener: OnClickListener?) {
        onReservationBtnClickListener = onClickListener
    }

    /**
     * Setting the text also updates the count's top margin, because that margin depends on whether
     * the button text is empty.
     */
    fun setReservationBtnText(CharSequence: String?) {
        reservationButton.text = CharSequence
        updateButtonTopMargin()
    }

    fun setReservationBtnTextColor(@ColorInt color: Int) {
        reservationButton.setTextColor(color)
    }

    /**
     * 设置预约人数
     *
     * @param peopleCount 预约人数
     */
    fun setReservationPeopleCount(peopleCount: String?) {
        // Setting the count also updates the button's margin, because an empty count pushes the
        // button lower.
        reservationPeopleCount.text = peopleCount
        updatePeopleCountTopMargin()
    }

    /**
     * 设置预约人数文字颜色
     *
     * @param color 颜色
     */
    fun setReservationPeopleCountColor(color: Int) {
        reservationPeopleCount.setTextColor(color)
    }

    companion object {

        /**
         * Ready-made values for setReservationBtnBias: 0.5 centres the button and 1.0 puts it at
         * the right edge.
         */
        @JvmStatic
        val reservationBiasCenter: Float
            get() = biasCenter
        @JvmStatic
        val reservationBiasRight: Float
            get() = biasRight
        private val biasCenter = 0.5f
        private val biasRight = 1.0f
    }
}
