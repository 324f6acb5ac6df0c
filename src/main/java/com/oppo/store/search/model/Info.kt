/*
 * Holds one listed item's fields, including its Activity list, prices, labels and links; note
 * price is a Double while marketPrice is a String.
 */
package com.oppo.store.search.model

data class Info(
    val activityList: List<Activity>,
    val categoryId: Int,
    val extendList: List<Any>,
    val isLogin: Int,
    val labels: List<Any>,
    val link: String,
    val marketPrice: String,
    val nameLabel: String,
    val nameLabelHeight: Int,
    val nameLabelWidth: Int,
    val price: Double,
    val secondTitle: String,
    val skuId: Int,
    val title: String,
    val url: String
)
