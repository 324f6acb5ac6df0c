/*
 * Binds a one-card product item using a RecommendCardViewModel through data binding. It sets the
 * title with prefix labels, the discount labels and a badge image. Detail cards set the title
 * prefix straight away and hide the tag layout. List cards show activity labels and set the tag
 * prefix after a post, once the item has a measured width. Tapping the product image marks the
 * item as not interested and hides the goods label. refreshState shows the label again when the
 * view model's placeholder is visible.
 */
package com.heytap.store.product_support.viewholder

import android.app.Activity
import android.content.Context
import android.view.View
import com.heytap.store.base.core.view.nameprefix.setPrefix
import com.heytap.store.base.core.view.nameprefix.setTagsPrefix
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.product_support.R
import com.heytap.store.product_support.data.RecommendProductCardInfoBean
import com.heytap.store.product_support.databinding.PfProductRecomendOneCardItemBinding
import com.heytap.store.product_support.viewmodel.RecommendCardViewModel

class RecommendOneCardViewHolder @JvmOverloads constructor(
    val binding: PfProductRecomendOneCardItemBinding,
    private val showNoInterested: Boolean = false
) :
    RecommendCardBaseViewHolder(binding.root) {

    private var maskLayoutRes: Int = R.layout.pf_product_recommend_one_card_mask_view

    init {
        // The tap runs the not-interested path, which also hides goodsLabel.
        binding.productImage.setOnClickListener {
            onNotInterested(it.context)
        }
    }

    override fun onNotInterested(context: Context) {
        super.onNotInterested(context)
        if (binding.goodsLabel.visibility == View.VISIBLE) {
            binding.goodsLabel.visibility = View.GONE
        }
    }

    /**
     * Exposes the mask layout id so it can be replaced; it defaults to the one-card mask layout.
     */
    override var maskLayoutId: Int
        get() = maskLayoutRes
        set(value) {
            maskLayoutRes = value
        }

    override fun refreshState() {
        super.refreshState()
        // This brings back the goods label that onNotInterested hid, but only while the
        // placeholder is visible.
        if (binding.viewModel?.placeholderVisibility == View.VISIBLE) {
            binding.goodsLabel.visibility = View.VISIBLE
        }
    }

    override fun setContent(data: RecommendProductCardInfoBean) {
        super.setContent(data)
        // Each bind creates a new view model, so nothing carries over from a recycled item.
        binding.viewModel = RecommendCardViewModel(data, showNoInterested)
        binding.productName.maxLines = data.titleMaxLine
        if (data.isProductDetail) { //详情
            setPrefix(
                binding.productName,
                binding.nameLabelImage,
                data.nameLabel,
                data.title,
            )
            binding.nameLabelLayout.visibility = View.GONE
            binding.discountLabel.setTypedLabels(data.discountLabels)
        } else { //列表
            binding.nameLabelImage.visibility = View.GONE
            binding.discountLabel.setActivityLabels(data.activityList ?: mutableListOf())
            // The update is posted so it runs after layout, when itemView.width holds the measured
            // width used for fitting the tags.
            binding.root.post {
                updateProductName(binding,data,this)
            }
        }
        ImageLoader.fromUrl(data.picUrl)
            .defaultImage(R.drawable.pf_product_product_detail_placeholder_image)
            .load(
                binding.badgeImage
            )
        // Applies the new view model's bindings right away rather than on the next frame.
        binding.executePendingBindings()
    }

    private fun updateProductName(binding: PfProductRecomendOneCardItemBinding, data:RecommendProductCardInfoBean,holder: RecommendOneCardViewHolder) {
        val activity = binding.nameLabelLayout.context as? Activity
        // The posted runnable can run after the activity has started finishing, so in that case
        // the tags are not set.
        if (activity?.isFinishing == true || activity?.isDestroyed == true){
            return
        }
        // The item's width is passed so the label prefix can be fitted to it; a null
        // namePrefixLabel becomes an empty list.
        setTagsPrefix(
            binding.productName,
            binding.nameLabelLayout,
            data.namePrefixLabel?.toMutableList() ?: mutableListOf(),
            data.title,
            holder.itemView.width
        )
    }
}
