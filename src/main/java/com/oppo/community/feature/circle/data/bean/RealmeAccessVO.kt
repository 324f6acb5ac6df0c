/*
 * Holds access-entry and auth-login settings; every field may be omitted, with isAuthLoginSwitch
 * defaulting to 1 and the rest to null.
 */
package com.oppo.community.feature.circle.data.bean

import androidx.annotation.Keep

@Keep
data class RealmeAccessVO(
    val accessTitle: String? = null,
    val accessUrl: String? = null,
    val urlKey: String? = null,
    val isAuthLoginSwitch:Int=1,
    val authLoginTitle:String?= null,
    val authLoginContent:String?=null,
    val authUrlTitle:String?=null,
    val authUrl:String?=null,
    val buttonColor:String?=null
)
