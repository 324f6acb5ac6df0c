/*
 * Holds the string keys for account info fields as compile-time constants in a companion object,
 * so callers read them as AccountInfoKey.ssoidKey without creating an instance.
 */
package com.oplus.pay.opensdk.web.model

class AccountInfoKey {
    companion object {
        const val secondaryTokenKey = "secondaryToken"            //二级token
        const val authTokenKey = "authToken"
        const val ssoidKey = "ssoid"
        const val accountNameKey = "accountName"                  //帐号名
        const val deviceIdKey = "deviceId"                        //设备id
        const val isLoginKey = "isLogin"                          //登录状态
        const val countryKey = "country"                          //国家码
        const val classifyByAgeKey = "classifyByAge"
    }
}
