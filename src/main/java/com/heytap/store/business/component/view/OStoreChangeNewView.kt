/*
 * Shows a product card with an optional header, a title, an image, a flag for the current device
 * and one or two price lines. `bindData` styles and fills the views and wires clicks that open a
 * deep link and then report a click code. Its last step posts `updatePriceViews` to run after
 * layout. That method uses the view's measured width to choose between a same-line and a wrapped
 * subsidy label.
 */
package com.heytap.store.business.component.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.business.component.R
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetStoreChangeNewBinding
import com.heytap.store.business.component.entity.OStoreChangeNewEntity
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils

class OStoreChangeNewView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), IOStoreView<PfHeytapBusinessWidgetStoreChangeNewBinding> {
    /**
     * Inflated with this view as parent, so the layout is attached as soon as the view is
     * constructed.
     */
    override val viewBinding: PfHeytapBusinessWidgetStoreChangeNewBinding? =
        PfHeytapBusinessWidgetStoreChangeNewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Keeps the last non-null entity; a null bind leaves the earlier value in place.
     */
    private var boundEntity: OStoreChangeNewEntity? = null

    /**
     * On null data only the header style is applied, so views filled by an earlier bind keep their
     * old content.
     */
    @SuppressLint("SetTextI18n")
    fun bindData(data: OStoreChangeNewEntity?, clickAction: ((OStoreChangeNewEntity, Int) -> Unit?)? = null, bindDataListener : ((OStoreChangeNewEntity?) -> Unit?)? = null) {
        viewBinding?.apply {
            headerContainer.applyStyle()
            if (data == null) return@apply

            boundEntity = data
            bindDataListener?.invoke(data)

            if (null != data.headerInfo) {
                headerContainer.visibility = VISIBLE
                headerContainer.bindData(data.headerInfo)
                // A tap on the header opens the header's more-link and then reports code 2 to the
                // caller.
                headerContainer.mClickAction = {
                    data.headerInfo?.moreLink.openLink()
                    clickAction?.invoke(data, 2)
                }
            } else {
                headerContainer.visibility = GONE
            }

            // A tap on the card opens the recycle link and reports code 1, which lets the caller
            // tell card taps from header taps.
            cardContainer.setOnClickListener {
                data.recycleLink.openLink()
                clickAction?.invoke(data, 1)
            }

            // Scene 2 puts the background on the card instead of the root
            if (data.recycleUseScene != 2) {
                // Each branch resets the background and padding that the other branch sets. A view
                // rebound with a different scene therefore doesn't keep the previous scene's
                // styling.
                root.setBackgroundResource(R.drawable.pf_heytap_business_widget_change_new_bg)
                root.setPadding(0, SizeUtils.dp2px(6f), 0, SizeUtils.dp2px(6f))

                cardContainer.setPadding(0, SizeUtils.dp2px(10f), 0, SizeUtils.dp2px(10f))
                cardContainer.setBackgroundResource(0)

                // Margins and text sizes are converted with dp2px and applied in pixels. For
                // example, 14dp at a density of 3 gives 42px for the left title.
                headerContainer.viewBinding?.leftTitle?.layoutParams?.apply {
                    (this as? ConstraintLayout.LayoutParams)?.marginStart = SizeUtils.dp2px(16f)
                }
                headerContainer.viewBinding?.moreTitle?.layoutParams?.apply {
                    (this as? ConstraintLayout.LayoutParams)?.marginEnd = SizeUtils.dp2px(12f)
                }
                headerContainer.viewBinding?.leftTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.dp2px(14f).toFloat())
                headerContainer.viewBinding?.moreTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.dp2px(11f).toFloat())
            } else {
                cardContainer.setBackgroundResource(R.drawable.pf_heytap_business_widget_change_new_bg)
                cardContainer.setPadding(0, SizeUtils.dp2px(16f), 0, SizeUtils.dp2px(16f))

                root.setPadding(0, 0, 0, 0)
                root.setBackgroundResource(0)

                headerContainer.viewBinding?.leftTitle?.layoutParams?.apply {
                    (this as? ConstraintLayout.LayoutParams)?.marginStart = SizeUtils.dp2px(8f)
                }
                headerContainer.viewBinding?.moreTitle?.layoutParams?.apply {
                    (this as? ConstraintLayout.LayoutParams)?.marginEnd = SizeUtils.dp2px(4f)
                }
                headerContainer.viewBinding?.leftTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.dp2px(15f).toFloat())
                headerContainer.viewBinding?.moreTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.dp2px(12f).toFloat())
            }

            tvTitle.text = data.productName
            // `currentDevice` is nullable; null hides the flag just as false does.
            tvTakeDevice.visibility = if (data.currentDevice == true) {
                VISIBLE
            } else {
                GONE
            }
            // A null URL is loaded as an empty string, and the container colour is shown when
            // loading fails.
            ImageLoader.load(data.picUrl.orEmpty())
                .error(com.heytap.store.base.core.R.color.oui_color_container8)
                .cornerRadius(SizeUtils.dp2px(6f))
                .load(ivDeviceIcon)

            // Posting defers the price layout until after measurement. Run inline on a first bind,
            // `measuredWidth` could still be 0 and force the wrapped subsidy line.
            this@OStoreChangeNewView.post {
                updatePriceViews(data, this, this@OStoreChangeNewView)
            }
        }
    }

    /**
     * Navigates only when the context is an Activity; any other context makes the click do
     * nothing.
     */
    private fun String?.openLink() {
        val activity = context
        if (activity is Activity) {
            DeeplinkHelper.navigation(activity, this)
        }
    }

    companion object {
        private fun updatePriceViews(
            entity: OStoreChangeNewEntity,
            binding: PfHeytapBusinessWidgetStoreChangeNewBinding,
            view: OStoreChangeNewView
        ) {
            // Stays 0 when there is no max price, leaving the full measured width for the subsidy
            // text.
            var maxSellPriceAreaWidth = 0f
            if (TextUtils.isEmpty(entity.maxSellPrice)) {
                binding.tvPrice.visibility = View.GONE
                binding.tvPriceSign.visibility = View.GONE
                binding.tvPricePrefix.visibility = View.GONE
            } else {
                binding.tvPrice.visibility = View.VISIBLE
                binding.tvPriceSign.visibility = View.VISIBLE
                binding.tvPricePrefix.visibility = View.VISIBLE
                binding.tvPricePrefix.text = entity.prefix
                binding.tvPrice.text = entity.maxSellPrice
                // Reserves the width of prefix, currency sign and price plus a fixed 166dp. For
                // example, 30px + 20px + 60px plus 498px (166dp at density 3) reserves 608px.
                maxSellPriceAreaWidth = binding.tvPricePrefix.paint.measureText(entity.prefix) +
                        binding.tvPriceSign.paint.measureText("¥") +
                        binding.tvPrice.paint.measureText(entity.maxSellPrice) +
                        SizeUtils.dp2px(166f)
            }
            if (TextUtils.isEmpty(entity.subsidyPrice)) {
                binding.tvPriceSubsidy.visibility = View.GONE
                binding.tvPriceSubsidy2.visibility = View.GONE
            } else {
                // A null subsidy text becomes empty, so the label then starts with " ¥".
                val price = (entity.subsidyText ?: "") + " ¥" + entity.subsidyPrice

                val oneTextWidth = binding.tvPriceSubsidy.paint.measureText(price)
                // 最大售卖价 至 当前的宽度view.getMeasuredWidth()- maxSellPriceAreaWidth 是对一行显示剩余空间宽度的一个估量，大致差不多，但不是精准的
                if (view.measuredWidth - maxSellPriceAreaWidth >= oneTextWidth) {
                    // Exactly one of the two subsidy views is shown at a time, and the text is set
                    // on that view only.
                    binding.tvPriceSubsidy2.visibility = View.GONE
                    binding.tvPriceSubsidy.visibility = View.VISIBLE
                    binding.tvPriceSubsidy.text = price
                }
                // binding单行不够显示，换行显示
                else {
                    binding.tvPriceSubsidy.visibility = View.GONE
                    binding.tvPriceSubsidy2.visibility = View.VISIBLE
                    binding.tvPriceSubsidy2.text = price
                }
            }
        }
    }
}
