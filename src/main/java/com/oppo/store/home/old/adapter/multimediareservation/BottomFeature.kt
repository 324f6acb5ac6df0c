/*
 * A ConstraintLayout composite that inflates a multimedia view, a reservation button and a
 * people-count label, then keeps their vertical spacing in step with their texts and its own
 * width. When the measured width changes, onMeasure pulls the whole view up by a negative top
 * margin proportional to that width. It stores that offset in topMarginOffset, which
 * updatePeopleCountMargin then adds to the button's top margin. The text setters re-run the margin
 * helpers, so the button's spacing only includes the offset once a measure pass has happened.
 */
package com.oppo.store.home.old.adapter.multimediareservation

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.oppo.store.home.R
import com.oppo.store.util.DisplayUtil
import kotlin.math.ceil

class BottomFeature @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1) : ConstraintLayout(context, attrs) {
    /**
     * Bias values for setReservationBtnBias: 0.5 centres the button between its constraints and
     * 1.0 pushes it to the end.
     */
    companion object {
        private val biasCenter = 0.5f

        private val biasRight = 1.0f

        @JvmStatic
        fun getReservationBiasCenter(): Float {
            return BottomFeature.biasCenter
        }

        @JvmStatic
        fun getReservationBiasRight(): Float {
            return BottomFeature.biasRight
        }
    }


    /**
     * Starts at 0.0, so the first non-zero width always runs the margin work; a repeated width
     * returns early, so the requestLayout from setLayoutParams doesn't trigger the work again.
     */
    private var lastMeasuredWidth: Double = 0.0

    /**
     * Stays 0 until the first measure pass computes it.
     */
    private var topMarginOffset: Int = 0

    /**
     * Init blocks run in order, so the layout is inflated before the next block looks up its
     * children.
     */
    init {
        LayoutInflater.from(getContext()).inflate(R.layout.home_old_layout_multimedia_reservation_bottom_feature, this, true)
    }

    private var multimediaView: MultimediaView
    private var reservationButton: TextView
    private var reservationPeopleCount: TextView


    init {
        multimediaView = findViewById(R.id.home_old_bottom_multimedia)
        reservationButton = findViewById(R.id.home_old_reservation_button)
        reservationPeopleCount = findViewById(R.id.home_old_reservation_people_count)
        // The field is read on each click, so the listener can be set or cleared at any time; when
        // it is null, clicks do nothing.
        reservationButton.setOnClickListener { reservationBtnOnClickListener?.onClick(it) }
    }

    /**
     * Sets the people-count label's top margin from the button's text: DisplayUtil.b(21.66f) when
     * the text is empty, DisplayUtil.b(12f) otherwise; layout params are reassigned only on a
     * change.
     */
    private fun updateButtonMargin() {
        val params = reservationPeopleCount.layoutParams ?: return
        val lp = params as MarginLayoutParams
        var expectTopMargin = DisplayUtil.b(12f)
        if (TextUtils.isEmpty(reservationButton.text)) {
            expectTopMargin = DisplayUtil.b(21.66f)
        }
        if (expectTopMargin != lp.topMargin) {
            lp.topMargin = expectTopMargin
            reservationPeopleCount.layoutParams = lp
        }
    }

    /**
     * Sets the button's top margin from the people-count text: the offset plus
     * DisplayUtil.b(9.66f) when the text is empty, only the offset otherwise.
     */
    private fun updatePeopleCountMargin() {
        val lp: LayoutParams = reservationButton.layoutParams as LayoutParams
        if (TextUtils.isEmpty(reservationPeopleCount.text)) {
            lp.topMargin = topMarginOffset + DisplayUtil.b(9.66f)
        } else {
            lp.topMargin = topMarginOffset
        }
        reservationButton.layoutParams = lp
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize: Double = MeasureSpec.getSize(widthMeasureSpec).toDouble()
        if (widthSize == lastMeasuredWidth) {
            return
        }
        lastMeasuredWidth = widthSize
        // Shift the whole view up by an offset proportional to its width
        with(getLayoutParams() as MarginLayoutParams) {
            // For example, width 560 gives 90.0, so the offset is 90 and the top margin is -90;
            // width 100 gives 16.07, which rounds up to 17.
            topMarginOffset = ceil(widthSize.times(0.16071428571428573)).toInt()
            topMargin = topMarginOffset.times(-1)
            setLayoutParams(this)
        }
        measureChild(reservationButton, widthMeasureSpec, heightMeasureSpec)
        updatePeopleCountMargin()
    }

    fun setReservationAcctionVisibilty(vis: Int) {
        reservationButton.visibility = vis
        reservationPeopleCount.visibility = vis
    }

    fun setReservationBtnBias(bias: Float) {
        with(reservationButton.layoutParams as LayoutParams) {
            horizontalBias = bias
            reservationButton.layoutParams = this
        }
    }

    fun setReservationBtnGradientColors(@ColorInt colors: IntArray) {
        if (colors.size == 2) {
            // mutate() keeps the colour change from reaching other users of the same drawable; the
            // cast requires the button background to be a GradientDrawable, and arrays of any size
            // other than 2 are ignored.
            with(reservationButton.background.mutate() as GradientDrawable) {
                setColors(colors)
                reservationButton.background = this
            }
        }
    }

    private var reservationBtnOnClickListener: OnClickListener? = null
    fun setReservationBtnOnClickListener(onClickListener: OnClickListener?) {
        reservationBtnOnClickListener = onClickListener
    }

    fun setReservationBtnText(str: String?) {
        reservationButton.setText(str)
        updateButtonMargin()
    }

    fun setReservationBtnTextColor(@ColorInt color: Int) {
        reservationButton.setTextColor(color)
    }

    fun setReservationPeopleCount(string: String?) {
        reservationPeopleCount.setText(string)
        updatePeopleCountMargin()
    }

    fun setReservationPeopleCountColor(color: Int) {
        reservationPeopleCount.setTextColor(color)
    }

    fun reset(): Unit {

    }
}
