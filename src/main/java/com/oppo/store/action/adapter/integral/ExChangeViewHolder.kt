/*
 * Holds the views of one exchange row in the integral list and builds its coupon detail sheet. The
 * views are looked up once at construction, and tapping the detail view turns the paired headers
 * and descriptions lists into styled text shown in a bottom sheet panel.
 */
package com.oppo.store.action.adapter.integral

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.oppo.store.ContextGetter
import com.oppo.store.action.R
import com.oppo.widget.BottomSheetPanel

class ExChangeViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val labelView: TextView
    val moneyView: TextView
    val desView: TextView
    val detailView: TextView
    val nameView: TextView
    val goButton: Button
    val receiveView: ImageView

    /**
     * Section titles for the detail sheet; each index pairs with the same index in descriptions.
     */
    val headers = listOf("券面值", "有效期", "使用说明")

    /**
     * Fixed text that is not read from bound data; showBenefitDialog indexes it by the header
     * indices, so a list shorter than headers throws IndexOutOfBoundsException.
     */
    val descriptions = listOf(
        "¥30 （满200元可用）",
        "2020-12-01 00:00:00 至 2021-01-10 23:59:59",
        "仅限示例商城购买第三方品牌（非ExampleBrand/一加/realme产品）满5元可用，部分商品不支持，可与商品优惠（直降、立减等）叠加使用。使用时间截止至1月1日 00：00，过期自动失效。"
    )

    init {
        labelView = itemView.findViewById(R.id.label)
        moneyView = itemView.findViewById(R.id.money)
        desView = itemView.findViewById(R.id.des)
        detailView = itemView.findViewById(R.id.detail)
        nameView = itemView.findViewById(R.id.name)
        goButton = itemView.findViewById(R.id.go)
        receiveView = itemView.findViewById(R.id.receive)

        // Only the detail view gets a click listener here, and it opens the coupon sheet through
        // onDetailClick.
        detailView.setOnClickListener(::onDetailClick)
    }


    companion object {
        fun create(parent: ViewGroup): ExChangeViewHolder {
            // Inflating with a null root means the layout is not attached to parent and its root
            // layout parameters are not resolved against it.
            val itemView =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.action_child_integral_exchange_item, null)
            return ExChangeViewHolder(itemView)
        }
    }

    fun bind() {
    }


    private fun onDetailClick(view: View) {
        showBenefitDialog()
    }

    private fun onDialogConfirmClick(view: View) {

    }

    private fun clearState() {

    }

    // Each entry: a bold, enlarged header line followed by its description, shown in a bottom sheet
    private fun showBenefitDialog() {
        val sb = SpannableStringBuilder()
        for (index in headers.indices) {
            "${headers[index]}\n".also {
                // start is taken before appending so the three spans cover exactly this header,
                // including its newline; for the first header, "券面值\n" gives the range 0 to 4.
                val start = sb.length
                sb.append(it)
                // EXCLUSIVE_EXCLUSIVE stops the bold, colour and size from spreading onto the
                // description text appended right after the header.
                sb.setSpan(StyleSpan(Typeface.BOLD), start, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                sb.setSpan(
                    ForegroundColorSpan(
                        ContextGetter.getContext().resources.getColor(R.color.store_black)
                    ), start, sb.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                sb.setSpan(RelativeSizeSpan(1.2f), start, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // The double newline leaves a blank line before the next header.
            sb.append("${descriptions[index]}\n\n")
        }
        val dialog = BottomSheetPanel.Builder(itemView.context)
            .setTitle("优惠劵说明")
            .setButtonText("确定")
            .setContent(sb)
            .setCancelable(false)
            .setOnButtonClickListener { onDialogConfirmClick(it) }
            .build()

        dialog.setContent(sb)
        dialog.setTitle("优惠劵说明")
        dialog.setButtonText("确定")
        dialog.show()

    }
}
