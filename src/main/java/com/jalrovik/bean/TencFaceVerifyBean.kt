/*
 * Mutable request parameters that TencFaceInitHelper.loadConfig copies field by field into its
 * login request. certifyType and business start as the companion constants, so a fresh bean passes
 * that method's emptiness check.
 */
package com.jalrovik.bean

import com.jalrovik.baseliving.bean.FaceVerifyBean

/**
 * @describe 腾讯实名请求参数
 */
class TencFaceVerifyBean : FaceVerifyBean() {
    var certifyType = VALUE_ONE//	验证类型，默认1
    var name: String? = "" //	姓名（身份信息）
    var idNo: String? = "" //	身份证号（身份信息）
    var business = BUSINESS_WALLET//	wallet
    var sourcePhotoType: String? = "" //	素材类型
    var sourcePhotoStr: String? = ""//	照片或MP4、GIF的base64

    companion object {
        const val BUSINESS_WALLET = "wallet"
        const val VALUE_ZERO = "0"
        const val VALUE_ONE = "1"
    }
}
