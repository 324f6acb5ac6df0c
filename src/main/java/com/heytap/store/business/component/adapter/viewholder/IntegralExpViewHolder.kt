/*
 * Binds an IntegralExpInfoEntity into one row: activity name, an optional countdown, the
 * multiplier number, the draw-status button and its icon. The countdown is shown and started only
 * when activityStatus is 2; otherwise it is hidden and released. The countdown's visibility is
 * decided before the content text's top margin, because that margin depends on it. The callback
 * passed to setCountDown forwards the item's activityId to activityIdCallback. resetCountDown lets
 * callers release the countdown without rebinding.
 */
package com.heytap.store.business.component.adapter.viewholder

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.business.component.R
import com.heytap.store.business.component.entity.IntegralExpInfoEntity
import com.heytap.store.business.component.widget.integral.IntegralExpCountDownView

/**
 * @describe  积分经验值
 */
class IntegralExpViewHolder(
    itemView: View,
    val itemType: Int
) : OStoreBaseRViewHolder<IntegralExpInfoEntity>(itemView) {

    /**
     * Read each time the setCountDown callback fires, so it can be assigned or changed after
     * bindData; when null, the activityId is dropped.
     */
    var activityIdCallback: ((String) -> Unit)? = null

    /**
     * All child views are looked up once, in the constructor, and reused on every bind of this
     * holder.
     */
    private val countDownView =
            itemView.findViewById<IntegralExpCountDownView>(R.id.cv_integral_countdown)
    private val numberText: AppCompatTextView =
            itemView.findViewById(R.id.tv_integral_number)
    private val maxNumText: AppCompatTextView =
            itemView.findViewById(R.id.tv_integral_max_num)
    private val contentText: AppCompatTextView =
            itemView.findViewById(R.id.tv_integral_content)
    private val typeText: AppCompatTextView =
            itemView.findViewById(R.id.tv_integral_type)
    private val expImage = itemView.findViewById<AppCompatImageView>(R.id.img_integral_exp_get)

    override fun bindData(data: IntegralExpInfoEntity) {
        super.bindData(data)
        // The asset font is applied to the multiplier number again on every bind.
        numberText.typeface =
                Typeface.createFromAsset(context.assets, "fonts/BEBAS.ttf")

        // block-0 填入活动名称
        contentText.text = data.activityName
        //block-1  展示倒计时
        if (data.activityStatus != 2) {
            // Released as well as hidden, so what the view held from an earlier binding of this
            // recycled holder is let go.
            countDownView.visibility = View.GONE
            countDownView.release()
        } else {
            countDownView.visibility = View.VISIBLE

            // Takes the release start, release end, current time and localPassTime from the item;
            // the lambda captures this item's data.
            countDownView.setCountDown(
                    data.releaseStartTime, data.releaseEndTime, data.currentTime, data.localPassTime
            ) {
                activityIdCallback?.invoke(data.activityId)
            }
        }

        // For itemType 1 with the countdown gone, the content gets a 6dp top margin, otherwise 0;
        // left, right and bottom margins are kept. Params that are not ConstraintLayout params are
        // left untouched.
        contentText.layoutParams?.let {
            if (it is ConstraintLayout.LayoutParams) {
                val topMargin =
                    if (countDownView.visibility == View.GONE && itemType == 1) DisplayUtil.dip2px(
                        6F
                    ) else 0
                it.setMargins(
                    it.leftMargin,
                    topMargin,
                    it.rightMargin,
                    it.bottomMargin
                )
            }
        }
        // block-2 累计经验值 次数
        if (data.expandType != 2) {
            // The max-number text is visible only when expandType is exactly 2.
            maxNumText.visibility = View.GONE
        } else {
            maxNumText.visibility = View.VISIBLE
        }

        // block-3 扩大倍数
        if (data.expandMultiple != null) {
            // The size is chosen from the value: 1000 gives 20dp and 999 gives 28dp, so four-digit
            // multipliers use the smaller text. dip2px already gives pixels, so COMPLEX_UNIT_PX
            // stops a second scaling.
            if (data.expandMultiple!! > 999) {
                numberText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    DisplayUtil.dip2px(20F).toFloat()
                )
            } else {
                numberText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    DisplayUtil.dip2px(28F).toFloat()
                )
            }
            numberText.visibility = View.VISIBLE
            numberText.text = data.expandMultiple.toString()
        } else {
            // INVISIBLE rather than GONE keeps the number's space, so the row does not shift when
            // there is no multiplier.
            numberText.visibility = View.INVISIBLE
        }

        // block-4 抽奖状态文案
        typeText.text = data.drawDesc
        // A null or empty drawDesc removes the button from the layout entirely.
        typeText.visibility = if (data.drawDesc.isNullOrEmpty()) View.GONE else View.VISIBLE
        // block-5 抽奖状态 按钮样式
        if (data.activityStatus == 2) {
            // Button red
            typeText.background =
                itemView.context.resources.getDrawable(R.drawable.pf_heytap_business_widget_integral_btn_red_bg)
            typeText.setTextColor(Color.WHITE)
        } else if (data.activityStatus == 3) {
            // With activityStatus 3, drawStatus -1 or 0 gives the red button with white text; any
            // other drawStatus, and any activityStatus other than 2 or 3, gives the gray button
            // with the disabled text color.
            if (data.drawStatus == -1) {
                typeText.background =
                    itemView.context.resources.getDrawable(R.drawable.pf_heytap_business_widget_integral_btn_red_bg)
                typeText.setTextColor(Color.WHITE)
            } else if (data.drawStatus == 0) {
                typeText.background =
                    itemView.context.resources.getDrawable(R.drawable.pf_heytap_business_widget_integral_btn_red_bg)
                typeText.setTextColor(Color.WHITE)
            } else {
                // Button gray
                typeText.background = itemView.context
                    .getDrawable(R.drawable.pf_heytap_business_widget_integral_btn_gray_bg)
                typeText.setTextColor(itemView.context.resources.getColor(com.heytap.store.base.core.R.color.oui_color_text_disabled))
            }
        } else {
            // Button gray
            typeText.background = itemView.context
                .getDrawable(R.drawable.pf_heytap_business_widget_integral_btn_gray_bg)
            typeText.setTextColor(itemView.context.resources.getColor(com.heytap.store.base.core.R.color.oui_color_text_disabled))
        }

        // block-6 抽奖状态Icon,只有在抽奖状态时才能获取到icon
        expImage.visibility =
            if (data.drawStatus == 0
                || data.drawStatus == 1)
                // Depends only on drawStatus: 0 or 1 shows the icon. For example, drawStatus -1
                // keeps a red button but no icon.
                View.VISIBLE else View.GONE
    }

    fun resetCountDown() {
        countDownView.release()
    }
}
