package com.heytap.store.business.personal.own.adapter

/**
 * 生命周期接口：可见/不可见/销毁
 */
interface HolderLifecycle {
    /**
     * All three default to no-ops, so implementers override only what they need.
     */
    fun onResume() {} // 当前可见
    fun onPause() {}  // 不可见
    fun onDestroyView() {} // 销毁
}
