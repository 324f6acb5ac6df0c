/*
 * Builds the pack-list card, which shows two entries, each with an optional count badge and a
 * description. On bind it may narrow the card width for non-zero screen types and fills both
 * entries. It then applies the row height stored in entity. Until both entries have been measured
 * once, it registers one-shot layout listeners that shrink the row to defaultHeight when a
 * description overflows its view. Those listeners write the new height and the init flags back
 * into entity, so later binds reuse them without measuring again.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.platform.imagepicker.picker.tools.ScreenUtils
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductProductDetailItemProductDetailsPackListBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.PackListDataForm
import com.heytap.store.product.productdetail.data.PackListDataForms
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.ScreenUtil

class ProductDetailsPackListViewHolder(val entity: PackListDataForms) : ViewHolderProxy {
    override val layoutId: Int get() = R.layout.pf_product_product_detail_item_product_details_pack_list
    /**
     * Row height in dp, used when a description overflows; applyLayoutHeight converts it to pixels
     * and it is also stored back into entity.height.
     */
    val defaultHeight = 64f

    override fun bindItem(
        holder: ItemViewHolder<ViewDataBinding>,
        position: Int
    ) {
        holder.bind<PfProductProductDetailItemProductDetailsPackListBinding> {
            ScreenUtil.instance.apply {
                // Screen type 0 leaves the layout params untouched; types 1 and 3 reserve 115dp on
                // each side, type 2 reserves 323dp, and any other non-zero type keeps the full
                // screen width with zero margins; e.g. if 115dp is 345 px on a 1080 px screen, the
                // card becomes 1080 - 690 = 390 px wide.
                if (screenType != 0) {
                    var staticDistance = 0
                    if (screenType == 1 || screenType == 3) {
                        staticDistance = SizeUtils.instance.dp2px(115)
                    }
                    if (screenType == 2) {
                        staticDistance = SizeUtils.instance.dp2px(323)
                    }

                    val layoutParams = this@bind.rootLayout.layoutParams
                    val screenWidth = DisplayUtil.getScreenWidth(this@bind.root.context)
                    // Width and margins are only changed when the parent supplies margin-capable
                    // params.
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        layoutParams.width = screenWidth - staticDistance * 2
                        layoutParams.marginStart = staticDistance
                        layoutParams.marginEnd = staticDistance
                    }
                }

            }
            bindPackItem(
                entity.first,
                firstNumber,
                firstDescText
            )
            bindPackItem(entity.second, secondNumber, secondDescText)
            // Applied on every bind from the value kept in entity, so a recycled view shows the
            // height recorded by an earlier overflow check.
            applyLayoutHeight(
                rootLayout,
                entity.height
            )
            // Measurement runs only while at least one entry is still unmeasured; each listener
            // sets its own flag after its first layout pass.
            if (!entity.firstinit || !entity.secondinit){
                textViewOverFlowed(
                    rootLayout, firstDescText,
                    0, entity.first?.name ?: "", entity
                )

                textViewOverFlowed(
                    rootLayout, secondDescText,
                    1, entity.second?.name ?: "", entity
                )
            }

            // Exposure tracking is attached only when the entity asks for it, with the current
            // product id as sku_id.
            if (entity.isAttachExposure) {
                ArrayList<Pair<String, String>>().apply {
                    add(Pair("sku_id", ProductDetailDataReport.productId))
                    ProductDetailDataReport.attachElementExposure(
                        holder.itemView, "300", "商品详情页",
                        "30", "", "01", "3003001", "商详包装清单曝光", this
                    )
                }

            }


        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindPackItem(
        data: PackListDataForm?,
        number: TextView,
        content: TextView,
    ) {
        // A description may use at most half the screen width, minus the space reserved for the
        // count badge.
        val maxWidth: Int = ScreenUtils.getScreenWidth(content.context ) / 2

        val amount = data?.amount
        // A null, zero, negative or single amount hides the badge and reserves 72dp; otherwise,
        // e.g. amount 3 shows "x3" and reserves 76dp plus the measured width of "x3".
        if (amount == null || amount <= 1) {
            number.text = ""
            number.visibility = View.GONE
            val numberWidth = SizeUtils.instance.dp2px(72)
            content.maxWidth = maxWidth
            content.maxWidth = maxWidth - numberWidth
        } else {
            val text = "x$amount"
            number.text = text
            number.visibility = View.VISIBLE
            val paint = number.paint
            val numberWidth: Int = SizeUtils.instance.dp2px(76) + paint.measureText(text).toInt()
            content.maxWidth = maxWidth - numberWidth
        }
    }

    /**
     * Converts the dp height to pixels and reassigns the params so the new height is requested in
     * layout.
     */
    private fun applyLayoutHeight(constraintLayout: ConstraintLayout, heightValue: Float) {
        val layoutParams = constraintLayout.layoutParams
        layoutParams.height = SizeUtils.instance.dp2px(heightValue)
        constraintLayout.layoutParams = layoutParams
    }

    private fun textViewOverFlowed(
        constraintLayout: ConstraintLayout,
        textView: TextView,
        type: Int,
        content: String,
        entity: PackListDataForms?
    ) {

        // The listener removes itself first, so each registration measures only on the next layout
        // pass.
        textView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                textView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                entity?.apply {
                    val currentViewWidth = textView.width.toDouble()
                    val currentTextWidth = textView.paint.measureText(content).toDouble()
                    // Checked again at layout time; the first listener to run sets only its own
                    // flag, so the second one still passes this check.
                    if (!firstinit || !secondinit){
                        // Compares the full single-line text width with the view width; overflow
                        // switches the row to defaultHeight, and nothing here restores a larger
                        // height.
                        if (currentTextWidth > currentViewWidth) {
                            applyLayoutHeight(constraintLayout, defaultHeight)
                            entity.height = defaultHeight
                        }
                    }
                    // Type 0 marks the first entry as measured; any other type marks the second.
                    if (type == 0) entity.firstinit = true else entity.secondinit = true
                }

            }
        })
    }
}
