/*
 * Constants that pair each shop deep-link scheme with the internal content route it opens.
 * ContentAppLike registers four of these pairs as router aliases.
 */
package com.heytap.store.content.applike

/**
 * 跳转路由：scheme 与 path 的对应
 */

const val columnScheme = "shopapp://www.shop.example/app/store/column"
const val columnRoute = "/content/column"
const val evaluationScheme = "shopapp://www.shop.example/app/store/Evaluation"
const val evaluationRoute = "/content/Evaluation"
/**
 * Has no matching scheme, and ContentAppLike does not alias it.
 */
const val contentServiceRoute = "/content/contentService"
const val textArticlesScheme = "shopapp://www.shop.example/app/store/textArticles"
const val textArticlesRoute = "/content/textArticles"
const val videoArticlesScheme = "shopapp://www.shop.example/app/store/videoArticles"
const val videoArticlesRoute = "/content/videoArticles"
