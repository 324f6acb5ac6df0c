package com.heytap.store.business.rn.service

import androidx.fragment.app.FragmentActivity
import com.heytap.store.platform.htrouter.facade.template.IProvider

/**
 * Router provider for order preloading; the callback may be omitted and defaults to null.
 */
interface IRNPaymentService : IProvider {
    /**
     * 预加载订单详情弹框
     * @param context 触发预加载的FragmentActivity
     * @param componentName 组件名
     * @param callback 完成回调，参数表示成功与否
     */
    fun preloadOrderDetailPopView(
        context: FragmentActivity?,
        componentName: String,
        callback: ((Boolean) -> Unit)? = null
    )
}
