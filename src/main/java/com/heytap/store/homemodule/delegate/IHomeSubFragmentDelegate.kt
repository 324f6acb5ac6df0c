package com.heytap.store.homemodule.delegate

import android.os.Bundle

/*
 * 类用来管理HomeSubFragment的逻辑代理，处理各种逻辑交互
 */
abstract class IHomeSubFragmentDelegate constructor(
    val env: DelegateEnv
) {

    // 其他代理交互
    var management: DelegateManagement? = null

    /**
     * Called by dispatchCreate with the page's arguments, before onCreate. By default it hands the
     * arguments to onArguments.
     */
    open fun initArguments(args: Bundle) {
        onArguments(args)
    }

    open fun onArguments(args: Bundle) {}

    /** Called by dispatchCreate after initArguments. */
    open fun onCreate() {}

    /** Called by dispatchInitView once the page's views are bound. */
    open fun initView() {}

    /** Called by dispatchPrepare before the page's first data request. */
    open fun onPrepare() {}

    /** Called by dispatchResume. */
    open fun onResume() {}

    /** Called by dispatchRefresh when the page reloads its data. */
    open fun onRefresh() {}

    /** Called by dispatchRelease when the page's views go away. */
    open fun release() {}

    /** Called by dispatchDestroy. */
    open fun onDestroy() {}
}
