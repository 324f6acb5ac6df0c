/*
 * Pages a dialog can apply to; the count query treats ALL_PAGE's string as a wildcard.
 */
package com.heytap.store.dialogmanager.constant

/**
 * 功能：弹窗适用页面类型
 */
enum class DialogPageType(val value: String) {
    ALL_PAGE("all_page"),
    HOME("home"),
    PRODUCT_DETAIL("product_detail"),
    JIMU("jimu"),
    ARTICLE_DETAIL("article_detail")
}
