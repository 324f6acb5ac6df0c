/*
 * Holds the input for one face-verification request. business and provideType start from the
 * companion constants, and AliFaceInitHelper.loadConfig copies business, provideType, sceneId and
 * userId into the server request.
 */
package com.jalrovik.aliface.bean

import com.jalrovik.baseliving.bean.FaceVerifyBean

class AliyFaceVerifyBean : FaceVerifyBean() {

    var business: String = BUSINESS

    var provideType: String = PROVIDE_TYPE

    /**
     * Stays 0 unless set by the caller; the faceDetect(Activity, Long, ...) overload fills it from
     * its argument.
     */
    var sceneId: Long = 0

    var certNo: String? = null

    var certName: String? = null

    var certType: String? = null

    var ip: String? = null

    var productCode: String? = null

    var userId: String? = null

    var metaInfo: String? = null

    var model: String? = null

    companion object {

        const val BUSINESS = "wallet"

        const val PROVIDE_TYPE = "ali"

    }
}
