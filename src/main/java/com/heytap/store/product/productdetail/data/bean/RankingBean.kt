/*
 * Ranking entry whose isNull treats it as absent whenever rankId is null.
 */
package com.heytap.store.product.productdetail.data.bean

data class RankingBean(var rankId: Long? = null, var name: String? = "", var url: String? = "", var link: String? = "") {

    fun isNull(): Boolean {
        return rankId == null
    }
}
