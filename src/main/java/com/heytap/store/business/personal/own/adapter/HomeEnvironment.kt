package com.heytap.store.business.personal.own.adapter

import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.product_support.interfaces.INestedScrollListener

/**
 * 统一环境上下文
 */
class HomeEnvironment(
    var isPad: Boolean,
    var isLandscape: Boolean,
    var isAdapterPageBegunVisible: Boolean,
    var nestedScrollListener: INestedScrollListener?,//外层滚动监听
    var recyclerView: RecyclerView? = null
)
