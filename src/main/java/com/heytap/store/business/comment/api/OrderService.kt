/*
 * A single paged Retrofit GET whose JSON reply, wrapped in HttpResult, lists Order entries through
 * an RxJava Observable.
 */
package com.heytap.store.business.comment.api

import com.heytap.network.http.ResponseFormat
import com.heytap.store.business.comment.data.entity.HttpResult
import com.heytap.store.business.comment.data.entity.Order
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 订单接口：待评价的订单列表（分页）。
 * 树中没有这个接口的地址，路径按评论服务的 /comment 前缀命名。
 */
interface OrderService {

    /**
     * pageCount goes out under the pageSize key.
     */
    @GET("/comment/order/uncommented")
    @ResponseFormat("json")
    fun getUnCommentOrderList(
        @Query("currentPage") currentPage: Int,
        @Query("pageSize") pageCount: Int
    ): Observable<HttpResult<List<Order>>>
}
