/*
 * Binds each OrderItem to an image, a title, a gift text and a button through the holder's view
 * binding. A button tap asks the user service for sign-in. Only on success, and only when the
 * button sits in an Activity, does it navigate by deeplink with the item's order number and sku
 * id.
 */
package com.heytap.store.business.comment.adapter

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.business.comment.R
import com.heytap.store.business.comment.adapter.viewholder.BaseBindingViewHolder
import com.heytap.store.business.comment.data.entity.OrderItem
import com.heytap.store.business.comment.databinding.PfCommentUnReviewedItemLayoutBinding
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack

/**
 * The order items still waiting for a comment. The row button opens the edit page for its order
 * and sku, after sign-in, as the reviewed list's add-comment button does.
 */
class UnReviewedAdapter :
    BaseQuickAdapter<OrderItem, BaseBindingViewHolder<PfCommentUnReviewedItemLayoutBinding>>(R.layout.pf_comment_un_reviewed_item_layout) {

    override fun convert(helper: BaseBindingViewHolder<PfCommentUnReviewedItemLayoutBinding>?, item: OrderItem?) {
        // A holder without a binding, or a null item, leaves the row untouched, so any earlier
        // content stays.
        val binding = helper?.binding ?: return
        item ?: return
        // A missing picture still calls the loader, with an empty path, rather than skipping the
        // call.
        ImageLoader.load(item.getFirstGoodPic() ?: "").loadInto(binding.image)
        binding.title.text = item.skuName ?: ""
        binding.gift.text = item.commentDesc ?: ""
        binding.gift.visibility = if (item.commentDesc.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.button.text = item.commentButtonText ?: ""
        binding.button.setOnClickListener { button ->
            HTAliasRouter.getInstance().getService(IStoreUserService::class.java)?.loginIfNeeded(true, object : LoginCallBack {
                override fun loginSuccess(account: AccountInfo) {
                    val context = button.context
                    // Navigation runs only from an Activity context; otherwise a successful
                    // sign-in leads nowhere.
                    if (context is Activity) {
                        DeeplinkHelper.navigation(context, "/comment/editPage", bundle = Bundle().apply {
                            putString("ordercode", item.orderNo)
                            putString("skuid", item.skuId)
                        })
                    }
                }

                // A failed sign-in does nothing.
                override fun loginFailed() {
                }
            })
        }
    }
}
