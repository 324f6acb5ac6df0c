/*
 * Fills a FrameLayout row with one widget for crowdfunding, group-buy or pre-sale info. The widget
 * is chosen by productExtendInfo.extendType each time the row is bound. Every bind clears the
 * container first. It then adds a newly created widget at full width and a fixed height in dp.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.content.res.Resources
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.ViewDataBinding
import com.heytap.store.product.R
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.ProductExtendInfoEntity
import com.heytap.store.product.productdetail.widget.CrowFundingExtendInfoView
import com.heytap.store.product.productdetail.widget.GroupBuyExtendInfoView
import com.heytap.store.product.productdetail.widget.PreSellExtendInfoView

/**
 * 商品扩展信息
 */
class ExtendInfoViewHolder : ViewHolderProxy {

    /**
     * Assigned from outside before binding; when it is null the row is hidden.
     */
    var productExtendInfo: ProductExtendInfoEntity? = null

    override val layoutId: Int get() {
        return R.layout.pf_product_product_detail_item_extend_info
    }


    /**
     * If the root is not a FrameLayout, the safe cast fails and the bind does nothing.
     */
    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        (holder.binding.root as? FrameLayout)?.run {
            // Clearing first stops repeated binds from stacking one widget on top of another.
            removeAllViews()
            if (productExtendInfo == null) {
                visibility = View.GONE
                return
            }
            visibility = View.VISIBLE
            val extendInfoType = productExtendInfo?.extendType
            // Any other value, a null extendType included, leaves the row visible but empty.
            when (extendInfoType) {
                // 众筹
                0 -> {
                    addCrowFundingView(this)
                }
                // 团购
                1 -> {
                    addGroupBuyView(this)
                }
                // 预售
                2 -> {
                    addPreSellView(this)
                }
            }

        }
    }

    /**
     * 加入预售信息
     */
    private fun addPreSellView(layoutParent: FrameLayout) {
        //预售
        val preSellView = PreSellExtendInfoView(layoutParent.context)
        // The view is added even when preSellExtendInfo is null; it just stays without data.
        productExtendInfo?.preSellExtendInfo?.run {
            preSellView.setData(this)
        }

        // A 54dp height, converted with the system display density rather than the context's own
        // resources.
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, (54 * Resources.getSystem().displayMetrics.density).toInt()
        )
        layoutParent.addView(preSellView, lp)
    }

    /**
     * 加入团购
     */
    private fun addGroupBuyView(layoutParent: FrameLayout) {
        //团购
        val groupBuyView = GroupBuyExtendInfoView(layoutParent.context)
        // The widget is still added when group-buy info is missing; it just stays unbound.
        productExtendInfo?.groupBuyExtendInfo?.let {
            groupBuyView.bind(it)
        }

        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, (32 * Resources.getSystem().displayMetrics.density).toInt()
        )
        layoutParent.addView(groupBuyView, lp)
    }

    /**
     * 加入众筹
     */
    private fun addCrowFundingView(layoutParent: FrameLayout) {
        //众筹
        val crowFundingView = CrowFundingExtendInfoView(layoutParent.context)
        productExtendInfo?.crowFundingExtendInfo?.run {
            crowFundingView.setData(this)
        }
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, (51 * Resources.getSystem().displayMetrics.density).toInt()
        )
        layoutParent.addView(crowFundingView, lp)
    }
}
