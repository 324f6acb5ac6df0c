/*
 * Rebuilds a horizontal row of views from a price tag on each setData call: an optional source
 * cell, then a minus TextView and a cell for each expression item. Each cell stacks the
 * currency-prefixed amount over a caption. Cells for claimable coupons route taps to the callback
 * given through setClickCoupon.
 */
package com.heytap.store.product.productdetail.widget.price

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.productdetail.data.newdata.CouponVo
import com.heytap.store.product.productdetail.data.newdata.ExpressionItem
import com.heytap.store.product.productdetail.data.newdata.PriceTagFormLocal
import com.heytap.store.product.productdetail.utils.setFastClickListener
import com.heytap.store.product.productdetail.utils.setPriceTextStyle

/**
 * The price formula of the preferential panel's final-price row: the source price, then each
 * discount of the price tag's expression after a minus sign, each as an amount over its text. A
 * coupon (type 3) that is not yet claimed shows "领券" and hands its coupon to the click callback.
 */
class PriceExpressionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Starts as a no-op, so taps before setClickCoupon do nothing. A callback set after setData
     * still takes effect, because each cell's listener reads this field at tap time.
     */
    private var clickCoupon: (CouponVo) -> Unit = {}

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun setClickCoupon(click: (CouponVo) -> Unit) {
        clickCoupon = click
    }

    fun setData(priceTag: PriceTagFormLocal) {
        // Old views are cleared first, so a tag with no expression leaves the row empty instead of
        // keeping the old formula.
        removeAllViews()
        val expression = priceTag.priceExpression ?: return
        val currency = priceTag.currencyTag.orEmpty()
        expression.source?.let { addCell(it, currency) }
        // A null item list shows only the source cell. Each item adds two views, the minus and its
        // cell.
        expression.item?.forEach { item ->
            addView(TextView(context).apply {
                text = "-"
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                val padding = SizeUtils.dp2px(6f)
                setPadding(padding, 0, padding, 0)
            })
            addCell(item, currency)
        }
    }

    private fun addCell(item: ExpressionItem, currency: String) {
        val cell = LinearLayout(context).apply {
            orientation = VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
        }
        cell.addView(TextView(context).apply {
            text = "$currency${item.amount.orEmpty()}"
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            setPriceTextStyle()
        })
        val coupon = item.coupon
        // Only a type 3 item that has a coupon and a status that is not true counts as claimable,
        // so a null status counts as unclaimed. The coupon!! below depends on this check.
        val claimable = item.type == 3 && coupon != null && item.couponStatus != true
        cell.addView(TextView(context).apply {
            text = if (claimable) "领券" else item.text.orEmpty()
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
            if (claimable) {
                setTextColor(Color.parseColor("#EC3E50"))
                // Only claimable cells get a click listener; the other captions stay plain text.
                setFastClickListener { clickCoupon(coupon!!) }
            }
        })
        addView(cell)
    }
}
