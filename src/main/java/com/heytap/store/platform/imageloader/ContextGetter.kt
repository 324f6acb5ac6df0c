package com.heytap.store.platform.imageloader

import android.content.Context

/**
 * Holds the application context. Reading it before it is assigned throws
 * UninitializedPropertyAccessException.
 */
class ContextGetter {
    companion object {
        /*这里使用lateinit关键字，
        它用来解决需要初始化非空属性时，
        调用提示Property must be initialized or be abstract问题的*/
        /**
         * 全局上下文
         */
        lateinit var context: Context
    }
}
