package com.heytap.store.product.search.utils

/**
 * Source that triggered a search
 */
enum class SearchSource(
    // Whether to record the keyword in the search history
    val needUpdateHistory: Boolean,

    // Whether to clear the current search parameters
    val needClearSearchParams: Boolean,

    // Whether a brand search is needed
    val needSearchBrand: Boolean,

    // Whether to clear the searched brand
    val needClearSearchBrand: Boolean,

    val desc: String
) {
    /**
     * The flags are, in order: update history, clear search params, search brand, clear searched
     * brand.
     */
    InnerChain(false, false, true, true, "内链跳转"),
    ShortcutButton(false, false, true, true, "搜索快捷按钮"),

    /**
     * Terms click.
     */
    Trending(false, false, true, true, "点击热词"),

    /**
     * Hot word quick search
     */
    Hint(true, false, true, true, "热词快速搜索"),

    /**
     * Search box input
     */
    Input(true, true, true, true, "主动输入"),
    History(true, true, true, true, "历史记录"),
    PreWord(true, true, true, true, "联想词"),

    /**
     * With every flag false, history, params and brand are left as they are.
     */
    Sort(false, false, false, false, "排序"),

    /**
     * Select the type filtered by the user.
     */
    Filter(false, false, true, false, "过滤"),
    LoadMore(false, false, false, false, "加载更多"),

    /**
     * Switch classification navigation
     */
    ClassificationAll(false, false, false, false, "切换导航"),

    /**
     * Switch classification navigation on the filter page
     */
    ClassificationItem(false, false, false, false, "切换导航"),

    /**
     * Shares Trending's desc but, unlike Trending, records history and clears search params.
     */
    Tips(true, true, true, true, "点击热词"),
}
