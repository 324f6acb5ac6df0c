/*
 * Binds the laser personalization card. A tap on the card calls showDialogListener, and initLaser
 * styles the card and its title with rounded GradientDrawables. laserPersonal only decides whether
 * exposure is reported; its content is not read here. Background colors come from global config
 * keys with fixed fallbacks, get a leading '#' when it is absent, and in dark mode a dimmed night
 * color is used.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import androidx.databinding.ViewDataBinding
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.common.config.ProductGlobalConfigViewModel
import com.heytap.store.product.databinding.PfProductProductDetailItemLaserPersonalBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.utils.Corners
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.applyCardBackgroundSplitCorners
import com.heytap.store.product.productdetail.utils.shapeStroke
import com.heytap.store.product.productdetail.utils.makeArgb
import com.heytap.store.product.productdetail.utils.parseHexColor
import com.heytap.store.product.productdetail.utils.pickByDarkMode
import com.heytap.store.product.productdetail.utils.setFastClickListener
import com.heytap.store.product.productdetail.utils.setSolidColor
import com.heytap.store.product.productdetail.utils.toCornerRadii
import com.heytap.store.product.productdetail.utils.withAlpha
import com.heytap.store.product_support.data.LaserPersonal

class LaserPersonalViewHolder() : ViewHolderProxy {

    /**
     * The owner sets this before binding; while it is null, no exposure tracking is attached to
     * the card.
     */
    var laserPersonal: LaserPersonal? = null

    var showDialogListener: () -> Unit = {}

    override val layoutId: Int get() {
        return R.layout.pf_product_product_detail_item_laser_personal
    }

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        // The block runs only when the holder's binding is this layout's binding type, because
        // bind casts with as? and skips on mismatch.
        holder.bind<PfProductProductDetailItemLaserPersonalBinding> {
            containerLayout.applyCardBackgroundSplitCorners()
            containerLayout.setFastClickListener {
                showDialogListener.invoke()
            }
            // This runs after the split-corner call and assigns containerLayout a new background
            // drawable of its own.
            initLaser(this)

        }
    }

    private fun initLaser(binding: PfProductProductDetailItemLaserPersonalBinding) {
        laserPersonal?.let {
            ProductDetailDataReport.attachProductExposure(
                binding.containerLayout,
                "镭雕定制",
                "0"
            )
        }
        binding.containerLayout.apply {
            background = GradientDrawable().apply {
                setGradientType(GradientDrawable.LINEAR_GRADIENT)
                // The radius is 10 dp scaled by the system display density, so a density of 3
                // gives 30 px on every corner.
                setCornerRadii(Corners().apply { this.radius = (10 * Resources.getSystem().displayMetrics.density) }.toCornerRadii())
                val nightColor = ProductGlobalConfigViewModel.getStringConfigOrDefault(
                    "LASER_BG_NIGHT_COLOR",
                    "#FD8326"
                )
                val lightColor = ProductGlobalConfigViewModel.getStringConfigOrDefault(
                    "LASER_BG_COLOR", "#FFF3E7"
                )
                // Configured colors may come without the leading '#'
                val nightHex = if (!nightColor.startsWith("#")) "#$nightColor" else nightColor
                // For example, a configured "FFF3E7" becomes "#FFF3E7" before parsing, and a value
                // that already has the '#' is kept as is.
                val lightHex = if (!lightColor.startsWith("#")) "#$lightColor" else lightColor
                // In dark mode the night color is applied at 0.1 alpha; otherwise the light color
                // is used unchanged.
                setSolidColor(
                    pickByDarkMode(
                        context = binding.rootContext,
                        darkColor = nightHex.parseHexColor().withAlpha(0.1f),
                        normalColor = lightHex.parseHexColor()
                    )
                )

            }
        }
        binding.titleView.apply {
            background = GradientDrawable().apply {
                setGradientType(GradientDrawable.LINEAR_GRADIENT)
                // The title pill uses a larger 16 dp radius, scaled by the same system density.
                setCornerRadii(Corners().apply { this.radius = (16 * Resources.getSystem().displayMetrics.density) }.toCornerRadii())
                // Adds a 1 dp outline, converted to pixels with dp2px, in the color built by
                // makeArgb.
                shapeStroke {
                    colorRes = makeArgb(253, 131, 38, 0.4)
                    width = SizeUtils.dp2px(1).toFloat()
                }
            }
        }
    }
}
