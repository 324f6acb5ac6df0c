/*
 * Gson writes type, content and integer channel under identically named JSON keys.
 */
package com.oppo.store.bean

import com.google.gson.annotations.SerializedName

data class RmAuthSaveRequest(
	@SerializedName("type")
	val type: String,
	@SerializedName("content")
	val content : String,
	@SerializedName("channel")
	val channel : Int
)
