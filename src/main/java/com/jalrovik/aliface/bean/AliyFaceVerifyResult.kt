/*
 * Carries the certifyId that loadConfig obtains and startVerify then consumes.
 */
package com.jalrovik.aliface.bean

class AliyFaceVerifyResult {

    //唯一标识
    var certifyId: String? = null

    var code = 0

}
