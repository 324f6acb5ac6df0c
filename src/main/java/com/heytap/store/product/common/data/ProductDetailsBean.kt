/*
 * Mutable holder for one product module: a title, links, tracking strings and the product or link
 * entries it shows. @Keep stops code shrinking from removing or renaming its members, so
 * reflection-based mapping still finds them.
 */
package com.heytap.store.product.common.data

import androidx.annotation.Keep
import com.heytap.store.product.category.data.LinkSimpleVo

@Keep
class ProductDetailsBean {

    var id: Long = -1

    var name: String = ""

    var url: String = ""

    var link: String = ""

    var type: Int = -1

    var showName: Int = -1

    var refreshTime: Int = 0

    /**
     * Rows of product entries; null, not an empty list, when none are set.
     */
    var advert: List<List<ProductInfoBean>>? = null

    var advertName: String = ""

    var advertMoreTitle: String = ""

    var advertMoreLink: String = ""

    var firstCategoryCode: String = ""

    var secondCategoryCode: String = ""

    var searchId: String = ""

    var searchTransparent: String = ""

    var transparent: String = ""

    var addetail: String = ""

    var infos: MutableList<ProductInfoBean>? = null

    var ads: MutableList<LinkSimpleVo>? = null

    var more: LinkSimpleVo? = null

    companion object {
        const val TITLE_SHOW = 1
    }


}
