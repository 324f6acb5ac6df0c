/*
 * Lays out a reservation footer holding a multimedia view, a reservation button and a people-count
 * label, and ties its placement to its own measured width. On each measure pass with a new width,
 * it derives absMargin from that width. It pulls the whole view upward by that amount and pushes
 * the button down by a matching offset. The text setters then adjust the button and label margins
 * depending on whether the other text is empty.
 */
package com.oppo.store.home.widget.multimediareservation

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.oppo.store.home.R
import com.oppo.store.util.DisplayUtil
import com.oppo.store.widget.multimedia.MultimediaView
import kotlin.jvm.JvmStatic
import kotlin.math.ceil

class BottomFeature : ConstraintLayout {
    private var reservationBtnOnClickListener: View.OnClickListener? = null
    private lateinit var multimediaView: MultimediaView
    private lateinit var reservationButton: TextView
    private lateinit var reservationPeopleCount: TextView
    private var preWidth = 0.0
    private var absMargin = 0

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)
    /**
     * Inflates with this as root and attaches, so the three findViewById lookups resolve against
     * the inflated layout; the click wrapper lets the listener be set or replaced at any time
     * after construction.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context)
            .inflate(R.layout.home_multimedia_reservation_bottom_feature_layout, this, true)
        multimediaView = findViewById(R.id.bottom_multimedia)
        reservationButton = findViewById(R.id.reservation_button)
        reservationPeopleCount = findViewById(R.id.reservation_people_count)
        reservationButton.setOnClickListener { v ->
            reservationBtnOnClickListener?.onClick(v)
        }
    }

    public fun getAbsMargin(): Int {
        return absMargin
    }

    public fun setAbsMargin(value: Int) {
        absMargin = value
    }


    public fun getPreWidth(): Double {
        return preWidth
    }

    public fun setPreWidth(value: Double) {
        preWidth = value
    }

    /**
     * Setting layout params here requests another layout, so the preWidth check stops repeated
     * passes; the parent must supply MarginLayoutParams or the cast throws.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measuredWidth = MeasureSpec.getSize(widthMeasureSpec).toDouble()
        if (measuredWidth == preWidth) {
            return
        }
        preWidth = measuredWidth
        val layoutParams = getLayoutParams() as MarginLayoutParams
        // Example: a width of 1000 gives ceil(164.63…) = 165, so the view's top margin becomes
        // -165.
        absMargin = ceil(measuredWidth * 0.16463414634146342).toInt()
        layoutParams.topMargin = absMargin * -1
        setLayoutParams(layoutParams)
        measureChild(reservationButton, widthMeasureSpec, heightMeasureSpec)
        // The button offset reads absMargin, so it has to run after absMargin is updated above.
        updateButtonTopMargin()
    }

    /**
     * Before the first measure absMargin is 0, so calling this from setReservationPeopleCount then
     * only applies the empty-count extra.
     */
    private fun updateButtonTopMargin() {
        val layoutParams = reservationButton.layoutParams as LayoutParams
        // When DisplayUtil.u() is true the offset is scaled, for example 165 becomes
        // (198.0f).toInt() = 198.
        val offset: Int = if (DisplayUtil.u()) (absMargin * 1.2f).toInt() else absMargin
        //人数为空时，按钮需要额外向下偏移 9.66
        if (TextUtils.isEmpty(reservationPeopleCount.text)) {
            layoutParams.topMargin = offset + DisplayUtil.b(9.66f)
        } else {
            layoutParams.topMargin = offset
        }
        reservationButton.layoutParams = layoutParams
    }

    /**
     * Reassigns the label's layout params only when the computed margin differs, which avoids
     * needless layout requests.
     */
    private fun updateReservationButtonMargin() {
        val reservationPeopleCountLp = reservationPeopleCount.layoutParams
        if (reservationPeopleCountLp != null) {
            val reservationPeopleCountLp1 = reservationPeopleCountLp as MarginLayoutParams
            //按钮文字为空时，上边距比默认距离多出 9.66
            val reservationPeopleCountMarginTop =
                if (TextUtils.isEmpty(reservationButton.text)) DisplayUtil.b(21.66f) else DisplayUtil.b(
                    12.0f
                )
            if (reservationPeopleCountMarginTop != reservationPeopleCountLp1.topMargin) {
                reservationPeopleCountLp1.topMargin = reservationPeopleCountMarginTop
                reservationPeopleCount.layoutParams = reservationPeopleCountLp1
            }
        }
    }

    fun setReservationAcctionVisibilty(visibilty: Int) {
        reservationButton.visibility = visibilty
        reservationPeopleCount.visibility = visibilty
    }

    fun setReservationBtnBias(bias: Float) {
        val layoutParams = reservationButton.layoutParams as LayoutParams
        layoutParams.horizontalBias = bias
        reservationButton.layoutParams = layoutParams
    }

    /**
     * Arrays of any length other than two are ignored; the background must be a GradientDrawable,
     * and mutate keeps the color change from reaching other views sharing that drawable.
     */
    fun setReservationBtnGradientColors(@ColorInt colors: IntArray) {
        if (colors.size == 2) {
            val bg = reservationButton.background.mutate() as GradientDrawable
            bg.colors = colors
            reservationButton.background = bg
        }
    }

    fun setReservationBtnOnClickListener(listener: OnClickListener?) {
        reservationBtnOnClickListener = listener
    }

    /**
     * An empty or null text switches the people-count label to the larger top margin.
     */
    fun setReservationBtnText(text: String?) {
        reservationButton.text = text
        updateReservationButtonMargin()
    }

    fun setReservationBtnTextColor(@ColorInt color: Int) {
        reservationButton.setTextColor(color)
    }

    fun setReservationPeopleCount(reservationPeopleCount: String?) {
        this.reservationPeopleCount.text = reservationPeopleCount
        updateButtonTopMargin()
    }

    fun setReservationPeopleCountColor(color: Int) {
        reservationPeopleCount.setTextColor(color)
    }

    /**
     * Bias values meant for setReservationBtnBias, centering the button or placing it at the right
     * edge.
     */
    companion object {
        private const val reservationBiasCenter = 0.5f

        @JvmStatic
        fun getReservationBiasCenter(): Float {
            return reservationBiasCenter
        }

        private const val reservationBiasRight = 1f

        @JvmStatic
        fun getReservationBiasRight(): Float {
            return reservationBiasRight
        }
    }
}
