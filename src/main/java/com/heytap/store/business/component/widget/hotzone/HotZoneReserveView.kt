/*
 * Shows a reserve button, with an optional count of people who have reserved, drawn from a
 * HotZoneReserveEntity. The view stays hidden until bindData receives a non-null entity. bindData
 * then stores that entity, draws it through setReserveBtnData and sets up the click callback.
 * onReserveResult later changes that same stored entity and redraws it. Color strings from the
 * entity are parsed, and the code falls back to color resources when a string is empty or cannot
 * be parsed.
 */
package com.heytap.store.business.component.widget.hotzone

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.setForceDarkAllowed
import com.heytap.store.business.component.R
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetHotzoneReserveLayoutBinding
import com.heytap.store.business.component.entity.HotZoneReserveEntity
import java.math.RoundingMode
import java.text.DecimalFormat

class HotZoneReserveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: PfHeytapBusinessWidgetHotzoneReserveLayoutBinding =
        PfHeytapBusinessWidgetHotzoneReserveLayoutBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Keeps at most two decimals and truncates rather than rounds, so 12.349 becomes "12.34"; it
     * is used only for counts of 100000 and above.
     */
    private val countFormat: DecimalFormat =
        DecimalFormat("0.00").apply {
            roundingMode = RoundingMode.DOWN
        }
    private var entity: HotZoneReserveEntity? = null

    init {
        // Stays hidden until bindData gets a non-null entity.
        visibility = GONE
        setForceDarkAllowed(false, this)
    }

    /**
     * Reuses the button's existing GradientDrawable when it has one, otherwise makes a new one,
     * and turns it into a rectangle with a 36dp corner radius filled with the given color.
     */
    private fun setReserveBtnBackground(@ColorInt color: Int) {
        val drawable = binding.btnReserve.background as? GradientDrawable ?: GradientDrawable()
        drawable.apply {
            shape = GradientDrawable.RECTANGLE
            setColor(color)
            cornerRadius = DisplayUtil.dip2px(36f).toFloat()
        }
        binding.btnReserve.setBackgroundDrawable(drawable)
    }

    private fun setReserveBtnData(entity: HotZoneReserveEntity) {
        // A reserved button is disabled so it cannot be tapped again.
        binding.btnReserve.isEnabled = !entity.isReserve

        //背景色
        val backColor = if (entity.isReserve) {
            ContextCompat.getColor(
                context,
                R.color.pf_heytap_business_widget_default_reserve_bg
            )
        } else {
            if (entity.btnBackGroundColor.isNullOrEmpty()) {
                ContextCompat.getColor(
                    context,
                    R.color.pf_heytap_business_widget_default_no_reserve_bg
                )
            } else {
                try {
                    Color.parseColor(entity.btnBackGroundColor)
                } catch (e: Exception) {
                    reportException(e)
                    ContextCompat.getColor(
                        context,
                        R.color.pf_heytap_business_widget_default_no_reserve_bg
                    )
                }
            }
        }

        // When shown, the count text takes its color from the background color string rather than
        // btnColor, falling back by reserved state, and is hidden when the count is zero.
        if(entity.isShowReserverCountText){
            binding.tvReserveCount.visibility = VISIBLE
            //文字色
            var reserverCountColor = if (entity.btnBackGroundColor.isNullOrEmpty()) {
                if (entity.isReserve) {
                    ContextCompat.getColor(
                        context,
                        R.color.pf_heytap_business_widget_default_reserve_bg
                    )
                } else {
                    ContextCompat.getColor(
                        context,
                        R.color.pf_heytap_business_widget_default_no_reserve_bg
                    )
                }
            } else {
                try {
                    Color.parseColor(entity.btnBackGroundColor)
                } catch (e: Exception) {
                    reportException(e)
                    ContextCompat.getColor(
                        context,
                        R.color.pf_heytap_business_widget_default_no_reserve_bg
                    )
                }
            }
            //透明度
            reserverCountColor = ColorUtils.setAlphaComponent(reserverCountColor, 217)
            // The alpha of 217 out of 255 set just above makes the count text about 85% opaque.
            binding.tvReserveCount.setTextColor(reserverCountColor)
            if (entity.reserveCount != 0L) {
                binding.tvReserveCount.visibility = VISIBLE
                binding.tvReserveCount.text = formatReserveCount(entity.reserveCount.toInt())
            } else {
                binding.tvReserveCount.visibility = GONE
            }
        }else{
            binding.tvReserveCount.visibility = GONE
        }


        // 文字色
        val textColor = if (entity.isReserve) {
            ContextCompat.getColor(
                context,
                R.color.pf_heytap_business_widget_default_reserve_text_color
            )
        } else {
            if (entity.btnColor.isNullOrEmpty()) {
                ContextCompat.getColor(
                    context,
                    R.color.pf_heytap_business_widget_default_reserve_text_color
                )
            } else {
                try {
                    Color.parseColor(entity.btnColor)
                } catch (e: Exception) {
                    reportException(e)
                    ContextCompat.getColor(
                        context,
                        R.color.pf_heytap_business_widget_default_reserve_text_color
                    )
                }
            }
        }
        binding.btnReserve.setTextColor(textColor)
        setReserveBtnBackground(backColor)
        // Once reserved, the label is the fixed reserved string; before that it is btnContent as
        // given, which may be null.
        binding.btnReserve.setText(
            if (entity.isReserve) {
                resources.getString(R.string.pf_heytap_business_widget_reserverd_content)
            } else {
                entity.btnContent
            }
        )
    }

    /**
     * Returns an empty string for zero or negative counts. Below 100000 the number is shown as is.
     * From 100000 up it is divided by 10000, truncated to two decimals, stripped of trailing zeros
     * and followed by the ten-thousand string: 123456 gives "12.34", 105000 gives "10.5" and
     * 150000 gives "15". The result then fills the has-some-people-reserved format string.
     */
    private fun formatReserveCount(peopleNum: Int): String {
        var leftText = ""
        if (peopleNum > 0) {
            if (peopleNum < 100000) {
                leftText = peopleNum.toString()
            } else {
                val tmp = countFormat.format(peopleNum.toDouble() / 10000.0)
                leftText = tmp.removeSuffix(
                    if (tmp.endsWith(".00")) ".00" else if (tmp.endsWith("0")) "0" else ""
                )
                leftText += resources.getString(R.string.pf_heytap_business_widget_ten_thousand)
            }
            val format =
                context.resources.getString(R.string.pf_heytap_business_widget_has_some_people_reservated)
            leftText = String.format(format, leftText)
        }
        return leftText
    }

    /**
     * Setting this only stores the entity without redrawing; the next onReserveResult call acts on
     * it.
     */
    var mEntity: HotZoneReserveEntity?
        set(value) {
            this.entity = value
        }
        get() = entity

    /**
     * Does nothing when no entity is bound or isSuccess is false. A success marks the entity
     * reserved, and the count rises by one only when isRealSuccess is also true; the button is
     * then redrawn.
     */
    fun onReserveResult(isSuccess: Boolean, isRealSuccess: Boolean) {
        if (entity != null && isSuccess) {
            entity!!.isReserve = true
            if (isRealSuccess) {
                entity!!.reserveCount += 1L
            }
            setReserveBtnData(entity!!)
        }
    }

    /**
     * With a null entity, the stored entity is cleared, but visibility, views and any earlier
     * click listener stay as they were.
     */
    fun bindData(entity: HotZoneReserveEntity?, onReserveClick: ((Int?) -> Unit)?) {
        this.entity = entity
        entity?.let {
            visibility = VISIBLE
            setReserveBtnData(it)

            // Each bind replaces the listener; the callback gets this view's tag when it is an
            // Int, otherwise null.
            binding.btnReserve.setOnClickListener {
                onReserveClick?.invoke(tag as? Int)
            }
        }
    }
}
