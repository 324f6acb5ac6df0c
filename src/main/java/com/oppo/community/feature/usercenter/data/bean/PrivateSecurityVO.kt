/*
 * Holds two mutable integer fields, privateAt and privateMsg, both starting at zero.
 */
package com.oppo.community.feature.usercenter.data.bean

import androidx.annotation.Keep

@Keep
class PrivateSecurityVO{
    var privateAt:Int=0
    var privateMsg:Int=0
}
