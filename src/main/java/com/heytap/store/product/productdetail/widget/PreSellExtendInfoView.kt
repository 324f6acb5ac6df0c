/*
 * Shows a presale block with a deposit line, an optional deposit deadline, a final-payment line
 * and its start time or a placeholder, plus an optional info icon. The layout and the background
 * are set up in init, so setData can run right after construction. The background comes from two
 * global config color keys, one named for night, chosen through pickByDarkMode. Tapping the icon
 * opens a bottom sheet with HTML rules; tapping a link in it navigates to the URL and reports a
 * click.
 */
package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.heytap.store.base.core.view.BottomSheetPanel
import com.heytap.store.product.R
import com.heytap.store.product.common.config.ProductGlobalConfigViewModel
import com.heytap.store.product.common.utils.TimeUtil
import com.heytap.store.product.common.utils.navigateToUrl
import com.heytap.store.product.databinding.PfProductPreSellExtendInfoLayoutBinding
import com.heytap.store.product.productdetail.data.PreSellExtendInfo
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.SpannableStringBuilderUtil
import com.heytap.store.product.productdetail.utils.pickByDarkMode
import com.heytap.store.product.productdetail.utils.setForceDarkAllowed

class PreSellExtendInfoView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, def: Int = 0
) : ConstraintLayout(context, attr, def) {

    /**
     * Inflated and attached in init, unlike OrderButtonView, which waits for onFinishInflate.
     */
    private val binding: PfProductPreSellExtendInfoLayoutBinding

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.pf_product_pre_sell_extend_info_layout,
            this,
            true
        )

        // The first argument uses the night config key and the second the day key, and both fall
        // back to the same color resource.
        setBackgroundColor(
            context.pickByDarkMode(
                ProductGlobalConfigViewModel.getColor(
                    context,
                    "PF_PRODUCT_DETAIL_PRE_SELL_EXTEND_INFO_BG_COLOR_NIGHT",
                    R.color.pf_product_extend_info_bg_color
                ),
                ProductGlobalConfigViewModel.getColor(
                    context,
                    "PF_PRODUCT_DETAIL_PRE_SELL_EXTEND_INFO_BG_COLOR",
                    R.color.pf_product_extend_info_bg_color
                )
            )
        )
        setForceDarkAllowed(this, false)
    }

    private fun showActivityRules(info: String) {
        // Parsing the HTML turns its links into spans that the listener below can intercept.
        val spanned = Html.fromHtml(info)
        // A null URL is still navigated as an empty string, and each link tap also sends the
        // report event.
        SpannableStringBuilderUtil.setLinkClickListener(spanned) { view, url ->
            navigateToUrl(url ?: "", view.context)
            ProductDetailDataReport.reportProductClick("到手价模块点击")
        }
        BottomSheetPanel.Builder(context)
            .setTitle("活动规则")
            .setDetail(spanned)
            .create()
            .show()
    }

    fun setData(data: PreSellExtendInfo) {
        // An empty offset adds nothing. Offset "50" with price "100" gives the title "付定金
        // 100(可抵50)".
        var downPayOffset = if (data.downPayOffset.isEmpty()) "" else "(可抵${data.downPayOffset})"
        var first = "付定金 ${data.downPayPrice}$downPayOffset"
        binding.preSellTitle.text = SpannableStringBuilder(first).apply {
            // The fixed prefix is three characters and a space, so index 3 starts at the space.
            // The highlight covers the space, the price and any offset to the end; for "付定金 100"
            // that is indices 3 to 7.
            setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        R.color.pf_product_extend_info_title_high_light_color
                    )
                ), 3, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.preSellSubtitle.apply {
            // When hidden, the previous subtitle text is kept but not shown.
            if (data.isShowDownPayTime){
                visibility = VISIBLE
                text = "${TimeUtil.formatChineseMonthDay(data.downPayEndTime)} 截止"
            }else{
                visibility = GONE
            }
        }
        binding.preSellTime.text =
            SpannableStringBuilder("付尾款 ${data.finalPrice}").apply {
                // The same index-3 highlight applies to the three-character final-payment prefix.
                setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            context,
                            R.color.pf_product_extend_info_title_high_light_color
                        )
                    ), 3, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        // The status line is always shown and falls back to a fixed placeholder when no
        // final-payment time is flagged.
        binding.preSellStatus.text = if (data.isShowFinalPayTime) {
            "${TimeUtil.formatChineseMonthDay(data.finalPayStartTime)} 开始"
        } else {
            "支付时间: 敬请期待"
        }
        binding.preSellIcon.apply {
            // The icon appears only when a detail message exists. Its click uses the data passed
            // to this call.
            if (data.extendInfoDetailMsg.isNullOrEmpty()) {
                visibility = GONE
            } else {
                visibility = VISIBLE
                setOnClickListener {
                    showActivityRules(data.extendInfoDetailMsg ?: "")
                }
            }
        }
    }
}
