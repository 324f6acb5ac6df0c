package com.heytap.store.homemodule.controller

private const val TAG = "HomeFloatingAdsController"

//综合频道底部广告控制相关
private const val BOTTOM_AD_REGISTERED_SP_KEY = "home_bottom_ad_registered_sp_key"
