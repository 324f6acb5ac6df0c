/*
 * Shows one category's topics in a paged list and reports page-view time and item exposure. The
 * fragment arguments supply the category id, a select flag and a display name, and the factory in
 * the companion object sets them. Once the view exists, the fragment requests the first page and
 * collects the view model's state. Each emitted state updates both the page-level status and the
 * adapter's load-more footer. Scrolling to the end asks the view model for the next page.
 */
package com.oppo.community.feature.topic.ui.list

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.utils.fragmentArgument
import com.oppo.community.core.common.utils.isNetworkConnected
import com.oppo.community.core.service.base.BusinessFragment
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.widget.CommunityLoadMoreView
import com.oppo.community.feature.topic.databinding.TopicFragmentCategoryBinding
import com.oppo.community.feature.topic.viewmodel.list.TopicListViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class TopicCategoryFragment : BusinessFragment<TopicFragmentCategoryBinding>() {

    /**
     * The delegates read the arguments stored by newInstance and fall back to the given default
     * when a key is absent.
     */
    private val select by fragmentArgument(EXTRA_CATEGORY_SELECT, false)
    private val categoryId by fragmentArgument(EXTRA_CATEGORY_ID, 0L)
    private val categoryName by fragmentArgument(EXTRA_CATEGORY_NAME, " ")
    private val viewModel by viewModel<TopicListViewModel>()
    /**
     * These are wall-clock timestamps in milliseconds, and onPause uses them to work out how long
     * the page was visible.
     */
    private var pauseTime: Long = 0
    private var resumeTime: Long = 0

    private lateinit var categoryAdapter: TopicCategoryAdapter

    private fun initView() {
        val adapter = TopicCategoryAdapter(select, viewModel)
        // When offline, the footer is marked as failed and no request is made. Otherwise the next
        // page is requested with refresh set to false.
        adapter.setOnLoadMoreListener({
            if (!isNetworkConnected()) {
                adapter.loadMoreFail()
                return@setOnLoadMoreListener
            }
            viewModel.loadTopicsByCategory(categoryId, refresh = false)
        }, binding.recyclerView)
        adapter.setLoadMoreView(CommunityLoadMoreView(android.R.color.transparent, 0))

        categoryAdapter = adapter
        // Exposure tracking is attached to the list before the adapter is set.
        ReportManager.attachExposureListener(binding.recyclerView)
        ReportManager.enableExposure(binding.recyclerView)
        binding.recyclerView.adapter = categoryAdapter
    }

    override fun onDestroy() {
        ReportManager.clearExposureCache()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        pauseTime = System.currentTimeMillis()
        // For example, a resume at 1000 and a pause at 4500 give a reported duration of 3500 ms
        // for this category name.
        val duration = pauseTime - resumeTime
        ReportManager.reportPageView("话题列表页", categoryName, duration)
    }

    override fun onReload() {
        super.onReload()
        // This call passes no refresh argument, unlike the load-more call, which passes false.
        viewModel.loadTopicsByCategory(categoryId)
    }

    override fun onResume() {
        super.onResume()
        resumeTime = System.currentTimeMillis()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // categoryAdapter is lateinit, so initView must run before either collector can use it.
        initView()
        viewModel.loadTopicsByCategory(categoryId)
        // Collection suspends whenever the view lifecycle drops below STARTED.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.state.collect {
                val topicByCategory = it.categoryTopics.rows
                // Only refresh states change the page-level status. Load-more states affect just
                // the footer.
                if (it.refresh) switchState(it.result)
                when (it.result) {
                    is Result.Fail, is Result.Error -> {
                        categoryAdapter.loadMoreFail()
                    }
                    Result.Loading -> Unit
                    is Result.Success -> {
                        // Each success replaces the adapter's whole list with the rows carried in
                        // the state.
                        categoryAdapter.setNewData(topicByCategory)
                        // noMore ends paging for good. Otherwise the footer resets so that a later
                        // scroll can trigger another load.
                        if (it.categoryTopics.noMore) categoryAdapter.loadMoreEnd()
                        else categoryAdapter.loadMoreComplete()

                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.categoryTopics.collect {
                // In select mode every emission redraws all rows, which is why onViewCreated
                // suppresses the lint warning.
                if (select) categoryAdapter.notifyDataSetChanged()
            }
        }
    }

    companion object {
        private const val EXTRA_CATEGORY_ID = "extra_category_id"
        private const val EXTRA_CATEGORY_SELECT = "extra_category_select"
        private const val EXTRA_CATEGORY_NAME = "extra_category_name"

        @JvmStatic
        fun newInstance(
            categoryId: Long,
            select: Boolean = false,
            name: String = ""
        ): TopicCategoryFragment {
            return TopicCategoryFragment().apply {
                arguments = bundleOf(
                    EXTRA_CATEGORY_ID to categoryId,
                    EXTRA_CATEGORY_SELECT to select,
                    EXTRA_CATEGORY_NAME to name,
                )
            }
        }
    }
}
