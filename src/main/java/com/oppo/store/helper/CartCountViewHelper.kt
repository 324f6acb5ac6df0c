/*
 * Keeps the cart badge in the toolbar binding up to date. On a badge click it passes the shown
 * count and the most recently set cart link to the entity's click callback. The link keeps its
 * fixed default until updateCartCount replaces it.
 */
package com.oppo.store.helper

import com.heytap.store.base.core.databinding.PfCoreBaseToolBarLayoutBinding
import com.heytap.store.base.core.view.CartViewCallback
import com.oppo.store.data.MainActionBarEntity

/**
 * @Description 购物车数量View相关逻辑封装
 */
class CartCountViewHelper(
    private val binding: PfCoreBaseToolBarLayoutBinding?,
    private val entity: MainActionBarEntity?
) {
    private var cartLink = "https://shop.example/cn/app/cart/index?us=gouwuche"

    init {
        binding?.cartCountView?.callback = object : CartViewCallback {
            override fun onClick() {
                entity?.cartCountViewClickCallback?.invoke(
                    (binding?.cartCountView?.mCartCount ?: 0), cartLink
                )
            }
        }
    }

    fun updateCartCount(cartCount: Long, url: String) {
        cartLink = url
        binding?.cartCountView?.setData(cartCount)
    }
}
