package com.oppo.store.bean

import com.google.gson.annotations.SerializedName

/**
 * Body of the auth status query: the auth type of the matched dialog rule.
 */
data class RmAuthQueryStatusRequest(
	@SerializedName("type")
	val type: String
)
