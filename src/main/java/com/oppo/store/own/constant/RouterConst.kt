/*
 * Route constants; the privacy URL joins scheme, host path and "setting/privacy", and is mapped
 * onto the activity path.
 */
package com.oppo.store.own.constant

/**
 * 路由
 */

const val SETTING_PRIVACY_PATH = "/owncomponent/SettingPrivacyActivity"

const val SCHEME = "mallapp://"
const val HOST_PATH = "www.mall.example/app/store/"
const val BASE_URL = SCHEME + HOST_PATH

const val SETTING_PRIVACY_URL = BASE_URL + "setting/privacy"
