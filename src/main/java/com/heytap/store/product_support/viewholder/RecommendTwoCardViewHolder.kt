/*
 * Binds one recommended-product card: bind() sets a fresh data-binding view model, the title and
 * either detail-mode extras (prefix image, VIP price, discount labels) or list-mode name labels,
 * then sizes and loads the badge image. In list mode, layoutNameLabels runs in a posted callback;
 * it reads each label's size from its URL, scales it to a fixed height and adds image views to a
 * row until a width cap is hit. The title then starts with a spaced placeholder as wide as that
 * row. onNotInterested hides goodsLabel and refreshState shows it again when the placeholder is
 * visible.
 */
package com.heytap.store.product_support.viewholder

import android.app.Activity
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.ImageSizeUtil
import com.heytap.store.base.core.view.nameprefix.setPrefix
import com.heytap.store.base.core.view.span.SpaceSpan
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product_support.R
import com.heytap.store.product_support.adpter.bindVipDiscount
import com.heytap.store.product_support.data.RecommendProductCardInfoBean
import com.heytap.store.product_support.databinding.PfProductRecomendTwoCardItemBinding
import com.heytap.store.product_support.viewmodel.RecommendCardViewModel

class RecommendTwoCardViewHolder @JvmOverloads constructor(
    val binding: PfProductRecomendTwoCardItemBinding,
    private val showNoInterested: Boolean = false
) : RecommendCardBaseViewHolder(binding.root) {


    // Reads the width and height of a label image from its URL query
    private val regex = Regex("_w_=(\\d+)&_h_=(\\d+)")

    override var maskLayoutId: Int = R.layout.pf_product_recommend_two_card_mask_view

    init {
        // A tap on the product image always opens the not-interested flow; the long-press path
        // below is gated by showNoInterested.
        binding.productImage.setOnClickListener {
            onNotInterested(it.context)
        }
        itemView.setOnLongClickListener {
            if (showNoInterested) {
                onNotInterested(it.context)
            }
            // The long press is consumed even when nothing is shown.
            true
        }

    }

    override fun onNotInterested(context: Context) {
        super.onNotInterested(context)
        if (binding.goodsLabel.isVisible) {
            binding.goodsLabel.isGone = true
        }
    }

    override fun refreshState() {
        super.refreshState()
        if (binding.viewModel?.placeholderVisibility == View.VISIBLE) {
            binding.goodsLabel.isVisible = true
        }
    }

    override fun bind(data: RecommendProductCardInfoBean) {
        super.bind(data)
        // A new view model is built on every bind because its values are fixed at construction.
        binding.viewModel = RecommendCardViewModel(data, showNoInterested)
        binding.productName.maxLines = data.titleMaxLine
        if (data.isProductDetail) {
            // Detail mode takes the single-prefix-image path and hides the multi-image label row
            // used in list mode.
            setPrefix(binding.productName, binding.nameLabelImage, data.nameLabel, data.title)
            binding.nameLabelLayout.isGone = true
            binding.vipDiscountText.isVisible = data.vipDiscounts != null
            binding.vipDiscountText.bindVipDiscount(data.vipDiscounts)
            binding.discountLabel.setTypedLabels(data.discountLabels)
        } else {
            binding.nameLabelImage.isGone = true
            binding.vipDiscountText.isGone = true
            binding.productName.text = data.title
            // Posted so that label layout runs after the current layout pass; the callback may
            // fire after the activity is gone, hence the checks in bindProductNameLabels.
            itemView.post {
                bindProductNameLabels(binding, data)
            }
        }
        val imageSize = ImageSizeUtil.getImageSize(data.picUrl)
        (binding.badgeImage.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            // Only a known, non-zero size replaces the ratio; otherwise the ratio already on the
            // layout params is left as is.
            if (imageSize[0] != 0 && imageSize[1] != 0) {
                dimensionRatio = "${imageSize[0]}:${imageSize[1]}"
            }
            binding.badgeImage.layoutParams = this
        }

        ImageLoader.load(data.picUrl)
            .defaultImage(R.drawable.pf_product_product_detail_placeholder_image)
            .loadInto(binding.badgeImage)

        // Flushes pending binding expressions now, so a recycled holder does not show the previous
        // item's values for a frame.
        binding.executePendingBindings()
    }

    private fun bindProductNameLabels(binding: PfProductRecomendTwoCardItemBinding, data: RecommendProductCardInfoBean) {
        val context = binding.nameLabelLayout.context
        // Glide refuses loads for a destroyed activity, so both states end the binding early.
        if ((context as? Activity)?.isFinishing == true) return
        if ((context as? Activity)?.isDestroyed == true) return

        binding.discountLabel.setActivityLabels(data.activityList ?: arrayListOf())

        // Caps the combined width of the label images; each image is drawn 16dp high.
        val maxWidth = DisplayUtil.dip2px(60f).toInt()
        layoutNameLabels(
            binding.productName,
            binding.nameLabelLayout,
            data.namePrefixLabel ?: arrayListOf(),
            data.title,
            maxWidth,
            SizeUtils.dp2px(16f))
    }

    private fun layoutNameLabels(
        textView: TextView,
        linearLayoutCompat: LinearLayoutCompat,
        urls: List<String>,
        title: String,
        maxWidth: Int,
        imageHeight: Int
    ) {
        // The holder is reused, so labels from the previous item are cleared first.
        linearLayoutCompat.removeAllViews()
        if (urls.isNullOrEmpty()) {
            // Invisible rather than gone, so the row keeps its place in the layout.
            linearLayoutCompat.isInvisible = true
            textView.text = title
            return
        }
        var width = 0
        for (url in urls) {
            // URLs without the size pair are skipped.
            val matchResult = regex.find(url) ?: continue
            val (labelWidth, labelHeight) = matchResult.destructured
            // A height of "0" is skipped, which avoids dividing by zero.
            if (labelHeight != "0") {
                // Keeps the label's aspect ratio at the fixed height with integer division: 120x40
                // at imageHeight 48 gives 120*48/40 = 144.
                val targetWidth = labelWidth.toInt() * imageHeight / labelHeight.toInt()
                // Stops at the first label that would pass the cap, so later labels are dropped
                // even if they are narrower.
                if ((width + targetWidth) > maxWidth) {
                    break
                }
                // The 4dp gap added here matches the marginEnd set below, so width also counts the
                // gap after the last image.
                width += targetWidth + DisplayUtil.dip2px(4f)

                val imageView = ImageView(linearLayoutCompat.context)
                imageView.layoutParams = LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                )
                val ascent = textView.paint.fontMetrics.bottom - textView.paint.fontMetrics.ascent
                (imageView.layoutParams as LinearLayoutCompat.LayoutParams).apply {
                    this.width = targetWidth
                    this.height = imageHeight
                    this.marginEnd = DisplayUtil.dip2px(4f).toInt()
                }
                Glide.with(imageView.context)
                    .load(url)
                    .into(imageView)
                linearLayoutCompat.addView(imageView)
            }
        }
        if (linearLayoutCompat.childCount != 0) {
            linearLayoutCompat.isVisible = true
            // Placeholder text whose span reserves the width taken by the label images
            textView.text = SpannedString(SpannableStringBuilder().apply {
                val placeholderString = "间距"
                val start = length
                append(placeholderString)
                // INCLUSIVE_EXCLUSIVE keeps the span off the title appended after it.
                setSpan(SpaceSpan(width), start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                append(title)
            })
        } else {
            // Reached when every URL was skipped or the first label was already too wide.
            linearLayoutCompat.isInvisible = true
            textView.text = title
        }
    }
}
