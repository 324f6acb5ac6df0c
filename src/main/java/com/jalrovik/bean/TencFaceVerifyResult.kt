/*
 * Plain mutable holder for a verification outcome: a success flag, order and face identifiers, a
 * reason, and the face SDK's error, risk and simple-mode result objects, all starting null or
 * false.
 */
package com.jalrovik.bean

import com.webank.facelight.api.result.WbFaceError
import com.webank.facelight.api.result.WbSimpleModeResult
import com.webank.facelight.net.model.result.RiskInfo

/**
 * @describe 腾讯云实名认证请求结果
 */
class TencFaceVerifyResult {
    var success = false//是否成功
    var orderNo: String? = null
    var verifyToken: String? = null
    var faceId: String? = null
    var sequenceNo: String? = null
    var reason: String? = null
    var faceError: WbFaceError? = null
    var riskInfo: RiskInfo? = null
    var simpleModeResult: WbSimpleModeResult? = null
}
