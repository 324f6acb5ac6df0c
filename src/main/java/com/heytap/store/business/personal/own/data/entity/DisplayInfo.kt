/*
 * Holds a nullable status code, status text, time, encrypted flag and description.
 */
package com.heytap.store.business.personal.own.data.entity

import androidx.annotation.Keep

@Keep
data class DisplayInfo(var statusCode: Int?, var status: String?, var time: String?, var encrypted: Boolean?, var desc: String?)
