/*
 * Groups seven strings; only appId and mchId must be non-null when constructed.
 */
package com.heytap.store.business.personal.own.data.entity

import androidx.annotation.Keep

@Keep
data class HeytapSdkForm(var appId: String, var mchId: String,  var prePayId: String?,  var ext: String?,  var nonce: String?,  var timestamp: String?,  var sign: String?)
