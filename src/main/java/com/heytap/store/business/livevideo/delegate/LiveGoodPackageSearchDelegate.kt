/*
 * Runs the search mode of the live goods package panel: past queries are read from a JSON cache
 * file on an io thread, laid out as chips across three rows, and a query is submitted from the
 * keyboard action, the search button or a tapped chip. Each submit moves the query to the front of
 * the shared history list, writes a copy back to the file, and either reuses or creates one result
 * sub-fragment inside rootFragment. Focus on the input field switches between the history view and
 * the result view, and it starts a layout listener that infers whether the keyboard is showing.
 * The listener properties are read when each event fires, so callers may set them before or after
 * the result fragment exists.
 */
package com.heytap.store.business.livevideo.delegate

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.google.gson.reflect.TypeToken
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.base.core.util.file.FileUtils
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.bean.LiveGoodData
import com.heytap.store.business.livevideo.databinding.PfLivevideoGoodPackageSearchLayoutBinding
import com.heytap.store.business.livevideo.packaget.LiveGoodPackageSubFragment
import com.heytap.store.business.livevideo.utils.createClearSearchDialog
import com.heytap.store.business.livevideo.view.SearchLinearLayout
import com.heytap.store.business.livevideo.viewmodel.GlobalConfigViewModel
import com.heytap.store.business.livevideo.viewmodel.LiveGoodPackageRootViewModel
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.FragmentUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type

/**
 * binding and context are nullable, so every view access is null-safe; with a null context,
 * initView and applyDarkModeIcons do nothing, but click binding and history loading still run.
 */
class LiveGoodPackageSearchDelegate(
    val binding: PfLivevideoGoodPackageSearchLayoutBinding?,
    val viewModel: LiveGoodPackageRootViewModel,
    val context: Context?,
    private val rootFragment: Fragment
) {

    /**
     * Created on the first search and reused afterwards, so at most one result fragment is added
     * to rootFragment.
     */
    private var resultFragment: LiveGoodPackageSubFragment? = null
    /**
     * Resolved from ContextGetterUtils rather than the constructor context, so it does not depend
     * on that nullable parameter.
     */
    private val searchConfigPath = ContextGetterUtils.getContext().cacheDir.toString() + "/search_config.dat"
    /**
     * In-memory history, newest first; it is the same list that showSearchHistory lays out and
     * that each save snapshots.
     */
    private val searchHistory = ArrayList<String>()
    /**
     * Holds the clear-history dialog so a new one can cancel the previous one.
     */
    private var searchDialog: AlertDialog? = null
    /**
     * Visible-frame bottom taken on the first layout pass; 0 means no baseline yet, and nothing
     * resets it between focus sessions.
     */
    var lastWindowBottom = 0
    /**
     * Inferred from a change in the visible frame bottom rather than queried from the input
     * method.
     */
    var keyboardVisible = false
    
    // Callbacks
    var searchVisibilityListener: ((Boolean) -> Unit)? = null
    /**
     * Forwarded to the result fragment when a dialog's product video entry is clicked.
     */
    var dialogProductVideoEntryListener: ((String, LiveGoodData) -> Unit)? = null
    var productListener: ((LiveGoodData) -> Unit)? = null
    private var itemClickListener: ((LiveGoodData, View) -> Unit)? = null
    var videoEntryListener: ((String, Boolean, View) -> Unit)? = null
    /**
     * Fetched lazily the first time the keyboard is shown or hidden.
     */
    private var inputMethodManager: InputMethodManager? = null

    /**
     * Listeners are attached before the async history load finishes, so a focus change can lay out
     * an empty history first.
     */
    init {
        initView()
        applyDarkModeIcons()
        bindClickListeners()
        loadSearchHistory()
    }

    /**
     * May return null; the caller parses "" in that case.
     */
    private fun readSearchConfig(): String? {
        return FileUtils.readJson(searchConfigPath)
    }

    /**
     * Reads and parses on an io thread, then replaces the list contents and lays out the chips on
     * the main thread.
     */
    private fun loadSearchHistory() {
        Observable.just("")
            .map {
                val prevHistoryStr: String? = readSearchConfig()
                // The TypeToken subclass keeps the List<String> generic type for Gson.
                val type: Type = object : TypeToken<List<String>>() {}.type
                val prevHistoryList = GsonUtils.fromJsonString<List<String>>(prevHistoryStr ?: "", type)
                // A null parse result becomes an empty list, which makes showSearchHistory hide
                // the history and focus the input.
                prevHistoryList ?: emptyList()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { history ->
                searchHistory.clear()
                // Contents are replaced in place so other references to searchHistory see the
                // loaded entries.
                searchHistory.addAll(history)
                showSearchHistory(searchHistory)
            }
    }

    /**
     * Picks white or dark drawable variants from the current night mode and applies them to the
     * search bar, delete icon and background.
     */
    private fun applyDarkModeIcons() {
        context ?: return

        val isDark = COUIDarkModeUtil.isNightMode(context)
        val backIcon = if (isDark) {
            R.drawable.pf_livevideo_search_back_icon_white
        } else {
            R.drawable.pf_livevideo_search_back_icon_black
        }
        val leftIcon = if (isDark) {
            R.drawable.pf_livevideo_search_layout_left_white
        } else {
            R.drawable.pf_livevideo_search_layout_left_icon
        }
        val rightIcon = if (isDark) {
            R.drawable.pf_livevideo_search_layout_right_white
        } else {
            R.drawable.pf_livevideo_search_entry
        }
        val deleteIcon = if (isDark) {
            R.drawable.pf_livevideo_delete_white
        } else {
            R.drawable.pf_livevideo_delete
        }
        val itemBg = if (isDark) {
            R.drawable.pf_livevideo_search_history_item_dark_bg
        } else {
            R.drawable.pf_livevideo_search_history_item_bg
        }

        binding?.searchViewLayout?.backButton?.setImageResource(backIcon)
        binding?.searchViewLayout?.searchIcon?.setImageResource(leftIcon)
        binding?.searchViewLayout?.cancelButton?.setImageResource(rightIcon)
        binding?.deleteImage?.setImageResource(deleteIcon)
        binding?.searchViewLayout?.searchBackground?.background = ContextCompat.getDrawable(context, itemBg)
    }

    private fun saveSearchHistoryConfig(historyConfig: List<String>) {
        // Snapshot taken on the calling thread, so later edits to searchHistory on the main thread
        // do not race with serialization on the io thread.
        val historyConfigJson = ArrayList<String>()
        historyConfigJson.addAll(historyConfig)
        
        Observable.just("")
            .map {
                val historyConfigStr = GsonUtils.toJsonString(historyConfigJson)
                // The result of the write is ignored; the empty subscriber only starts the work.
                FileUtils.writeToJsonFile(historyConfigStr, searchConfigPath)
            }
            .subscribeOn(Schedulers.io())
            .subscribe {
            }
    }

    /**
     * Blank input does nothing. Example: with history ["b","a"], submitting "a" removes it, giving
     * ["b"], then inserts it at the front, giving ["a","b"], before saving and searching.
     */
    private fun submitSearch() {
        val searchContent = binding?.searchViewLayout?.searchInput?.text?.toString() ?: return
        if (searchContent.isEmpty()) {
            return
        }
        if (searchHistory.contains(searchContent)) {
            searchHistory.remove(searchContent)
        }
        searchHistory.add(0, searchContent)
        // Drops the oldest entry once an insert pushes the size past 100.
        if (searchHistory.size > 100) {
            searchHistory.removeLast()
        }
        saveSearchHistoryConfig(searchHistory)
        performSearch(searchContent)
    }

    private fun clearHistoryViews() {
        binding?.historyRow1?.removeAllViews()
        binding?.historyRow2?.removeAllViews()
        binding?.historyRow3?.removeAllViews()
    }

    /**
     * Each handler does its own work first and then reports the click to SensorsData.
     */
    fun bindClickListeners() {
        binding?.searchViewLayout?.searchActionText?.setOnClickListener { view ->
            submitSearch()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        binding?.deleteImage?.setOnClickListener { view ->
            showClearHistoryDialog()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // Clearing the text also hides this button through the TextWatcher in initView.
        binding?.searchViewLayout?.cancelButton?.setOnClickListener { view ->
            binding?.searchViewLayout?.searchInput?.setText("")
            focusSearchInput()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        binding?.searchViewLayout?.backClickArea?.setOnClickListener { view ->
            viewModel.modeEvent.value = LiveGoodPackageRootViewModel.LiveGoodPackageMode.NORMAL
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // Returning true consumes the search or send action; any other action is left to the
        // default handling.
        binding?.searchViewLayout?.searchInput?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND) {
                submitSearch()
                true
            } else {
                false
            }
        }
    }

    /**
     * Does nothing unless context is an Activity. Confirming wipes both the file and the in-memory
     * list, empties the rows, and returns focus and the keyboard to the input.
     */
    private fun showClearHistoryDialog() {
        val fragmentActivity: Activity = context as? Activity ?: return
        searchDialog?.cancel()
        searchDialog = null
        searchDialog = createClearSearchDialog(
            fragmentActivity,
            { dialogInterface, which ->
                saveSearchHistoryConfig(ArrayList())
                searchHistory.clear()
                clearHistoryViews()
                binding?.historyContainer?.visibility = View.GONE
                binding?.searchViewLayout?.searchInput?.requestFocus()
                showKeyboard(binding?.searchViewLayout?.searchInput)
                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which)
            },
            { dialogInterface, which ->
                searchDialog?.cancel()
                searchDialog = null
                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which)
            }
        ).show()
    }

    /**
     * Shows history and hides results; the title text comes from global config, with the string
     * resource as fallback.
     */
    private fun showSearchHistoryLayout() {
        binding?.searchResultContainer?.visibility = View.GONE
        binding?.historyContainer?.visibility = View.VISIBLE
        binding?.historyRow1?.visibility = View.VISIBLE
        binding?.historyRow2?.visibility = View.VISIBLE
        binding?.historyRow3?.visibility = View.VISIBLE
        binding?.historyTitle?.text = GlobalConfigViewModel.getString(
            context,
            "LIVE_SEARCH_HISTORY",
            R.string.pf_livevideo_search_history
        )
    }

    /**
     * The inverse of showSearchHistoryLayout: results shown, history and all three rows hidden.
     */
    private fun showSearchingState() {
        binding?.searchResultContainer?.visibility = View.VISIBLE
        binding?.historyContainer?.visibility = View.GONE
        binding?.historyRow1?.visibility = View.GONE
        binding?.historyRow2?.visibility = View.GONE
        binding?.historyRow3?.visibility = View.GONE
    }

    /**
     * An empty list hides the history and focuses the input instead. Otherwise the rows are
     * rebuilt, and when the first row has no width yet, filling waits for one layout pass.
     */
    private fun showSearchHistory(historyList: MutableList<String>) {
        if (historyList.isEmpty()) {
            binding?.historyContainer?.visibility = View.GONE
            binding?.searchViewLayout?.searchInput?.requestFocus()
            showKeyboard(binding?.searchViewLayout?.searchInput)
            return
        }
        
        binding?.historyContainer?.visibility = View.VISIBLE
        val container = binding?.historyRow1 ?: return
        val width = container.width
        clearHistoryViews()
        
        if (width > 0) {
            fillHistoryRows(historyList)
            return
        }
        
        // Rows are not measured yet; fill them after the first layout pass
        val observer = container.viewTreeObserver ?: return
        observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first, so the rows are filled once per call.
                observer.removeOnGlobalLayoutListener(this)
                fillHistoryRows(historyList)
            }
        })
    }

    /**
     * Items that do not fit in row 1 go to row 2, then row 3; whatever is left after row 3 is not
     * shown.
     */
    private fun fillHistoryRows(item: MutableList<String>) {
        val row1Unadded = fillHistoryRow(item, binding?.historyRow1)
        val row2Unadded = fillHistoryRow(row1Unadded, binding?.historyRow2)
        fillHistoryRow(row2Unadded, binding?.historyRow3)
    }

    /**
     * Returns the items this row could not take. A null layout returns an empty list, so nothing
     * flows to later rows.
     */
    private fun fillHistoryRow(
        itemList: MutableList<String>,
        searchLayout: SearchLinearLayout?
    ): MutableList<String> {
        val unaddedList = ArrayList<String>()
        val layout = searchLayout ?: return unaddedList
        var hasRowBroken = false
        for (item in itemList) {
            // Once one item fails, all later items go to the leftovers even if they are shorter,
            // so chip order follows history order. Example: [a,b,c,d] where c fails leaves a,b in
            // the row and returns [c,d].
            if (hasRowBroken) {
                unaddedList.add(item)
                continue
            }
            val view = layout.addItem(item)
            // Tapping a chip copies its text into the input and submits it, which also moves it to
            // the front of the history.
            view?.setOnClickListener { view1 ->
                val historyText = view?.text?.toString() ?: ""
                binding?.searchViewLayout?.searchInput?.setText(historyText)
                submitSearch()
                SensorsDataAutoTrackHelper.trackViewOnClick(view1)
            }
            // A null view means addItem did not add the item to this row.
            if (view == null) {
                unaddedList.add(item)
                hasRowBroken = true
            }
        }
        return unaddedList
    }

    /**
     * The first pass records the baseline bottom. While the input has focus, a changed bottom
     * marks the keyboard as shown, and a return to the baseline after that clears focus and
     * unregisters. Losing focus unregisters immediately. Each focus gain registers a new listener.
     */
    private fun setupKeyboardListener() {
        val observer = binding?.historyLayout?.viewTreeObserver ?: return
        observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val rect = Rect()
                binding?.historyLayout?.getWindowVisibleDisplayFrame(rect)
                val windowBottom = rect.bottom
                if (lastWindowBottom == 0) {
                    lastWindowBottom = windowBottom
                } else if (binding?.searchViewLayout?.searchInput?.hasFocus() == true) {
                    if (lastWindowBottom != windowBottom) {
                        keyboardVisible = true
                    } else if (keyboardVisible) {
                        keyboardVisible = false
                        // Clearing focus fires the focus listener, which hides the keyboard and
                        // reports false to searchVisibilityListener.
                        binding?.searchViewLayout?.searchInput?.clearFocus()
                        binding?.historyLayout?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    }
                } else {
                    binding?.historyLayout?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

    private fun showKeyboard(view: View?) {
        val searchView = view ?: return
        if (inputMethodManager == null) {
            inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        }
        inputMethodManager?.let {
            it.showSoftInput(searchView, 0)
        }
    }

    /**
     * Uses the view's window token and resets keyboardVisible even when no input method manager
     * was found.
     */
    private fun hideKeyboard(view: View?) {
        view ?: return
        if (inputMethodManager == null) {
            inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        }
        inputMethodManager?.let {
            it.hideSoftInputFromWindow(view.windowToken, 0)
        }
        keyboardVisible = false
    }

    /**
     * Clearing focus first hides the keyboard through the focus listener before results are shown.
     * Null view-model fields are passed as empty strings to the new fragment.
     */
    private fun performSearch(searchKey: String) {
        binding?.searchViewLayout?.searchInput?.clearFocus()
        showSearchingState()
        if (resultFragment != null) {
            resultFragment?.search(searchKey)
        } else {
            val newFragment = LiveGoodPackageSubFragment.create(
                null,
                searchKey,
                "0",
                viewModel.currentPage ?: "",
                viewModel.goodsGroup ?: "",
                viewModel.streamCode ?: "",
                viewModel.packageId ?: "",
                false,
                viewModel.searchContent ?: "",
                viewModel.recentBrowseSkuId ?: ""
            ).apply {
                // These lambdas read the delegate's listener properties when each event fires, so
                // later assignments still take effect.
                setOnItemClick { liveGoodData, view ->
                    itemClickListener?.invoke(liveGoodData, view)
                }
                onDialogProductVideoEntryClick = { url, liveGoodData ->
                    dialogProductVideoEntryListener?.invoke(url, liveGoodData)
                }
                onItemSelected = { liveGoodData ->
                    productListener?.invoke(liveGoodData)
                }
                onLinkClick = { url, isLink, view ->
                    videoEntryListener?.invoke(url.orEmpty(), isLink, view)
                }
            }
            // Stored before the fragment is added, so a later search reuses it instead of adding
            // another.
            resultFragment = newFragment
            FragmentUtils.addFragment(
                rootFragment.childFragmentManager,
                newFragment,
                R.id.search_result_fragment,
                false
            )
        }
    }

    /**
     * Focuses the input, shows the keyboard and puts the caret after the existing text.
     */
    fun focusSearchInput() {
        val searchView = binding?.searchViewLayout?.searchInput ?: return
        searchView.requestFocus()
        showKeyboard(searchView)
        val text = searchView.text
        searchView.setSelection(text?.length ?: 0)
    }

    /**
     * Focus gain shows the history layout, lays out the chips and starts the keyboard listener;
     * focus loss hides the keyboard. Both report the focus state to searchVisibilityListener
     * first.
     */
    fun initView() {
        context ?: return
        
        binding?.searchViewLayout?.searchInput?.let { searchInput ->
            searchInput.setOnFocusChangeListener { view, hasFocus ->
                searchVisibilityListener?.invoke(hasFocus)
                if (hasFocus) {
                    showSearchHistoryLayout()
                    showSearchHistory(searchHistory)
                    setupKeyboardListener()
                } else {
                    hideKeyboard(view)
                }
            }
            searchInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    val text = searchInput.text
                    // The cancel button is visible only while the input holds text.
                    binding?.searchViewLayout?.cancelButton?.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
            })
        }
    }

    /**
     * Cancels any showing dialog but keeps the reference; showClearHistoryDialog cancels it again
     * before creating a new one.
     */
    fun dismissDialog() {
        searchDialog?.cancel()
    }

    /**
     * Safe to call after the result fragment exists, because the fragment's click lambda reads
     * itemClickListener each time.
     */
    fun setOnItemClickListener(callback: (LiveGoodData, View) -> Unit) {
        itemClickListener = callback
    }
}
