/*
 * Mutable holder for one upgrade configuration: constructor fields mirror server data, body fields
 * track popup history.
 */
package com.heytap.store.business.upgrade.impl.bean

class AppUpgradeBean constructor(
        var id: Int = -1,
        var businessType: Int = -1,
        var content: String? = "",
        var controlVersion: Int = 0,
        var interval: Int = 0,
        var lastVersion: String? = "",
        var link: String? = "",
        var mainButtonDesc: String? = "",
        var mainButtonLinkType: Int = 0,
        var showCount: Int = 0,
        var title: String? = "",
        var viceButtonDesc: String? = "",
        var viceButtonLinkType: Int = 0,
        //2:需要下载独立APK
        var updateType:Int = 1,
        //downloadUrl 下载地址
        var downloadUrl:String? = ""
) {
    /**
     * Outside the constructor, these always start at zero and must be set separately.
     */
    var lastPopTime: Long = 0
    var popedCount: Int = 0
    var remainCount: Int = 0
}
