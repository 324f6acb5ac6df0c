/*
 * Item holder for the result page that wires two buttons once, at construction. One button opens a
 * deeplink. The other posts a tab-change event on RxBus and then finishes the hosting activity.
 */
package com.heytap.store.business.comment.adapter

import android.app.Activity
import android.view.View
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.business.comment.adapter.viewholder.BaseBindingViewHolder
import com.heytap.store.business.comment.databinding.PfCommentResultFragmentResultItemLayoutBinding
import com.heytap.store.business.comment.utils.rxbus.RxBus
import com.heytap.store.business.comment.utils.rxbus.RxEvent

class ResultTipViewHolder(itemView: View) : BaseBindingViewHolder<PfCommentResultFragmentResultItemLayoutBinding>(itemView) {


    init {
        // Listeners are attached only when the binding is non-null; otherwise neither button
        // reacts to clicks.
        binding?.let {
            it.backToHomeButton.setOnClickListener {
                itemView.context.let { context ->
                    if (context is Activity) {
                        DeeplinkHelper.navigation(context, "shopapp://www.shop.example/app/store/index")
                    }
                }
            }

            it.backToCommentListButton.setOnClickListener {
                itemView.context.let { context ->
                    if (context is Activity) {
                        RxBus.post(RxEvent("success_submit_tab_change"))
                        context.finish()
                    }
                }
            }
        }
    }

}
