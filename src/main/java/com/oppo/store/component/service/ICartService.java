package com.oppo.store.component.service;

import com.heytap.store.platform.htrouter.facade.template.IProvider;

/**
 * 购物车模块的外部服务能力
 *
 */
public interface ICartService extends IProvider {

    /**
     * 获取购物车 Fragment 类
     * @return CartFragment 类或者 CartFragment2 类
     */
    Class getCartFragmentClass();
}
