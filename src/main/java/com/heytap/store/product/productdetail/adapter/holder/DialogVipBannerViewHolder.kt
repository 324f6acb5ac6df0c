/*
 * Binds a member-benefit banner card whose look comes almost entirely from the entity's style. One
 * parsed text color is reused at different alphas for the texts, progress bar, detail arrow,
 * status pill stroke and lock icon tint, while the background color and image come from the same
 * style. The progress bar appears only when a rate exists. The detail arrow opens the style URL
 * and reports the click. The status value chooses between a hidden label, a current-level label
 * and a locked label with an icon.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.common.utils.navigateToUrl
import com.heytap.store.product.databinding.PfProductProductDetailItemDialogVipBannerBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.newdata.MemberPromotionDetail
import com.heytap.store.product.productdetail.utils.Corners
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.toCornerRadii
import com.heytap.store.product.productdetail.utils.getDrawableById
import com.heytap.store.product.productdetail.utils.parseHexColor
import com.heytap.store.product.productdetail.utils.setFastClickListener
import com.heytap.store.product.productdetail.utils.setRectRadius
import com.heytap.store.product.productdetail.utils.shapeStroke
import com.heytap.store.product.productdetail.utils.withAlpha

class DialogVipBannerViewHolder(
    var entity: MemberPromotionDetail,
    private val layoutWidth: Int
) : ViewHolderProxy {

    override val layoutId: Int
        get() = R.layout.pf_product_product_detail_item_dialog_vip_banner

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemDialogVipBannerBinding> {
            holder.itemView.let {
                // Width is overwritten with the value supplied at construction, whatever the
                // layout file says; the corner radius is 12 dp converted with the system density.
                it.layoutParams.width = layoutWidth
                it.setRectRadius(12 * Resources.getSystem().displayMetrics.density)
            }

            val style = entity.style
            // Parsed once and reused for every tinted element below, so changing the style's text
            // color recolors the whole card.
            val textColor = style?.textColor.parseHexColor()

            val bgColor = style?.backgroundColor.parseHexColor()
            rootLayout.setBackgroundColor(bgColor)

            progressBar.isVisible = entity.rate != null
            entity.rate?.let { rate ->
                progressBar.progressBarColor = textColor
                // The rate is treated as a percentage: a rate of 45 gives progress 0.45.
                progressBar.progress = (rate ?: 0) / 100f
            }

            // A missing background image is passed on as an empty string rather than null.
            val image: String = style?.backgroundImage ?: ""
            imageView.url = image
            memberDescView.setTextColor(textColor)

            detailView.setTextColor(textColor.withAlpha(0.8F))

            arrowView.configure {
                text = "详情"
                color = textColor.withAlpha(0.8F)
            }
            val url = style?.url
            // Only visibility depends on the URL. The listener is attached either way and reads
            // entity.style at click time, so it follows whatever entity is assigned when the arrow
            // is tapped.
            arrowView.isVisible = !url.isNullOrEmpty()
            arrowView.setFastClickListener {
                navigateToUrl(entity.style?.url ?: "", holder.context)
                ProductDetailDataReport.reportProductClick("会员权益面板-详情")
            }


            statusView.setTextColor(textColor.withAlpha(0.8F))
            // Pill background: a rounded rectangle with a 40 dp corner radius converted with the
            // system density, plus a 1 dp stroke in the text color at 20% alpha.
            statusView.background = GradientDrawable().apply {
                this.gradientType = GradientDrawable.RECTANGLE
                this.cornerRadii = Corners().apply {
                    radius = 40 * Resources.getSystem().displayMetrics.density
                }.toCornerRadii()
                shapeStroke {
                    this.width = SizeUtils.dp2px(1f).toFloat()
                    this.color = textColor.withAlpha(0.2F)
                }
            }
            // Cleared before the status switch so that a lock icon set by an earlier bind of a
            // status-2 item does not stay on a reused view.
            statusView.setCompoundDrawables(null, null, null, null)
            when (entity.status) {
                0 -> {
                    statusView.isVisible = false
                }
                1 -> {
                    statusView.isVisible = true
                    statusView.text = "当前等级"
                }
                2 -> {
                    statusView.isVisible = true
                    statusView.text = "未解锁"
                    // If the drawable cannot be loaded, the locked label shows without an icon.
                    holder.context.getDrawableById(R.drawable.pf_product_product_detail_vip_unlock)
                        ?.let {
                            DrawableCompat.wrap(it).apply {
                                DrawableCompat.setTint(this, textColor)
                                // setCompoundDrawables draws with the drawable's own bounds, so
                                // they are fixed here at 16 dp square; the icon is tinted with the
                                // text color and sits 4 dp from the text.
                                setBounds(0, 0, SizeUtils.dp2px(16f), SizeUtils.dp2px(16f))
                                statusView.compoundDrawablePadding = SizeUtils.dp2px(4f)
                                statusView.setCompoundDrawables(this, null, null, null)
                            }

                        }
                }
            }
        }
    }
}
