/*
 * Cloud-config row that pairs a url with its gslb value; gslbValue is a var so merging can append
 * to it.
 */
package com.heytap.okhttp.extension.gslbconfig

import com.heytap.annotation.Keep
import com.heytap.nearx.cloudconfig.anotation.FieldIndex

@Keep
data class GslbEntity(
    @FieldIndex(index = 1) val url: String = "",
    @FieldIndex(index = 2) var gslbValue: String = ""
)
