/*
 * Fetches a page of the user's orders that still await a comment, returning an Observable that
 * subscribes on the IO scheduler.
 */
package com.heytap.store.business.comment.data.repo

import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.business.comment.api.OrderService
import com.heytap.store.business.comment.data.entity.HttpResult
import com.heytap.store.business.comment.data.entity.Order
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class OrderRepository {

    private val networkProxy by lazy { HTStoreFacade.getInstance().getNetworkProxy() }

    /**
     * 获取订单列表
     *
     * @param currentPage 当前页
     * @param pageCount 页大小
     */
    fun getOrderList(currentPage: Int, pageCount: Int): Observable<HttpResult<List<Order>>> {
        // The service is built from the lazily obtained proxy on every call rather than cached.
        return networkProxy.createService(OrderService::class.java).getUnCommentOrderList(currentPage, pageCount).subscribeOn(Schedulers.io())
    }
}
