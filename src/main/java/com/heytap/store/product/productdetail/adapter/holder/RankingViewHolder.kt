/*
 * Binds the ranking entry on a product detail page from rankingBean, a nullable field that is read
 * at bind time rather than passed to the constructor. bindItem styles the card and then either
 * collapses the row to zero size when rankId is null, or restores its size and margins and
 * attaches exposure reporting. It then picks the text color from global config, using a key chosen
 * by the COUIDarkModeUtil.b result. A tap opens the bean's link and reports a rank click.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.common.config.ProductGlobalConfigViewModel
import com.heytap.store.product.common.utils.navigateToUrl
import com.heytap.store.product.databinding.PfProductProductDetailItemRankingBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.bean.RankingBean
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.applyCardBackground
import com.heytap.store.product.productdetail.utils.setFastClickListener

class RankingViewHolder : ViewHolderProxy {

    var rankingBean: RankingBean? = null

    /**
     * Needs itemView.layoutParams to be RecyclerView.LayoutParams, or the cast throws. Setting
     * visibility alone would leave the row's size and margins in place. So hiding also zeroes the
     * width, height and bottom margin, and showing restores a full-width 54dp row with 16dp side
     * margins and a 10dp bottom margin.
     */
    private fun applyRankingVisibility(itemView: View, hide: Boolean) {
        val context = itemView.layoutParams as RecyclerView.LayoutParams
        if (hide) {
            // 隐藏 item
            itemView.visibility = View.GONE
            context.height = 0
            context.width = 0
            context.bottomMargin = SizeUtils.dp2px(0)
        } else {
            // 显示 item
            ProductDetailDataReport.attachProductExposure(itemView, "\u699c\u5355\u8be6\u60c5\u9875", "0")
            context.width = RecyclerView.LayoutParams.MATCH_PARENT
            context.height = SizeUtils.dp2px(54)
            context.marginStart = SizeUtils.dp2px(16f)
            context.marginEnd = SizeUtils.dp2px(16f)
            context.bottomMargin = SizeUtils.dp2px(10)
            itemView.visibility = View.VISIBLE
        }

        // Assigning layoutParams back is what requests a new layout, so the size changes take
        // effect.
        itemView.layoutParams = context
    }

    override val layoutId get() = R.layout.pf_product_product_detail_item_ranking

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemRankingBinding> {
            rootLayout.applyCardBackground()
            applyRankingVisibility(rootLayout, rankingBean?.rankId == null)
            val context = root.context
            // The config key depends on the COUIDarkModeUtil.b result, and the secondary text
            // color resource is passed as the fallback.
            val key = if (COUIDarkModeUtil.b(context)) {
                "PRODUCT_RANK_TEXT_NIGHT_COLOR"
            } else {
                "PRODUCT_RANK_TEXT_COLOR"
            }
            val color = ProductGlobalConfigViewModel.getColor(
                context,
                key,
                com.heytap.store.base.core.R.color.oui_color_text_secondary
            )
            textView.setTextColor(color)
        }
        // The listener is set even when the row is hidden. A null or empty link makes a tap do
        // nothing; otherwise it navigates first and then reports the click.
        holder.itemView.setFastClickListener { view ->
            if (rankingBean?.link.isNullOrEmpty()) return@setFastClickListener
            navigateToUrl(rankingBean?.link ?: "", view.context)
            ProductDetailDataReport.reportRankClick("\u70ed\u9500\u6392\u884c\u699c", "", "")
        }
    }
}
