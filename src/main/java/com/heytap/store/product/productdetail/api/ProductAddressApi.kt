/*
 * Retrofit interface that loads UserAddresses; each call must pass both headers, and their
 * non-null types mean both are always sent.
 */
package com.heytap.store.product.productdetail.api

import com.heytap.network.http.ResponseFormat
import com.heytap.store.product.common.data.pb.UserAddresses
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Header

/**
 * 类型描述：  地址的Api
 */
interface ProductAddressApi {
	@GET("/users/v1/address/list")
	@ResponseFormat("pb")
	fun getUserAddresses(
		@Header("is_encryption") isEncryption: Boolean,
		@Header("encryption") encryption: String,
	): Observable<UserAddresses>
}
