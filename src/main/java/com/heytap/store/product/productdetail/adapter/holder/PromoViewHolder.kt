/*
 * Binds one SuitsSpuItem into a promo card: bindItem picks which SKU to show, and bindingView
 * fills in the image, title, prices, discount text and the embedded SKU picker from that SKU. The
 * spu field is shared mutable state. A pick in promoProductView rewrites the selected flags in
 * spu.skuList and rebinds the same binding with the newly selected SKU. suitsType decides whether
 * the check image is shown and clickable and which background style is used. Changes reach outside
 * code only through chooseSpuCallback and chooseSkuCallback, which both default to no-ops.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StrikethroughSpan
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.common.utils.navigateToUrl
import com.heytap.store.product.databinding.PfProductProductDetailPromoBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.newdata.SuitsSkuItem
import com.heytap.store.product.productdetail.data.newdata.SuitsSpuItem
import com.heytap.store.product.productdetail.utils.Corners
import com.heytap.store.product.productdetail.utils.Shape
import com.heytap.store.product.productdetail.utils.setFastClickListener
import com.heytap.store.product.productdetail.utils.setShape
import com.heytap.store.product.productdetail.utils.setSolidColor
import com.heytap.store.product.productdetail.utils.shapeStroke
import com.heytap.store.product.productdetail.utils.toCornerRadii
import com.heytap.store.product.productdetail.utils.withAlpha
import com.heytap.store.product.productdetail.widget.newsku.SkuUtil

class PromoViewHolder(
    var spu: SuitsSpuItem,
    val suitsType: Int
) : ViewHolderProxy {

    /**
     * Receives the current spu when the check image is tapped; it is wired up only when suitsType
     * is 2.
     */
    var chooseSpuCallback: (suitsSpuItem: SuitsSpuItem) -> Unit = {}
    /**
     * Receives spu after a SKU pick in the picker, but only when spu.isChecked is true or
     * suitsType is 1.
     */
    var chooseSkuCallback: (suitsSpuItem: SuitsSpuItem) -> Unit = {}

    /**
     * When isDarkMode is true, draws a filled rectangle of white (-1) passed through
     * withAlpha(0.08f). Otherwise it draws no fill and a 1dp stroke of black (-0x1000000) through
     * withAlpha(0.08f). Both use 12dp corners from the system density, e.g. 36px at density 3.
     */
    private fun applyCheckedStyle(binding: PfProductProductDetailPromoBinding) {
        val isDarkMode = COUIDarkModeUtil.b(binding.root.context)
        binding.checkImage.setImageResource(R.drawable.pf_product_product_detail_check_on)
        if (isDarkMode) {
            binding.rootLayout.setBackground(
                GradientDrawable().apply {
                    gradientType = GradientDrawable.LINEAR_GRADIENT
                    setShape(Shape.RECTANGLE)
                    setSolidColor((-1).withAlpha(0.08f))
                    cornerRadius = 12f * Resources.getSystem().displayMetrics.density
                }
            )
        } else {
            binding.rootLayout.setBackground(
                GradientDrawable().apply {
                    gradientType = GradientDrawable.LINEAR_GRADIENT
                    shapeStroke {
                        width = SizeUtils.dp2px(1).toFloat()
                        colorRes = (-0x1000000).withAlpha(0.08f)
                    }
                    setCornerRadii(
                        Corners().apply {
                            radius = 12f * Resources.getSystem().displayMetrics.density
                        }.toCornerRadii()
                    )
                }
            )
        }
    }

    /**
     * The unchecked look is always a filled rectangle with 12dp corners, and only the fill
     * changes: white with 0.08f when isDarkMode is true, black with 0.04f otherwise.
     */
    private fun applyUncheckedStyle(binding: PfProductProductDetailPromoBinding) {
        val isDarkMode = COUIDarkModeUtil.b(binding.root.context)
        binding.checkImage.setImageResource(R.drawable.pf_product_product_detail_check_off)
        val baseColor = if (isDarkMode) -1 else -0x1000000
        val alpha = if (isDarkMode) 0.08f else 0.04f
        val bgColor = baseColor.withAlpha(alpha)
        binding.rootLayout.setBackground(
            GradientDrawable().apply {
                gradientType = GradientDrawable.LINEAR_GRADIENT
                setShape(Shape.RECTANGLE)
                setSolidColor(bgColor)
                cornerRadius = 12f * Resources.getSystem().displayMetrics.density
            }
        )
    }

    override val layoutId get() = R.layout.pf_product_product_detail_promo

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailPromoBinding> {
            val promoItem = spu.run {
                // Shows the selected SKU, falling back to the first one. An empty skuList returns
                // early, which leaves whatever the recycled view showed before.
                skuList.firstOrNull { it.selected } ?: skuList.firstOrNull()
            } ?: return@bind

            bindingView(this, promoItem)
        }
    }

    /**
     * The SKU picker listener below also calls this with a new SKU, so every step must be
     * repeatable on the same binding. Each call replaces the click listeners, the picker data and
     * the picker listener.
     */
    fun bindingView(binding: PfProductProductDetailPromoBinding, promoItem: SuitsSkuItem) {
        binding.goDetailsView.setFastClickListener { _ ->
            navigateToUrl(promoItem.link, binding.root.context)
        }
        // suitsType 1 hides the check box, suitsType 2 lets the suit be checked
        binding.checkImage.isVisible = suitsType != 1
        // Only suitsType 2 can get the checked style; suitsType 1 and any other value always get
        // the unchecked style.
        if (suitsType == 2 && spu.isChecked) {
            applyCheckedStyle(binding)
        } else {
            applyUncheckedStyle(binding)
        }
        if (suitsType == 2) {
            binding.checkImage.setFastClickListener { _ ->
                chooseSpuCallback.invoke(spu)
            }
        }
        ImageLoader.load(promoItem.imageUrl).into(binding.urlImage)
        binding.titleText.text = promoItem.suitsSkuName
        binding.priceText.text = "${promoItem.currencyTag}${promoItem.price}"
        binding.originPriceText.isVisible = promoItem.originalPrice.isNullOrEmpty().not()

        // Only the original price is struck through. The span starts at the length reached after
        // the currency tag and ends after originalPrice is appended, so tag "$" with price "199"
        // gives a span over [1, 4). Kotlin evaluates the start argument before the apply block
        // appends. A null originalPrice gives an empty span.
        val str = SpannableStringBuilder().apply {
            append(promoItem.currencyTag)
            val span = android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            setSpan(StrikethroughSpan(), this.length, this.apply {
                append(promoItem.originalPrice ?: "")
            }.length, span)
        }
        binding.originPriceText.text = SpannedString(str)
        binding.discountDescText.isVisible = promoItem.disCountDesc.isNullOrEmpty().not()
        binding.discountDescText.text = promoItem.disCountDesc ?: ""
        // A null attributes or skuItems gives the picker an empty list instead of failing.
        val list = spu.attributes?.skuItems?.toMutableList() ?: mutableListOf()
        binding.promoProductView.setSkuData(
            list,
            SkuUtil.buildSuitSkuBeans(spu),
            promoItem.skuId.toString()
        )
        // Marks exactly the SKU whose skuId string equals the picked id. If none match, all are
        // cleared and the first SKU is shown instead. The rebind then installs this listener
        // again.
        binding.promoProductView.onSkuSelectChangeListener = {
            spu.skuList.forEach { skuItem ->
                skuItem.selected = skuItem.skuId.toString() == it
            }
            val skuItem =
                spu.skuList.firstOrNull { it.selected } ?: spu.skuList.firstOrNull()
            if (skuItem != null) {
                bindingView(binding, skuItem)
            }
            if (spu.isChecked || suitsType == 1) {
                chooseSkuCallback.invoke(spu)
            }
        }
    }
}
