/*
 * Gson serializes the single ssoId property under the JSON key ssoid.
 */
package com.oppo.store.bean

import com.google.gson.annotations.SerializedName

data class RmAuthLogoutRequest (
	@SerializedName("ssoid")
	val ssoId : String
)
