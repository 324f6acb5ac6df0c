package com.heytap.store.product.productdetail.api

import com.heytap.store.product.common.data.pb.Operation
import io.reactivex.Observable
import retrofit2.http.GET

//分享Api
interface ProductDetailShareApi {
	/**
	 * 是否推送的结果
	 */
	@GET("/users/vi/creditsTask/pushTask?marking=daily_sharegoods")
	fun pushShareResult(): Observable<Operation>
}
