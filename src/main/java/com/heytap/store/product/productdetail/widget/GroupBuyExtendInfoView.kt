/*
 * Renders a one-line group-buy info strip: a highlighted title, then extra text, with an arrow
 * drawable at the end. bind hides the view when both parts are empty; otherwise it sets the styled
 * text and a click handler. A tap opens a bottom sheet of HTML rules, but only when a detail
 * message is present. Styling, padding and day/night colors are applied once, at construction, by
 * initView.
 */
package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.content.res.Resources
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.heytap.store.base.core.view.BottomSheetPanel
import com.heytap.store.product.R
import com.heytap.store.product.common.config.ProductGlobalConfigViewModel
import com.heytap.store.product.common.utils.navigateToUrl
import com.heytap.store.product.productdetail.data.GroupBuyExtendInfo
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.SpannableStringBuilderUtil
import com.heytap.store.product.productdetail.utils.pickByDarkMode
import com.heytap.store.product.productdetail.utils.setForceDarkAllowed

class GroupBuyExtendInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        initView()
    }

    fun bind(data: GroupBuyExtendInfo, isNewPrice: Boolean = false) {
        if (data.title.isEmpty() && data.extendText.isNullOrEmpty()) {
            visibility = GONE
        } else {
            visibility = VISIBLE
            // Two spaces separate the title from the extra text. Only the title range, 0 until
            // title.length, gets the highlight color.
            val styledTitle =
                SpannableStringBuilder(data.title + "  " + data.extendText)
            styledTitle.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        R.color.pf_product_extend_info_title_high_light_color
                    )
                ),
                0,
                data.title.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The listener is replaced on each bind, so it always refers to the latest data; a tap
            // with an empty or null detail message does nothing.
            setOnClickListener {
                if (!data.extendInfoDetailMsg.isNullOrEmpty()) {
                    showActivityRules(data.extendInfoDetailMsg?:"",isNewPrice)
                }
            }
            text = styledTitle
        }
    }

    private fun showActivityRules(
        detail: String,
        isNewPrice : Boolean = false
    ) {
        val builder =
            BottomSheetPanel.Builder(context)
                .setTitle("活动规则")
                .setDetail(
                    Html.fromHtml(
                        detail
                    ).apply {
                        // Links inside the HTML rules open through navigateToUrl, and a null url
                        // is passed as an empty string.
                        SpannableStringBuilderUtil.setLinkClickListener(
                            this
                        ){ view, url ->
                            view.context.run { (url ?: "").navigateToUrl(this) }
                        }
                    }).create()
        // The reported label depends on isNewPrice: "拼团玩法" when true, "到手价模块点击" otherwise. It is
        // sent before the panel is shown.
        ProductDetailDataReport.reportModuleClick(if(isNewPrice)"拼团玩法" else "到手价模块点击")
        builder.show()
    }

    private fun initView() {
        // Bounds are set to the intrinsic size because setCompoundDrawables, unlike its
        // WithIntrinsicBounds variant, draws with the drawable's existing bounds; mutate keeps
        // these changes on this view's own copy of the drawable state.
        val drawable = ContextCompat.getDrawable(
            context,
            R.drawable.pf_product_product_detail_extend_arrow
        )?.mutate()?.apply {
            setBounds(
                0,
                0,
                intrinsicWidth,
                intrinsicHeight
            )
        }
        setCompoundDrawables(null, null, drawable, null)
        // Left and right padding are converted with the system display density, not the context's
        // resources: at density 3.0 that gives 57px on the left and 54px on the right.
        setPadding(
          ( 19 * Resources.getSystem().displayMetrics.density).toInt(),0,
            (18 * Resources.getSystem().displayMetrics.density).toInt(),0
        )
        gravity = Gravity.START or Gravity.CENTER_VERTICAL
        setTextSize(TypedValue.COMPLEX_UNIT_SP,11f)
        // Each color comes from the global config by key, with a resource fallback. The
        // night-keyed value is passed first and the day-keyed value second, and the result is
        // applied as the text color here and as the background below.
        pickByDarkMode(
            context,
            ProductGlobalConfigViewModel.getColor(
                context,
                "PF_PRODUCT_DETAIL_GROUP_BUY_EXTEND_INFO_TEXT_COLOR_NIGHT",
                com.heytap.store.base.core.R.color.oui_color_text_secondary
            ),
            ProductGlobalConfigViewModel.getColor(
                context,
                "PF_PRODUCT_DETAIL_GROUP_BUY_EXTEND_INFO_TEXT_COLOR",
                com.heytap.store.base.core.R.color.oui_color_text_secondary
            )
        ).apply {
            setTextColor(this)
        }

        pickByDarkMode(
            context,
            ProductGlobalConfigViewModel.getColor(
                context,
                "PF_PRODUCT_DETAIL_GROUP_BUY_EXTEND_INFO_BG_COLOR_NIGHT",
                R.color.pf_product_extend_info_bg_color
            ),

            ProductGlobalConfigViewModel.getColor(
                context,
                "PF_PRODUCT_DETAIL_GROUP_BUY_EXTEND_INFO_BG_COLOR",
                R.color.pf_product_extend_info_bg_color
            )
        ).apply {
            setBackgroundColor(this)
        }

        // Called with false for this view, whose night colors are already chosen above.
        setForceDarkAllowed(this, false)
    }
}
