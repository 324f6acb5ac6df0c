/*
 * Callback reporting whether the home page shows a floating button.
 */
package com.heytap.store.homemodule.listener

interface IHomeFloatingViewListener {

    /**
     * 是否有悬浮按钮
     */
    fun onFloatStateChanged(isHaveFloat: Boolean)
}
