/*
 * Turns taps on a SearchLayout into launches of the search screen, passing the layout's hot word
 * where one applies and recording a click statistic on some paths.
 */
package com.oppo.community.feature.post.ui.detail

import com.heytap.store.base.core.util.app.ActivityStartUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.view.search.SearchLayout

class PostDetailActivitySearchClickListener(
    private val searchLayout: SearchLayout,
    private val context: PostDetailActivity
) : SearchLayout.OnSearchClickListener {

    override fun onContainerClick() {
        // A container tap opens search only when the layout has no hot words; otherwise this
        // method does nothing.
        if (searchLayout.noHotWords()) {
            ActivityStartUtil.startSearchActivity(context, 9, "", "")
        }
    }

    override fun onHotWordClick() {
        val hotWord = searchLayout.hotWordString
        ActivityStartUtil.startSearchActivity(context, 9, hotWord, "")
        StatisticsUtil.clickMessageOrSearch(12, 2)
    }

    override fun onQuickClick() {
        val hotWord = searchLayout.hotWordString
        // An empty hot word falls back to the plain search launch plus statistic; a non-empty word
        // goes to quick search as both query arguments, with no statistic recorded.
        if (hotWord.isEmpty()) {
            ActivityStartUtil.startSearchActivity(context, 9, hotWord, "")
            StatisticsUtil.clickMessageOrSearch(12, 2)
        } else {
            ActivityStartUtil.startActivityWithQuickSearch(
                context, 9, hotWord, hotWord, null, null, false
            )
        }
    }
}
