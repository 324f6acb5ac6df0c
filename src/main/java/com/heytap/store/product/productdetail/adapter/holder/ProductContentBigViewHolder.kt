/*
 * Binds a large content-article card. It copies the first medium's avatar and name into LiveData
 * for the layout, opens the article through the content service on click and attaches exposure
 * reporting whose ids come from the position. getCoverImage supplies the cover URL from the
 * article's images.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import com.heytap.store.content.IContentService
import com.heytap.store.content.bean.Articles
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.product.R
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport

class ProductContentBigViewHolder(var article: Articles,var algorithmTags: String?) : ViewHolderProxy {
    val avatarData = MutableLiveData<String>("")
    val nameData = MutableLiveData<String>("")

    override val layoutId: Int get() {
        return R.layout.pf_product_product_detail_item_product_content_big
    }

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        // With no articleMedia or no mediums, the LiveData keep whatever they held before,
        // initially empty strings.
        article.articleMedia?.let {
            it.mediums?.firstOrNull()?.let {
                avatarData.value = it.avatar ?: ""
                nameData.value = it.name ?: ""
            }
        }
        // If the router returns no IContentService, nothing opens, but the click report below
        // still runs.
        holder.itemView.setOnClickListener {
            (HTAliasRouter.getInstance().getService(IContentService::class.java) as? IContentService)?.also { service ->
                service.openArticle(holder.context, article,algorithmTags?:"")
            }
            ProductDetailDataReport.reportProductClick("好物测评", "", "")
        }
        // Ids derive from position: position 0 gives "01" and "3004001", position 9 gives "010"
        // and "30040010".
        ProductDetailDataReport.attachElementExposure(
            view = holder.itemView,"300",
            "商品详情页",
            "40",
            "",
            "0${position + 1}",
            "300400${position + 1}",
            "信息流内容曝光",
            listOf("sku_id" to ProductDetailDataReport.productId,
                "page_title" to "${article.title}",
                "adId" to "${article.id}",
                "addetail" to article.addetail,
                "adName" to "${article.articleMedia?.mediums?.firstOrNull()?.name}",
                "content_transparent" to article.transparent
            )
        )
    }

    /**
     * Uses the first image with category 0; returns an empty string when there is none or its url
     * is null.
     */
    fun getCoverImage():String{
        article.images?.find { it.category == 0 }?.let {
           return it.url?:""
        }
       return ""
    }
}
