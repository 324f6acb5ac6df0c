package com.oppo.store.bean

import com.google.gson.annotations.SerializedName

/**
 * Payload of the auth status query: isAuth is true once the account has agreed; null when the
 * server sends no value, which callers treat as not agreed.
 */
data class RmAuthStatusData(
	@SerializedName("isAuth")
	val isAuth: Boolean? = null
)
