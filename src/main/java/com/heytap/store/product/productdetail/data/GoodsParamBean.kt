/*
 * Builds the product name, slogan and price-bar flags for a detail page from a GoodsDetailForm,
 * then renders the slogan as clickable HTML. The secondary constructor copies the form's fields
 * and replaces nulls with empty strings. getSloganText parses the slogan again on each call and
 * sends link taps to jumpToUrl. In web browse mode, jumpToUrl posts an exit event instead of
 * navigating.
 */
package com.heytap.store.product.productdetail.data

import android.text.Html
import android.view.View
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.product.common.utils.navigateToUrl
import com.heytap.store.product.productdetail.data.newdata.GoodsDetailForm
import com.heytap.store.product.productdetail.data.newdata.SameSeriesRec
import com.heytap.store.product.productdetail.utils.BrowseModeClickHook
import com.heytap.store.product.productdetail.utils.SpannableStringBuilderUtil

data class GoodsParamBean(
    var name: String = "",
    var nameLabel: String = "",
    var spuId: String = "",
    var copyProductLink: String = "",
    var skuId: Long = 0,
    var slogan: String? = "",
    var priceBarNoBackground: Boolean = true,
    var hasSellParameters: Boolean = false,
    var sameSeriesRec: SameSeriesRec? = null
) {
    /**
     * A null form leaves every field at its default. Otherwise the ids are set only when present,
     * so skuId stays 0 without one.
     */
    constructor(goodsDetailForm: GoodsDetailForm?) : this() {
        if (goodsDetailForm == null) return
        goodsDetailForm.goodsSpuId?.let {
            spuId = it.toString()
        }
        goodsDetailForm.goodsSkuId?.let {
            skuId = it
        }
        // The bar has no background only when neither theme URL is set; for example, a non-empty
        // newThemeUrl on its own makes this false.
        priceBarNoBackground =
            goodsDetailForm.priceTag?.themeUrl.isNullOrEmpty() && goodsDetailForm.priceTag?.newThemeUrl.isNullOrEmpty()
        copyProductLink = goodsDetailForm.copyProductLink ?: ""
        name = goodsDetailForm.name ?: ""
        nameLabel = goodsDetailForm.nameLabel ?: ""
        slogan = goodsDetailForm.slogan ?: ""
        hasSellParameters = !goodsDetailForm.sellParameters.isNullOrEmpty()
        sameSeriesRec = goodsDetailForm.sameSeriesRec
    }

    fun getSloganText(): CharSequence {
        if (this.slogan.isNullOrEmpty()) return ""
        val span = Html.fromHtml(slogan)
        SpannableStringBuilderUtil.setLinkClickListener(span) { view, url ->
            jumpToUrl(view, url)
        }
        // Trimmed so that HTML holding only whitespace counts as empty in isSloganEmpty.
        return span.trim()
    }

    fun isSloganEmpty() = getSloganText().isEmpty()

    companion object {

        private fun jumpToUrl(v: View?, content: String?) {
            val webBrowseMode = AppConfig.getInstance().webBrowseMode
            if (webBrowseMode) {
                BrowseModeClickHook.postExitBrowseEvent()
                return
            }
            if (!content.isNullOrEmpty() && v != null && v.context != null) {
                navigateToUrl(content, v.context)
            }
        }

    }
}
