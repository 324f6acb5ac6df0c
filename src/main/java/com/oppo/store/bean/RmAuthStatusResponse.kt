package com.oppo.store.bean

import com.google.gson.annotations.SerializedName

/**
 * Answer of the authorization status query; code 200 with data.isAuth true means the user has
 * already granted the authorization.
 */
data class RmAuthStatusResponse(
	@SerializedName("code")
	val code: Int = 0,
	@SerializedName("message")
	val message: String? = null,
	@SerializedName("data")
	val data: Data? = null
) {
	data class Data(
		@SerializedName("isAuth")
		val isAuth: Boolean? = null
	)
}
