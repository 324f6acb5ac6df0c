/*
 * Bundles an action bar's nullable title with optional listener lambdas that all start as null;
 * callers set only the ones they need, and data-class equality and copy include them along with
 * the title.
 */
package com.oppo.store.data

data class MainActionBarEntity(
    val title: String?,
    //toolBar高度
    var toolBarHeightCallback: ((Int) -> Unit)? = null,
    //toolBar初始化之后的回调
    var toolBarInitedCallback: (() -> Unit)? = null,
    //消息中心点击事件
    var messageViewClickCallback: ((Long) -> Unit)? = null,
    //搜索框点击事件
    var mainSearchLayoutClickCallback: (() -> Unit)? = null,
    //热词点击事件，返回热词内容
    var hotWordForegroundClickCallback: ((String) -> Unit)? = null,
    //快搜搜索按钮点击事件，返回输入框内容
    var quickSearchClickCallback: ((String) -> Unit)? = null,
    //购物车小红点点击事件
    var cartCountViewClickCallback: ((Long, String) -> Unit)? = null,
)
