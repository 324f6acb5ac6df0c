/*
 * Lists suggested words for the text being entered and reports clicks on them. The host passes
 * results to updateResult, which stores them and hands them to the adapter with currentWord. It
 * then posts an exposure pass on the list 250 ms later, cancelling any pending pass first. A
 * clicked word goes to the SearchActivity host's search, and a click event records module, word,
 * position and currentWord. updateResult calls requireView, so it needs the view to exist.
 */
package com.oppo.store.search.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.oppo.store.mvp.view.SmartFragment
import com.oppo.store.search.R
import com.oppo.store.search.SearchActivity
import com.oppo.store.search.adapter.OnItemClickListener
import com.oppo.store.search.adapter.SearchPreWordAdapter
import com.oppo.store.search.model.SearchPreWordResult
import com.oppo.store.search.util.TabItemDecorationKt
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.store.util.statistics.exposure.ExposureUtil

class SearchPreWordFragment : SmartFragment() {

    private var adapter: SearchPreWordAdapter? = null
    /**
     * Read from the arguments in onViewCreated; both stay 0 when arguments or keys are missing.
     */
    private var searchSource: Int = 0
    private var searchPlace: Int = 0

    /**
     * Written only by updateResult; readable from outside.
     */
    var selectedResult: SearchPreWordResult.Success? = null
        private set
    /**
     * Set from outside. It is passed to the adapter with each result and sent as addetail in the
     * click event.
     */
    var currentWord = ""

    /**
     * The pass runs only when the adapter holds more than one item and the fragment still has a
     * context.
     */
    var exposureRunnable = Runnable {
        val count = adapter?.itemCount!!
        if (count > 1 && context != null) {
            val exposureUtil: ExposureUtil = ExposureUtil.j()
            var preWordRv = view?.findViewById<RecyclerView>(R.id.pre_word_rv)
            exposureUtil.g(preWordRv)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            searchPlace = it.getInt(KEY_SEARCH_PLACE)
            searchSource = it.getInt(KEY_SEARCH_SOURCE)
        }
        // adapter is created inside this block; before then, updateResult's submitWords call is
        // skipped by the safe call.
        addContentViewAfterGetData(R.layout.search_pre_word_layout) {
            initView()
        }
    }

    private fun initView() {

        adapter = SearchPreWordAdapter(itemClickListener)
        requireView().findViewById<RecyclerView>(R.id.pre_word_rv).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.pre_word_rv)
            .addItemDecoration(TabItemDecorationKt().withTopOffsetOnly(10))
    }

    fun updateResult(result: SearchPreWordResult.Success?) {
        selectedResult = result;
        // Removing before posting leaves at most one pending pass: updates at 0 ms and 100 ms give
        // a single run at 350 ms.
        requireView().findViewById<RecyclerView>(R.id.pre_word_rv).removeCallbacks(exposureRunnable)
        adapter?.submitWords(currentWord, selectedResult?.data)
        requireView().findViewById<RecyclerView>(R.id.pre_word_rv).postDelayed(exposureRunnable, 250)
    }

    companion object {
        /**
         * onViewCreated reads back only place and source from these arguments.
         */
        fun newInstance(searchContent: String, place: Int, source: Int): SearchPreWordFragment {
            return SearchPreWordFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_SEARCH_CONTENT, searchContent)
                    putInt(KEY_SEARCH_PLACE, place)
                    putInt(KEY_SEARCH_SOURCE, source)
                }
            }
        }

        const val KEY_SEARCH_CONTENT = "search_content"
        const val KEY_SEARCH_PLACE = "search_place"
        const val KEY_SEARCH_SOURCE = "search_source"
    }

    private val itemClickListener: OnItemClickListener = object : OnItemClickListener {
        override fun onItemClick(word: String, position: Int) {
            (activity as SearchActivity?)?.searchInternal(word, 4, true)
            // The word goes to the host's search first; the click event is sent afterwards.
            val bean = SensorsBean()
            bean.setValue("module", adapter?.moduleName)
            bean.setValue("adName", word)
            bean.setValue("adPosition", position.toString())
            bean.setValue("addetail", currentWord)
            StatisticsUtil.U("storeapp_ad_clk", bean)
        }
    }

    override fun reload() {

    }
}
