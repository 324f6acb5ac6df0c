/*
 * Backs one small article card in the product detail content list. bindItem copies the first
 * medium's avatar and name into observable fields, sets the visibility flag from the content type,
 * routes taps to the content service, and attaches a position-keyed exposure report. getImageUrl
 * supplies the cover URL separately.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import com.heytap.store.content.IContentService
import com.heytap.store.content.bean.Articles
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.product.R
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ProductContentSmallViewHolder(
    var article: Articles,
    var algorithmTags: String?
) : ViewHolderProxy {

    val avatarLiveData = MutableLiveData("")
    val nameLiveData = MutableLiveData("")
    val visibleLiveData = MutableLiveData(true)

    override val layoutId: Int
        get() = R.layout.pf_product_product_detail_item_product_content_small

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        // When the article has no medium, avatar and name are not reset, so they keep their
        // previous values, which start as "".
        article.articleMedia?.mediums?.firstOrNull()?.let {
            avatarLiveData.value = it.avatar ?: ""
            nameLiveData.value = it.name ?: ""
        }
        // false for the video content types (2 and 5)
        visibleLiveData.value = !(article.contentType == 2 || article.contentType == 5)
        holder.itemView.setOnClickListener { view ->
             onContentClick(
                holder,
                this,
                view
            )
        }

        // position is 0-based, so the report index is 1-based. For example, position 2 gives "03"
        // and "3004003".
        val pos = position + 1
        ProductDetailDataReport.attachElementExposure(
            holder.itemView,
            "300",
            "商品详情页",
            "40",
            "",
            "0$pos",
            "300400$pos",
            "信息流内容曝光",
            listOf(
                "sku_id" to ProductDetailDataReport.productId,
                "page_title" to "${article.title}",
                "adId" to "${article.id}",
                "addetail" to article.addetail,
                "adName" to "${article.articleMedia?.mediums?.firstOrNull()?.name}",
                "content_transparent" to article.transparent
            )
        )

    }

    private fun onContentClick(holder: ItemViewHolder<ViewDataBinding>, item: ProductContentSmallViewHolder, view: View) {
        // If no content service is registered, the article is not opened, but the click is still
        // reported and tracked.
        val service = HTAliasRouter.Companion.getInstance().getService(IContentService::class.java)
        service?.openArticle(
            holder.context,
            item.article,
            item.algorithmTags ?: ""
        )
        ProductDetailDataReport.reportProductClick("好物测评", "", "")
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    fun getImageUrl(): String {
        // This returns "" when there are no images or none has category 0. Otherwise it returns
        // the first category-0 image's URL, which may be null and then also becomes "".
        val media = article.images?.firstOrNull{ it.category == 0}
        return media?.url ?: ""
    }


}
