/*
 * Holds route paths that other components use to open this component's screens, plus deeplink URLs
 * and path patterns for store pages.
 */
package com.heytap.store.product.common.const_

/**
 * 常量类:用于记录本组件提供给其他组件跳转的相关路由地址信息
 */

//需要登录
const val needLogin = "need_login"

//产品服务
const val productServiceRoute = "/productcomponent/productservice"

//商品分类页面
const val categoryActivityRoute = "/productcomponent/CategoryActivity"

//商品列表页面
const val productListActivityRoute = "/productcomponent/ProductListActivity"

//分类列表页面
const val categoryListActivityRoute = "/productcomponent/CategoryListActivity"

//商品搜索页面
const val searchActivityRoute = "/productcomponent/SearchActivity"

//商品详情页
const val productDetailActivityRoute = "/productcomponent/ProductDetailActivity"

//商品SKU选择页
const val productSkuActivityRoute = "/productcomponent/ProductSKUActivity"

//耐心等待
const val pleaseStayActivityRoute = "/productcomponent/PleaseStayActivity"

//商品精简页
const val productLiteActivityRoute = "/productcomponent/ProductLiteActivity"

//-------- deeplink----

/** scheme **/
const val schemeUrl = "mallapp://"

/** 商详分类相关 **/
const val storeBaseHost = "www.mall.example/app/store/"
/**
 * storeBaseUrl and the URLs below spell out schemeUrl plus storeBaseHost as literals rather than
 * building them from those constants, so a change to the scheme or host must be repeated in each
 * one.
 */
const val storeBaseUrl = "mallapp://www.mall.example/app/store/"
const val commodityUrl = "mallapp://www.mall.example/app/store/commodity"
const val goodsListUrl = "mallapp://www.mall.example/app/store/goodslist"
const val searchPageUrl = "mallapp://www.mall.example/app/store/search_page"

/**
 * The trailing [\\s\\S]* in both patterns matches any text, newlines included, so
 * "/product/index?id=3" and "/products/1001.html?x=1" both match.
 */
const val productIndexPattern = "/product/index[\\s\\S]*"
const val productPagePattern = "/products/[0-9]+.html[\\s\\S]*"

const val microProductUrl = "mallapp://www.mall.example/app/store/microproduct"

const val easyBuyUrl = "mallapp://www.mall.example/app/store/easybuy"

const val pleaseStayUrl = "mallapp://www.mall.example/app/store/pleasestay"

const val categoryUrl = "mallapp://www.mall.example/app/store/category"
