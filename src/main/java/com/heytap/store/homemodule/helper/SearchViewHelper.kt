/*
 * Connects the search bar in the home root layout to the search screens and hot-word carousel. The
 * init block installs the click handlers: a quick-search click opens quick search with the current
 * hot word, or falls back to the plain search page when none is shown. The binding may be null,
 * and then every method does nothing, while hasNoHotWords returns false. The context must be an
 * Activity, because both navigation paths cast it.
 */
package com.heytap.store.homemodule.helper

import android.app.Activity
import android.content.Context
import androidx.annotation.DrawableRes
import com.heytap.store.base.core.data.IconDetailsForms
import com.heytap.store.base.core.util.app.ActivityStartUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.view.search.SearchLayout
import com.heytap.store.home.databinding.PfHomeRootFragmentLayoutBinding

class SearchViewHelper(
    private val context: Context,
    private val binding: PfHomeRootFragmentLayoutBinding?
) {

    init {
        binding?.searchLayout?.run {
            setQuickSearchVisible(true)
            setOnSearchClickListener(object : SearchLayout.OnSearchClickListener {
                // Clicks on the container itself do nothing.
                override fun onContainerClick() {

                }

                override fun onHotWordClick() {
                    // The provider is read when the click happens, not when the listener is built,
                    // so a later setHotWordProvider still applies.
                    jumpSearch(this@SearchViewHelper.hotWordProvider)
                }

                override fun onQuickClick() {
                    val keyword = binding.searchLayout.getHotWordString()
                    // A non-empty hot word is passed as both keyword arguments; an empty one goes
                    // to jumpSearch with no provider, so no entrance click is recorded.
                    if (keyword.isNotEmpty()) {
                        ActivityStartUtil.startActivityWithQuickSearch(
                            context as Activity, 0, keyword, keyword, null, null, false
                        )
                    } else {
                        jumpSearch(null)
                    }

                }

            })
        }
    }

    private var hotWordProvider: (() -> String)? = null

    private fun jumpSearch(hotWordProvider: (() -> String)?) {
        val keyword = binding?.searchLayout?.getHotWordString() ?: ""
        // Throws ClassCastException if the context is not an Activity; a null binding opens search
        // with an empty keyword.
        ActivityStartUtil.startSearchActivity(context as Activity, 0, keyword, "")
        StatisticsUtil.clickMessageOrSearch(12, 0)
        // The provider is called only now, so the reported word is the one current at click time.
        hotWordProvider?.let {
            StatisticsUtil.searchEntranceClk(it())
        }
    }

    fun getHotWordProvider(): (() -> String)? = hotWordProvider

    fun initHotWords(list: List<IconDetailsForms>?) {
        binding?.searchLayout?.initHotRv(list)
    }

    fun hasNoHotWords(): Boolean {
        return binding?.searchLayout?.noHotWords() ?: false
    }

    fun destroy() {
        binding?.searchLayout?.onDestroy()
    }

    fun startFlipping() {
        binding?.searchLayout?.startFlipping()
    }

    fun stopFlipping() {
        binding?.searchLayout?.stopFlipping()
    }

    fun updateSearchIcon(@DrawableRes searchIconRes: Int) {
        binding?.searchLayout?.updateSearchIcon(searchIconRes)
    }

    fun updateSearchTextColor(colorRes: Int) {
        binding?.searchLayout?.updateSearchTextColor(colorRes)
    }

    fun updateSearchViews(@DrawableRes background: Int) {
        binding?.searchLayout?.updateSearchViews(background)
    }

    fun setHotWordProvider(hotWordProvider: (() -> String)?) {
        this.hotWordProvider = hotWordProvider
    }
}
