package com.heytap.store.product.search

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.heytap.store.base.core.activity.StoreBaseActivity
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.tools.KeyboardUtils
import com.heytap.store.product.R
import com.heytap.store.product.common.const_.searchActivityRoute
import com.heytap.store.product.databinding.PfProductSearchActivityLayoutBinding
import com.heytap.store.product.search.const_.FilterPosition
import com.heytap.store.product.search.fragment.PreWordFragment
import com.heytap.store.product.search.fragment.ResultFragment
import com.heytap.store.product.search.utils.SearchSource
import com.heytap.store.product.search.view.SearchLayoutCallback
import com.heytap.store.product.search.viewmodel.SearchViewModel

/**
 * 商品搜索页. The search bar sits over a fragment container that [FragmentSwitcher] switches
 * between [PreWordFragment] (suggestions while typing) and [ResultFragment] (results); the filter
 * drawer on the side refines the results. Every fragment and view of the page shares this
 * activity's [SearchViewModel] (activity scope).
 *
 * Extras: [searchDataKey] is the hint shown in the empty bar (a hot word), [searchWordKey] a word
 * searched at once on entry.
 */
@Route(path = searchActivityRoute)
class SearchActivity : StoreBaseActivity<SearchViewModel, PfProductSearchActivityLayoutBinding>(),
    SearchLayoutCallback {

    private lateinit var fragmentSwitcher: FragmentSwitcher

    /**
     * Id and name of the activity page (积木活动) the search was started from, "" otherwise.
     */
    val activityId: String
        get() = intent?.getStringExtra(activityIdKey) ?: ""

    val activityName: String
        get() = intent?.getStringExtra(activityNameKey) ?: ""

    /**
     * True while the results are the page's state: the filter drawer can be opened only then.
     */
    private var resultState = false

    override fun getLayoutId(): Int = R.layout.pf_product_search_activity_layout

    override fun getNeedLoadingView(): Boolean = false

    override fun getNeedAppBar(): Boolean = false

    override fun createViewModel(): SearchViewModel = getActivityScopeViewModel(SearchViewModel::class.java)

    override fun onCreateActivityFragment() {
        fragmentSwitcher = FragmentSwitcher(supportFragmentManager, binding.fragmentContainer.id)
        binding.searchLayout.callback = this
        intent?.getStringExtra(searchDataKey)?.takeIf { it.isNotBlank() }?.let { hint ->
            binding.searchLayout.setHint(hint)
        }
        // The view model keeps the entry's place code (首页频道, 分类频道, ...) in pageNum and the
        // quick-entry code in pageSize; the results page reports both with each search.
        viewModel.pageNum = intent?.getIntExtra(indexKey, 0) ?: 0
        viewModel.pageSize = intent?.getIntExtra(indexSourceKey, 0) ?: 0
        initDrawer()
        observeViewModel()
        // Loaded once, so a new search moves its word to the front of the stored history.
        viewModel.getSearchHistory()

        if (restoreFragment()) {
            return
        }
        val searchWord = intent?.getStringExtra(searchWordKey)
        if (searchWord.isNullOrBlank()) {
            showDefault()
            binding.searchLayout.focusSearchInput()
        } else {
            search(searchWord, SearchSource.InnerChain)
        }
    }

    /**
     * After a restart the fragment manager brings the fragments back under their class-name
     * tags; the one saved as current becomes the switcher's current fragment again.
     */
    private fun restoreFragment(): Boolean {
        val savedName = savedState?.getString(currentFragmentKey) ?: return false
        val type = SearchType.values().firstOrNull { it.value == savedName } ?: return false
        val clazz = fragmentClassOf(type) ?: run {
            showDefault()
            binding.searchLayout.focusSearchInput()
            return true
        }
        val fragment = supportFragmentManager.findFragmentByTag(clazz.name) ?: return false
        fragmentSwitcher.currentFragment = fragment
        updateSearchState(type == SearchType.RESULT)
        refreshSearchBar()
        return true
    }

    private var savedState: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        savedState = savedInstanceState
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(currentFragmentKey, (currentType() ?: SearchType.DEFAULT).value)
    }

    private fun fragmentClassOf(type: SearchType): Class<out Fragment>? = when (type) {
        SearchType.PRE_WORD -> PreWordFragment::class.java
        SearchType.RESULT -> ResultFragment::class.java
        // The tree holds no default (history / trending) fragment: the default state shows the
        // bar over an empty container.
        SearchType.DEFAULT, SearchType.DEFAULT_RN -> null
    }

    private fun currentType(): SearchType? = when (fragmentSwitcher.currentFragment) {
        is PreWordFragment -> SearchType.PRE_WORD
        is ResultFragment -> SearchType.RESULT
        else -> null
    }

    private val resultFragment: ResultFragment?
        get() = fragmentSwitcher.currentFragment as? ResultFragment
            ?: fragmentSwitcher.findFragment<ResultFragment>()

    private fun initDrawer() {
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        binding.drawerContentLayout.onConfirmClicked = {
            binding.drawerContentLayout.correctPriceRange()
            binding.drawerLayout.closeDrawer(GravityCompat.END)
        }
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerClosed(drawerView: View) {
                // A search runs only when the selection differs from the one the drawer opened with.
                binding.drawerContentLayout.checkNeedReSearch()
                resultFragment?.updateFilterButtonSelected(binding.drawerContentLayout.hasSelectedFilter())
                if (binding.drawerContentLayout.needReSearch) {
                    val (sort, filter) = getFilterPair()
                    viewModel.searchProduct(
                        viewModel.searchRecord.key,
                        SearchSource.Filter,
                        sort,
                        filter,
                        filterPosition = FilterPosition.FILTER
                    )
                }
            }
        })
    }

    private fun observeViewModel() {
        // A late answer for a word the user has already changed is dropped.
        viewModel.preWordData.observe(this) { data ->
            if (data.word == binding.searchLayout.editViewText) {
                (fragmentSwitcher.currentFragment as? PreWordFragment)?.showPreWords(data.word, data.list)
            }
        }
        viewModel.searchSourceEvent.observe(this) { (keyWord, _) ->
            binding.searchLayout.setSearchText(keyWord)
        }
    }

    // region SearchLayoutCallback

    override fun onTextChanged(text: String) {
        if (text.isBlank()) {
            showDefault()
            return
        }
        fragmentSwitcher.switchFragment(PreWordFragment::class.java)
        updateSearchState(false)
        viewModel.searchPreWord(text)
    }

    override fun onSearch(text: String, source: SearchSource) {
        search(text, source)
    }

    /**
     * The bar's back button.
     */
    override fun onClear() {
        onBackPressed()
    }

    // endregion

    /**
     * Searches [word]: the bar shows it, the keyboard goes, and the results page asks the server.
     * Sources that start a new search (typed, history, pre-word) drop the filters and sort of the
     * last one.
     */
    fun search(word: String, source: SearchSource) {
        if (word.isBlank()) {
            return
        }
        binding.searchLayout.setSearchText(word)
        binding.searchLayout.clearInputFocus()
        KeyboardUtils.hideSoftInput(this)
        if (source.needUpdateHistory) {
            viewModel.addSearchHistory(word)
        }
        if (source.needClearSearchParams) {
            binding.drawerContentLayout.clearSelections()
            binding.drawerContentLayout.saveFilters()
            resultFragment?.resetSortPanel()
            resultFragment?.updateFilterButtonSelected(false)
        }
        fragmentSwitcher.switchFragment(ResultFragment::class.java)
        updateSearchState(true)
        refreshSearchBar()
        val (sort, filter) = getFilterPair()
        viewModel.searchProduct(word, source, sort, filter)
    }

    /**
     * Whether the page now shows results; the filter drawer is locked shut otherwise.
     */
    fun updateSearchState(isResult: Boolean) {
        resultState = isResult
        binding.drawerLayout.setDrawerLockMode(
            if (isResult) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED
        )
    }

    /**
     * Gives the bar the plain look of the current state (the results page may have tinted it
     * over a brand background).
     */
    fun refreshSearchBar() {
        binding.searchLayout.setColorMode(false)
        if (!resultState) {
            setLightStatusBar(false)
        }
    }

    /**
     * After the results sent the user to another page (a direct hit): back here, the page starts
     * over from the empty bar.
     */
    fun clearSearchState() {
        binding.searchLayout.clearInput()
        showDefault()
    }

    /**
     * A goods row of the suggestions opened its page: the keyboard goes away.
     */
    fun onGoodsLinkOpened() {
        binding.searchLayout.clearInputFocus()
        KeyboardUtils.hideSoftInput(this)
    }

    /**
     * The sort string of the results page and the drawer's filter string, both "" when unset.
     */
    fun getFilterPair(): Pair<String, String> {
        val sort = resultFragment?.sortString() ?: ""
        return sort to binding.drawerContentLayout.filterString
    }

    /**
     * The selected classification of the results page as a filter request (JSON), "" without
     * results.
     */
    fun getCategoryKey(): String = resultFragment?.buildFilterRequestJson() ?: ""

    /**
     * Opens the filter drawer (the results' filter button and the "no match" page's button); the
     * drawer is the layout's child with layout_gravity end. The selection it opens with is the
     * baseline: closing it searches again only after a change.
     */
    fun resetFilters() {
        binding.drawerContentLayout.saveFilters()
        binding.drawerContentLayout.refreshToggleStates()
        binding.drawerLayout.openDrawer(GravityCompat.END)
    }

    /**
     * true: light (white) status-bar icons, over a dark or coloured background; false: dark icons.
     */
    fun setLightStatusBar(light: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }
        val decorView = window.decorView
        decorView.systemUiVisibility = if (light) {
            decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        } else {
            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /**
     * true while a brand background shows behind the bar: the bar takes its immersive look.
     */
    fun setBackIconDark(dark: Boolean) {
        binding.searchLayout.setColorMode(dark)
    }

    fun showSoftInput(view: View) {
        view.requestFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * The default state: no fragment over the bar, drawer locked.
     */
    private fun showDefault() {
        fragmentSwitcher.hideFragment(fragmentSwitcher.currentFragment)
        fragmentSwitcher.currentFragment = null
        updateSearchState(false)
        refreshSearchBar()
    }

    /**
     * An open drawer closes first; from results or suggestions the page goes back to its empty
     * bar; from there the page closes.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.END)) {
            binding.drawerLayout.closeDrawer(GravityCompat.END)
            return
        }
        if (fragmentSwitcher.currentFragment != null) {
            clearSearchState()
            binding.searchLayout.focusSearchInput()
            return
        }
        super.onBackPressed()
    }
}
