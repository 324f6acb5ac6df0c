/*
 * Two routes to the recommend settings page: an in-app router path and a deeplink URI.
 */
package com.heytap.store.business.personal.sdk.const_

internal object PersonalSdkRouterConst {

    /**
     * 推荐设置设置页路由
     */
    const val RECOMMEND_SWITCH_ACTIVITY_PATH = "/ownsdkcomponent/RecommendSwitchActivity"

    /**
     * 推荐设置设置页路由（deeplink）
     */
    internal const val RECOMMEND_ACTIVITY_PATH_DP = "shopapp://www.shop.example/app/store/setting/recommend"


}
