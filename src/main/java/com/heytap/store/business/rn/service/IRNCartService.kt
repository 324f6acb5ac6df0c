/*
 * Router provider contract that lets callers observe whether the cart page has loaded and get the
 * cart page's class.
 */
package com.heytap.store.business.rn.service

import com.heytap.store.platform.htrouter.facade.template.IProvider

interface IRNCartService : IProvider {
    /**
     * 查询购物车页面是否已经加载
     * @param callback
     */
    fun observeCartState(callback: (Boolean) -> Unit)

    /**
     * 获取购物车界面Class
     */
    fun getCartPageClass(): Class<*>
}
