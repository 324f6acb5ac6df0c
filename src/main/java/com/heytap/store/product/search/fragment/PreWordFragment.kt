/*
 * Shows the list of suggested words for the text the user is typing on the search screen.
 * SearchActivity pushes the typed text and the matching items in through showPreWords, and the
 * adapter renders them. When the fragment's content is shown, the list is padded to sit below the
 * status bar and the search bar. Taps on an item are sent back to the activity as a search with
 * the PreWord source. Each time the fragment becomes visible again, it asks the activity to update
 * its search state and refresh the search bar.
 */
package com.heytap.store.product.search.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.widget.databinding.ViewBindingAdapter
import com.heytap.store.platform.tools.SystemUIUtils
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductPrewordFragmentLayoutBinding
import com.heytap.store.product.search.SearchActivity
import com.heytap.store.product.search.adapter.PreWordAdapter
import com.heytap.store.product.search.data.SearchPreWordItemData
import com.heytap.store.product.search.utils.SearchSource
import com.heytap.store.product.search.viewmodel.SearchViewModel

class PreWordFragment : StoreBaseFragment<SearchViewModel, PfProductPrewordFragmentLayoutBinding>() {

    /**
     * This fragment never shows the base fragment's loading view.
     */
    override val needLoadingView: Boolean
        get() {
            return false
        }

    private val layoutResId: Int = R.layout.pf_product_preword_fragment_layout

    /**
     * Created lazily once per fragment, so showPreWords can fill it before the RecyclerView is
     * attached in showFragmentContentView.
     */
    private val adapter: PreWordAdapter by lazy {
        PreWordAdapter()
    }

    override val layoutId: Int
        get() {
            return layoutResId
        }

    /**
     * Activity scope means the fragment gets the same SearchViewModel instance as its host
     * activity, not a private one.
     */
    override fun createViewModel(): SearchViewModel {
        return getActivityScopeViewModel(SearchViewModel::class.java)
    }

    override fun reload() {
    }

    /**
     * Returns null when hosted by any other activity, which turns every call made through it into
     * a no-op.
     */
    private fun getSearchActivity(): SearchActivity? {
        return activity as? SearchActivity
    }

    fun showPreWords(preWord: String, result: List<SearchPreWordItemData>) {
        adapter.submitWordList(preWord, result)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Only runs when the fragment turns visible; hiding it does not touch the activity.
            getSearchActivity()?.updateSearchState(false)
            getSearchActivity()?.refreshSearchBar()
        }
    }

    override fun showFragmentContentView() {
        super.showFragmentContentView()
        // Top padding is the status bar height plus the search layout height, so the first
        // suggestion starts below the search bar.
        binding?.recyclerView?.let { rv ->
            ViewBindingAdapter.bindPadding(
                rv,
                null,
                SystemUIUtils.getStatusBarHeight() +
                        resources.getDimensionPixelSize(R.dimen.pf_product_search_search_layout_height),
                null,
                null
            )
        }
        binding?.recyclerView?.let { rv ->
            rv.adapter = adapter
            rv.layoutManager = LinearLayoutManager(context)
            // With no item animator, each new word list is redrawn at once without change
            // animations.
            rv.itemAnimator = null
            // The position argument is unused, and an item whose preWord is null starts no search.
            adapter.itemClickListener = { preWord, position ->
                preWord.preWord?.let { word ->
                    getSearchActivity()?.search(word, SearchSource.PreWord)
                }
            }
        }
    }
}
