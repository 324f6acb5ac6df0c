/*
 * Maps the community home tabs to their navigate ids and looks up a tab by id.
 */
package com.oppo.community.feature.home.ui.home

/**
 * 社区首页的 Tab 及其 navigateId
 */
enum class CommunityTab(val navigateId: Int) {

    TAB_NONE(0),

    // "关注"
    TAB_ATTENTION(510003),

    // "推荐"
    TAB_RECOMMEND(510001),

    // "专题"
    TAB_FEATURE(510004),

    // "圈子"
    TAB_CIRCLE(520001),

    TAB_PRODUCT(530001),

    TAB_STORE_ATTENTION(260003),

    TAB_STORE_RECOMMEND(260007),

    TAB_STORE_RECOMMEND_OLD(260001),

    TAB_STORE_CIRCLE(260004),

    TAB_STORE_FEATURE(260005);

    companion object {
        fun findByNavigateId(navigateId: Int): CommunityTab {
            // Searches all entries in order. An unknown id such as 999 yields TAB_RECOMMEND, not
            // TAB_NONE, while 0 yields TAB_NONE.
            return values().find { it.navigateId == navigateId } ?: TAB_RECOMMEND
        }
    }

}
