/*
 * Drives the product detail content card: a titled header with an arrow above a horizontal nested
 * list. The nested list is backed by an adapter owned by each instance. bindItem only styles the
 * card and wires its views. bindInformationFlow fills the adapter with child proxies, and
 * updateArticleLikes pushes like state into those children. Because the adapter lives on the
 * proxy, data set before or after binding survives rebinds. The addetail extension turns content
 * type codes into the labels that child cards send in exposure reports.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.content.res.Resources
import android.graphics.Color
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.heytap.store.content.bean.Articles
import com.heytap.store.content.bean.InformationFlow
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductProductDetailItemProductContentBinding
import com.heytap.store.content.IContentService
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.product.productdetail.adapter.CommonAdapter
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.setForceDarkAllowedCompat
import com.heytap.store.product.productdetail.utils.applyCardBackground
import com.heytap.store.product.productdetail.utils.setFastClickListener
import com.heytap.store.product.productdetail.utils.pickByDarkMode
import com.heytap.store.product.productdetail.utils.withAlpha

class ProductContentViewHolder : ViewHolderProxy {
    /**
     * This holds the last flow passed in, including null, so callers can read what the card was
     * built from.
     */
    var informationFlow: InformationFlow<Articles>? = null
        private set
    var article: Articles? = null
        private set

    override val layoutId: Int
        get() = R.layout.pf_product_product_detail_item_product_content

    private val adapter = CommonAdapter()


    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemProductContentBinding> {
            rootLayout.applyCardBackground()
            arrow.apply {
                setForceDarkAllowedCompat(false)
                configure {
                    color = pickByDarkMode(
                        holder.context,
                        Color.WHITE.withAlpha(0.3f),
                        Color.BLACK.withAlpha(0.3f)
                    )
                    // Arrow sizes are given in dp and converted with the system density. For
                    // example, at density 3 the width is about 13px and the height about 26px.
                    arrowWidth = 4.33f * Resources.getSystem().displayMetrics.density
                    arrowHeight = 8.67f * Resources.getSystem().displayMetrics.density
                }
            }
            title.setFastClickListener {
                val contentService =
                    HTAliasRouter.Companion.getInstance().getService(IContentService::class.java)
                // An empty spuId counts as missing. The tap then opens nothing but is still
                // reported.
                val spuId = ProductDetailDataReport.spuId.ifEmpty { null }
                spuId?.let {
                    contentService?.openProductContent(holder.context, it)
                }
                ProductDetailDataReport.reportProductClick("好物测评", "", "")
            }
            // The layout manager is recreated on every bind. The adapter is the same instance each
            // time, so the list contents persist.
            contentList.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = this@ProductContentViewHolder.adapter
            }
        }
    }

    /**
     * The value is stored even when it is null, and null then stops the update. A child matches by
     * encodeId and its article's like count and up flag are overwritten in place. Every big and
     * small child is notified, whether or not it matched. The more item is skipped.
     */
    fun updateArticleLikes(value: Articles?){
        article = value
        if (value == null) return
        for ((index, item) in adapter.data.withIndex()){
            if(item is ProductContentBigViewHolder){
                if(item.article.encodeId == value.encodeId){
                    item.article.articleInteraction.likeCnt = value.articleInteraction.likeCnt
                    item.article.articleInteraction.up = value.articleInteraction.up
                }
                adapter.notifyItemChanged(index)
            }
            if(item is ProductContentSmallViewHolder){
                if(item.article.encodeId == value.encodeId){
                    item.article.articleInteraction.likeCnt = value.articleInteraction.likeCnt
                    item.article.articleInteraction.up = value.articleInteraction.up
                }
                adapter.notifyItemChanged(index)
            }
        }
    }

    fun bindInformationFlow(value: InformationFlow<Articles>?) {
        informationFlow = value
        if (value == null) return
        // more is computed from the full count before take(4). For example, 6 articles give 4
        // small cards plus a more item. Exactly 4 give no more item. 0 articles fall to the else
        // branch and clear the list.
        val more = (value.articles.size > 4)
        if(value.articles.size==1){
            adapter.replaceData(value.articles.take(1).map {
                ProductContentBigViewHolder(
                    it,
                    algorithmTags = value.algorithmTags,
                )
            })
        } else {
            adapter.replaceData(
                value.articles
                    .take(4)
                    .map {
                        ProductContentSmallViewHolder(
                            it,
                            algorithmTags = value.algorithmTags,
                        )
                    }.toMutableList<ViewHolderProxy>().apply {
                        if (more) {
                            this.add(ProductContentMoreViewHolder())
                        }
                    }
            )
        }
    }
}

/**
 * This maps content types 0, 1, 2 and 5 to report labels. Any other type yields "".
 */
val Articles.addetail: String
    get() = when (contentType) {
        0 -> "新闻"
        1 -> "图片"
        2 -> "短视频"
        5 -> "小视频"
        else -> ""
    }
