/*
 * Binds the rows of preferential offers shown in the stay dialog. Every row gets rounded corners
 * and a title. The item's type then picks one of two layouts: a text body, where a leading ¥ or ￥
 * sign is drawn smaller, or an image with a caption. Rows are read from the inherited data list,
 * and only the views for the chosen layout are made visible.
 */
package com.heytap.store.product.productdetail.adapter

import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import androidx.core.view.isVisible
import com.heytap.store.base.core.data.ActivityInfo
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductProductStayDialogPreferentialInfoItemBinding
import com.heytap.store.product.productdetail.adapter.holder.ItemViewHolder
import com.heytap.store.product.productdetail.utils.setRectRadius

internal class ProductPleaseStayDialogPreferentialInfoAdapter : RecyclerListAdapter<ActivityInfo, PfProductProductStayDialogPreferentialInfoItemBinding>() {
    override fun getItemLayoutId(position: Int): Int {
        return R.layout.pf_product_product_stay_dialog_preferential_info_item
    }

    override fun releaseResources() {
    }

    override fun onBindItemView(vh: ItemViewHolder<PfProductProductStayDialogPreferentialInfoItemBinding>, position: Int) {
        val binding = vh.binding
        val resources = Resources.getSystem()
        val density = resources.displayMetrics.density
        // Corner radius of 10 dp in pixels, taken from the system display density; at density 3.0
        // this gives 30 px.
        val radius = density * 10
        binding.rootLayout.setRectRadius(radius)
        // Hide all three optional views first because holders are reused; without this, a row
        // could keep the image or text left over from an item of the other type.
        binding.contentText.isVisible = false
        binding.contentImage.isVisible = false
        binding.complimentaryText.isVisible = false

        val info = data[position]
        if (info.type != PleaseStayDialogPreferentialInfoType.COMPLIMENTARY.value) {
            binding.contentText.isVisible = true
            binding.titleText.text = info.title ?: ""

            val desc = info.desc ?: ""
            binding.contentText.text = shrinkLeadingCurrencySymbol(desc)
        } else {
            binding.contentImage.isVisible = true
            binding.complimentaryText.isVisible = true
            binding.titleText.text = info.title ?: ""
            ImageLoader.load(info.url ?: "")
                .loadWithListener(binding.contentImage)
            // Unlike the text branch, desc is assigned here as is, without an empty-string
            // fallback.
            binding.complimentaryText.text = info.desc
        }
    }

    /**
     * 如果 [text] 以人民币/日元符号开头，缩小该符号。
     */
    private fun shrinkLeadingCurrencySymbol(text: String): CharSequence {
        // Matches only when the text's first character is one of the two signs; empty text, or
        // text without the sign, is returned unchanged.
        val symbolRegex = Regex("^[¥￥].*")
        if (!symbolRegex.matches(text)) {
            return text
        }
        return SpannableStringBuilder(text).apply {
            // Shrinks only the first character to 58% size, so in "¥199" the sign is smaller and
            // "199" stays at full size.
            setSpan(
                RelativeSizeSpan(0.58f),
                0,
                1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
}
