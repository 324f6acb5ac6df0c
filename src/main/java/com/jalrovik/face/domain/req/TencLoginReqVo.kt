/*
 * Serializable request holder; every field is nullable except business, which defaults to empty.
 */
package com.jalrovik.face.domain.req

import java.io.Serializable

class TencLoginReqVo : Serializable {
    var name: String? = null
    var idNo: String? = null
    var certifyType: String? = null
    var sourcePhotoStr: String? = null
    var sourcePhotoType: String? = null
    var business: String = ""

}
