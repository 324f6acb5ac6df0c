/*
 * Renders a product-detail card with a service title, up to three highlighted service entries and
 * a wrapping row of tag labels, all read from the mutable serviceForm. bindItem drives each bind:
 * initView styles the card and frames, bindInfo fills the title and entry texts, a tap goes
 * through onServiceClick, and the tag row is rebuilt from nameList. Tags come from nameList while
 * the frames come from serviceNameList, so their counts can differ. serviceForm and showDialog are
 * read at bind and tap time, so they must be set before binding.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.google.android.flexbox.FlexboxLayout
import com.heytap.store.product.productdetail.utils.setRectRadius
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.common.config.ProductGlobalConfigViewModel
import com.heytap.store.product.databinding.PfProductProductDetailItemProductServiceDescriptionBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.newdata.VipServiceForm
import com.heytap.store.product.productdetail.utils.BlackCardGradientSpan
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.base.core.view.span.SpaceSpan
import com.heytap.store.product.productdetail.utils.applyCardBackground
import com.heytap.store.product.productdetail.utils.withAlpha
import com.heytap.store.product.productdetail.utils.parseHexColor
import com.heytap.store.product.productdetail.utils.shapeGradient
import com.heytap.store.product.productdetail.utils.setFastClickListener
import com.heytap.store.product.productdetail.utils.setLeftDrawable

/**
 * 商品详情 - 服务描述 ViewHolderProxy
 */
class ProductServiceDescriptionViewHolder : ViewHolderProxy {

    /**
     * When null, the title is empty, both lists count as empty, and the frames and content layout
     * are hidden.
     */
    var serviceForm: VipServiceForm? = null
    /**
     * Runs on each tap before the click report; the default does nothing, so a tap only reports
     * until a caller assigns it.
     */
    var showDialog: () -> Unit = {}

    /**
     * A null form gives an empty list, so the tag loop adds no views.
     */
    val nameList: List<String> get() = serviceForm?.nameList ?: emptyList()

    override val layoutId: Int
        get() = R.layout.pf_product_product_detail_item_product_service_description

    /**
     * Every bind restyles and refills the reused views: initView resets the frames, bindInfo
     * resets texts and visibilities, and removeAllViews clears old tags.
     */
    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemProductServiceDescriptionBinding> {
            initView()
            bindInfo(this)
            rootLayout.setFastClickListener {
                onServiceClick()
            }
            // Without clearing, a reused holder would keep the previous item's tags and append the
            // new ones after them.
            flexboxLayout.removeAllViews()
            // Row cap comes from global config and defaults to 2, limiting the tags to that many
            // flex rows.
            val maxLine = ProductGlobalConfigViewModel.getIntConfig("PRODUCT_SERVICE_LIST_MAX_LINE", 2)
            flexboxLayout.setMaxLine(maxLine)
            nameList.forEach {
                val tv = android.widget.TextView(flexboxLayout.context)
                tv.text = it
                tv.setLeftDrawable(R.drawable.service_tag_icon, 14, 14, 4)
                tv.setTextColor(
                    ContextCompat.getColor(
                        this.rootContext,
                        com.heytap.store.base.core.R.color.oui_color_text_secondary
                    )
                )
                // The config key depends on the result of COUIDarkModeUtil.b; both keys fall back
                // to oui_color_text_secondary.
                tv.setTextColor(if (COUIDarkModeUtil.b(flexboxLayout.context)) {
                    ProductGlobalConfigViewModel.getColor(
                        flexboxLayout.context,
                        "PRODUCT_SERVICE_ITEM_NIGHT_COLOR",
                        com.heytap.store.base.core.R.color.oui_color_text_secondary
                    )
                } else {
                    ProductGlobalConfigViewModel.getColor(
                        flexboxLayout.context,
                        "PRODUCT_SERVICE_ITEM_COLOR",
                        com.heytap.store.base.core.R.color.oui_color_text_secondary
                    )
                })
                tv.textSize = 10f
                val params = FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply {
                    // 7.5 dp on each side gives 15 dp between neighbouring tags; the 4 dp top
                    // margin separates wrapped rows.
                    leftMargin = SizeUtils.dp2px(7.5f)
                    rightMargin = SizeUtils.dp2px(7.5f)
                    topMargin = SizeUtils.dp2px(4)
                }
                tv.layoutParams = params
                flexboxLayout.addView(tv)
            }
        }
    }

    /**
     * Shows the dialog first, then reports the click under "服务说明" with two empty strings.
     */
    fun onServiceClick() {
        showDialog.invoke()
        ProductDetailDataReport.reportProductClick("服务说明", "", "")
    }

    fun PfProductProductDetailItemProductServiceDescriptionBinding.initView() {
        rootLayout.applyCardBackground()

        // 8 dp converted with the system density, e.g. density 3.0 gives 24 px.
        leftFrame.setRectRadius(8f * Resources.getSystem().displayMetrics.density)
        // Each frame gets its own GradientDrawable from #000000 to #262626, both at 0.85 alpha;
        // all three frames look identical.
        leftFrame.background = GradientDrawable().apply {
            gradientType = GradientDrawable.RECTANGLE
            shapeGradient(this) {
                startColor = "#000000".parseHexColor().withAlpha(0.85f)
                endColor = "#262626".parseHexColor().withAlpha(0.85f)
            }
        }

        middleFrame.setRectRadius(8f * Resources.getSystem().displayMetrics.density)
        middleFrame.background = GradientDrawable().apply {
            gradientType = GradientDrawable.RECTANGLE
            shapeGradient(this) {
                startColor = "#000000".parseHexColor().withAlpha(0.85f)
                endColor = "#262626".parseHexColor().withAlpha(0.85f)
            }
        }

        rightFrame.setRectRadius(8f * Resources.getSystem().displayMetrics.density)
        rightFrame.background = GradientDrawable().apply {
            gradientType = GradientDrawable.RECTANGLE
            shapeGradient(this) {
                startColor = "#000000".parseHexColor().withAlpha(0.85f)
                endColor = "#262626".parseHexColor().withAlpha(0.85f)
            }
        }
    }

    private fun bindInfo(binding: PfProductProductDetailItemProductServiceDescriptionBinding) {
        binding.titleText.setText(serviceForm?.serviceTitle ?: "")

        // Only whether serviceUrl is set matters here; the url itself is not used.
        binding.ivServiceUrl.visibility = if (serviceForm?.serviceUrl.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // 0 for a null form or list; this count decides how many frames show.
        val size = serviceForm?.serviceNameList?.size ?: 0
        binding.contentLayout.visibility = if (serviceForm?.serviceNameList.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // Frames appear in order: with size 2, left and middle show and right is gone; entries
        // past the third are never shown.
        binding.leftFrame.visibility = if (size >= 1) { View.VISIBLE } else { View.GONE }
        binding.middleFrame.visibility = if (size >= 2) { View.VISIBLE } else { View.GONE }
        binding.rightFrame.visibility = if (size >= 3) { View.VISIBLE } else { View.GONE }

        // Builds "number + spacer + text" for entry 0; getOrNull keeps a short list from throwing
        // and leaves the text empty.
        binding.descriptionText.setText(SpannedString(SpannableStringBuilder().apply {
            val numberText = serviceForm?.serviceNameList?.getOrNull(0)?.numberText
            // Without a numberText the line is just the entry text, with no prefix or spacer.
            if (!numberText.isNullOrEmpty()) {
                val spans = arrayOf(
                    BlackCardGradientSpan(),
                    StyleSpan(Typeface.BOLD),
                    RelativeSizeSpan(1.6f)
                )
                // With numberText "3": start is 0 and length becomes 1, so the gradient, bold and
                // 1.6x spans cover [0,1).
                val start = length
                append(numberText)
                for (span in spans) {
                    // INCLUSIVE_EXCLUSIVE stops these spans growing over text appended at their
                    // end, so the spacer and entry text keep normal style.
                    setSpan(span, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                val spans2 = arrayOf(
                    SpaceSpan(SizeUtils.dp2px(2))
                )
                // The placeholder only carries the 2 dp SpaceSpan; in the example it covers [1,3)
                // and the entry text starts at 3.
                val spacerText = "间距"
                val start2 = length
                append(spacerText)
                for (span in spans2) {
                    setSpan(span, start2, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
            append(serviceForm?.serviceNameList?.getOrNull(0)?.text ?: "")
        }))

        // Same build for entry 1, shown in subtitleText.
        binding.subtitleText.setText(SpannedString(SpannableStringBuilder().apply {
            val numberText = serviceForm?.serviceNameList?.getOrNull(1)?.numberText
            if (!numberText.isNullOrEmpty()) {
                val spans = arrayOf(
                    BlackCardGradientSpan(),
                    StyleSpan(Typeface.BOLD),
                    RelativeSizeSpan(1.6f)
                )
                val start = length
                append(numberText)
                for (span in spans) {
                    setSpan(span, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                val spans2 = arrayOf(
                    SpaceSpan(SizeUtils.dp2px(2))
                )
                val spacerText = "间距"
                val start2 = length
                append(spacerText)
                for (span in spans2) {
                    setSpan(span, start2, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
            append(serviceForm?.serviceNameList?.getOrNull(1)?.text ?: "")
        }))

        // Same build for entry 2, shown in linkText; its frame is hidden when size is below 3.
        binding.linkText.setText(SpannedString(SpannableStringBuilder().apply {
            val numberText = serviceForm?.serviceNameList?.getOrNull(2)?.numberText
            if (!numberText.isNullOrEmpty()) {
                val spans = arrayOf(
                    BlackCardGradientSpan(),
                    StyleSpan(Typeface.BOLD),
                    RelativeSizeSpan(1.6f)
                )
                val start = length
                append(numberText)
                for (span in spans) {
                    setSpan(span, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                val spans2 = arrayOf(
                    SpaceSpan(SizeUtils.dp2px(2))
                )
                val spacerText = "间距"
                val start2 = length
                append(spacerText)
                for (span in spans2) {
                    setSpan(span, start2, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
            append(serviceForm?.serviceNameList?.getOrNull(2)?.text ?: "")
        }))
    }
}
