package com.heytap.store.homemodule.delegate

import android.os.Bundle

/*
 * 类用来管理HomeSubFragment的逻辑代理，处理各种逻辑交互
 */
abstract class IHomeSubFragmentDelegate constructor(
    private val delegateEnv: DelegateEnv
) {
    fun getEnv() = delegateEnv

    // 其他代理交互
    var management: DelegateManagement? = null

    /**
     * Called by dispatchCreate, d by dispatchDestroy and e by dispatchResume.
     */
    abstract fun c(args: Bundle)

    abstract fun d()

    abstract fun e()
}
