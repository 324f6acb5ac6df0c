/*
 * Provider contract to learn through a callback whether a page has loaded, and to get that page's
 * class.
 */
package com.heytap.store.business.rn.service

import com.heytap.store.platform.htrouter.facade.template.IProvider

interface IRNServicePageService : IProvider {
    /**
     * 查询页面是否已经加载
     * @param callback
     */
    fun queryPageState(callback: (Boolean) -> Unit)

    /**
     * 获取页面Class
     */
    fun getPageClass(): Class<*>
}
