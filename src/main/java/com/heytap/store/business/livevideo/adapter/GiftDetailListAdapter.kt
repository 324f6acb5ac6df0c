/*
 * Binds each LiveGiftInfo to the gift detail list item layout through data binding: picture, name,
 * a fixed price label, currency symbol and price. Tapping a row passes the gift's link to
 * linkClickListener.
 */
package com.heytap.store.business.livevideo.adapter

import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.bean.LiveGiftInfo
import com.heytap.store.business.livevideo.databinding.PfLivevideoDialogGiftDetailListItemBinding
import com.heytap.store.platform.imageloader.ImageLoader

class GiftDetailListAdapter :
    BaseQuickAdapter<LiveGiftInfo, BaseViewHolder>(R.layout.pf_livevideo_dialog_gift_detail_list_item) {
    var linkClickListener: ((String) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: LiveGiftInfo) {
        val binding = DataBindingUtil.bind<PfLivevideoDialogGiftDetailListItemBinding>(helper.itemView)
        // If the item view yields no binding, the row is left unfilled and gets no click handler.
        if (binding != null) {
            // A null url is loaded as an empty string.
            ImageLoader.load(item.url ?: "")
                .loadWithListener(binding.ivPic)
            binding.titleText.text = item.skuDisplayName
            binding.subTitleText.text = "价值"
            binding.subSymbolText.text = item.priceCurrencySymbol
            binding.subPriceText.text = item.price
            binding.rootLayout.setOnClickListener {
                // A null link is passed on as an empty string, and a tap does nothing while
                // linkClickListener is null.
                linkClickListener?.invoke(item.link ?: "")
            }
        }
    }
}
