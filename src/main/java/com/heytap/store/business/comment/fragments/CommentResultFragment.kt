/*
 * A result page fragment that uses the activity-scoped ResultViewModel. Each time the base class
 * shows the content view, it sets up the list with a CommentResultAdapter. The adapter is created
 * lazily and then reused, so showing the content again reattaches the same instance. The layout id
 * and the loading-view flag come from lazy values.
 */
package com.heytap.store.business.comment.fragments

import android.os.Bundle
import android.view.View
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.business.comment.R
import com.heytap.store.business.comment.adapter.CommentResultAdapter
import com.heytap.store.business.comment.databinding.PfCommentResultFragmentLayoutBinding
import com.heytap.store.business.comment.viewmodel.ResultViewModel

/**
 * 评价结果页 Fragment
 */
class CommentResultFragment :
    StoreBaseFragment<ResultViewModel, PfCommentResultFragmentLayoutBinding>() {

    private val layoutIdLazy: Lazy<Int> =
        lazy { R.layout.pf_comment_result_fragment_layout }

    private val needLoadingViewLazy: Lazy<Boolean> =
        lazy { false }

    private val resultPageAdapterLazy: Lazy<CommentResultAdapter> = lazy {
        CommentResultAdapter()
    }

    private fun getResultPageAdapter(): CommentResultAdapter = resultPageAdapterLazy.value

    override val layoutId: Int get() = layoutIdLazy.value

    /**
     * Returns false, so the base class is told this page needs no loading view.
     */
    override val needLoadingView: Boolean get() = needLoadingViewLazy.value

    override fun createViewModel(): ResultViewModel = getActivityScopeViewModel(ResultViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    /**
     * initView runs on every call, so the list's layout manager and adapter are set again each
     * time.
     */
    override fun showFragmentContentView() {
        super.showFragmentContentView()
        initView()
    }

    private fun initView() {
        initRecyclerView()
    }

    /**
     * 初始化列表
     */
    private fun initRecyclerView() {
        binding?.recyclerView?.apply {
            initLayoutManager()
            adapter = getResultPageAdapter()
        }
    }

    private fun loadData() {

    }

    private fun setupListeners() {

    }
}
