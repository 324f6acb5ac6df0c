package com.oplus.nearx.track.internal.utils

import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper

/**
 * @Description  大区代码
 */
fun fromRegion(
    region: String = GlobalConfigHelper.region
): TrackAreaCode {
    // Matching is exact and case-sensitive: "cn", "" or any unlisted value falls through to SEA.
    // "OC" goes with CN, "IN" with SA and "EUEX" with the EU list.
    val areaCode = when (region) {
        "CN", "OC" -> TrackAreaCode.CN
        "IN", "SA" -> TrackAreaCode.SA
        "AT",  //奥地利
        "BA",  //波斯尼亚和黑塞哥维那
        "BE", //比利时
        "BG", //保加利亚
        "CH", //瑞士
        "CY", //塞浦路斯
        "CZ", //捷克
        "DE", //德国
        "DK", //丹麦
        "EE", //爱沙尼亚
        "ES", //西班牙
        "FI", //芬兰
        "FR", //法国
        "GB", //英国
        "GR", //希腊
        "HR", //克罗地亚
        "HU", //匈牙利
        "IE", //爱尔兰
        "IS", //冰岛
        "IT", //意大利
        "LI", //列支敦士登
        "LT", //立陶宛
        "LU", //卢森堡
        "LV", //拉脱维亚
        "MT", //马耳他
        "NL", //荷兰
        "NO", //挪威
        "PL", //波兰
        "PT", //葡萄牙
        "RO", //罗马尼亚
        "RS", //塞尔维亚
        "SE", //瑞典
        "SI", //斯洛文尼亚
        "SK", //斯洛伐克
        "TR",//土耳其
        "EUEX" -> TrackAreaCode.EU
        else -> TrackAreaCode.SEA
    }
    getLogger().i("Region", "track area code=[${areaCode.value}]")
    return areaCode
}

/**
 * The server area that track data goes to; value is the area's code.
 */
enum class TrackAreaCode(val value: String) {
    CN("CN"),
    EU("EU"),
    SA("SA"),
    SEA("SEA")
}
