/*
 * Declares top-level constants, with no enclosing class, for router paths and deep-link URIs that
 * open the personal section's screens. The router paths share the same prefix and name a screen
 * each. The URIs share one scheme and host, and the setting sub-pages nest under the setting path.
 */
package com.heytap.store.business.personal.own.const_

//Router路径
const val personalServiceRoute = "/owncomponent/PersonalService"
const val ownActivityRoute = "/owncomponent/OwnActivity"
const val settingActivityRoute = "/owncomponent/SettingActivity"
const val settingPrivacyActivityRoute = "/owncomponent/SettingPrivacyActivity"
const val inviteFriendsActivityRoute = "/owncomponent/InviteFriendsActivity"
const val accountActivityRoute = "/owncomponent/AccountActivity"
const val recommendSwitchActivityRoute = "/owncomponent/RecommendSwitchActivity"
const val storeServiceSwitchActivityRoute = "/owncomponent/StoreServiceSwitchActivity"
const val notificationManagerActivityRoute = "/owncomponent/NotificationManagerActivity"

//uri
const val ownPageUri = "vendorstore://www.shop.example/app/store/own_page"
const val settingUri = "vendorstore://www.shop.example/app/store/setting"
const val settingPrivacyUri = "vendorstore://www.shop.example/app/store/setting/privacy"
const val settingStoreServiceUri = "vendorstore://www.shop.example/app/store/setting/store_service"
const val settingNotificationManagerUri = "vendorstore://www.shop.example/app/store/setting/notification_manager"

const val accountPageUri = "vendorstore://www.shop.example/app/store/account_page"
/**
 * These two URIs open a React Native screen, choosing the bundle and page through the bundleName
 * and page query parameters.
 */
const val personalizedViewRnUri = "vendorstore://www.shop.example/app/store/rn/index?bundleName=setting&page=PersonalizedView"
const val storeServiceSwitchViewRnUri =
    "vendorstore://www.shop.example/app/store/rn/index?bundleName=setting&page=StoreServiceSwitchView"
