/*
 * Binds each row of a won-praise list to one of four layouts chosen by the bean's item type. It
 * then hands the row's view binding and bean to a per-type delegate that fills the row. Types 1, 2
 * and 3 also get a lambda that reports the row's adapter position to the WonPraiseCallback passed
 * to the constructor, and type 0 gets none. The type-to-layout registrations in init have to exist
 * before any row is bound, because the base adapter inflates rows from them.
 */
package com.oppo.community.feature.usercenter.adapter.wonpraise

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.oppo.community.feature.usercenter.R
import com.oppo.community.feature.usercenter.data.bean.wonpraise.WonPraiseBean
import com.oppo.community.feature.usercenter.databinding.WonPraisePicItemBinding
import com.oppo.community.feature.usercenter.databinding.WonPraisePicTextItemBinding
import com.oppo.community.feature.usercenter.databinding.WonPraisePostDeleteItemBinding
import com.oppo.community.feature.usercenter.databinding.WonPraiseTextItemBinding
import com.oppo.community.feature.usercenter.ui.wonpraise.WonPraiseDeleteDelegate
import com.oppo.community.feature.usercenter.ui.wonpraise.WonPraisePicDelegate
import com.oppo.community.feature.usercenter.ui.wonpraise.WonPraisePicTextDelegate
import com.oppo.community.feature.usercenter.ui.wonpraise.WonPraiseTextDelegate

/**
 * The list goes straight to the base adapter as its data, and callback is used only inside the
 * delete lambdas built in convert.
 */
class WonPraiseAdapter (private val callback: WonPraiseCallback,
                        list: MutableList<WonPraiseBean>) :
    BaseMultiItemQuickAdapter<WonPraiseBean, BaseViewHolder>(list) {
    init {
        // item types: 1 pic + text, 2 pic, 3 text, 0 deleted post
        addItemType(1, R.layout.won_praise_pic_text_item)
        addItemType(2, R.layout.won_praise_pic_item)
        addItemType(3, R.layout.won_praise_text_item)
        addItemType(0, R.layout.won_praise_post_delete_item)
    }

    /**
     * Runs on every bind, including rebinds of recycled holders, so a fresh delegate is built each
     * time. The when switches on the holder's view type, which the base adapter set from the
     * registered types.
     */
    override fun convert(helper: BaseViewHolder, item: WonPraiseBean) {
        when (helper.itemViewType) {
            1 -> {
                val binding: WonPraisePicTextItemBinding = WonPraisePicTextItemBinding.bind(helper.itemView)
                // The position is read inside the lambda when delete fires, not at bind time, so
                // it reflects any moves since then. bindingAdapterPosition is
                // RecyclerView.NO_POSITION (-1) if the row is no longer bound.
                WonPraisePicTextDelegate(mContext, {callback.onItemDelete(helper.bindingAdapterPosition)}, item, binding)
            }

            2 -> {
                val binding: WonPraisePicItemBinding = WonPraisePicItemBinding.bind(helper.itemView)
                WonPraisePicDelegate(mContext, {callback.onItemDelete(helper.bindingAdapterPosition)}, item, binding)
            }

            3 -> {
                val binding: WonPraiseTextItemBinding = WonPraiseTextItemBinding.bind(helper.itemView)
                WonPraiseTextDelegate(mContext, {callback.onItemDelete(helper.bindingAdapterPosition)}, item, binding)
            }

            0 -> {
                val binding: WonPraisePostDeleteItemBinding = WonPraisePostDeleteItemBinding.bind(helper.itemView)
                // Deleted-post rows get no delete lambda, so they can never reach onItemDelete.
                WonPraiseDeleteDelegate(mContext, item, binding)
            }
        }
    }
}
