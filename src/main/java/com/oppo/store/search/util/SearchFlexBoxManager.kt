package com.oppo.store.search.util

import android.content.Context
import com.google.android.flexbox.FlexboxLayoutManager

/**
 * 搜索页热词/历史词列表的流式布局管理器（每个列表各用一个实例）。
 */
class SearchFlexBoxManager(context: Context) : FlexboxLayoutManager(context)
