/*
 * Shows one column's article list: the column id from the arguments starts a load in the view
 * model, and its live data build and then feed the list. The first compose result creates the
 * adapter, header, load-more footer and click handlers, and later flow results append further
 * pages. Errors and empty results show a full-page state only before an adapter exists, and
 * otherwise end paging. A scroll listener shows the column name in the action bar once the user
 * has scrolled farther than the header height.
 */
package com.heytap.store.content.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.http.ErrorCode
import com.heytap.store.base.core.http.HttpException
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.widget.view.FooterLoadMoreView
import com.heytap.store.content.adapter.ContentListAdapter
import com.heytap.store.content.adapter.viewholder.ColumnHeadViewHolder
import com.heytap.store.content.model.ColumnModel
import com.heytap.store.content.util.ContentUtils
import com.heytap.store.content.util.contentListPageName
import com.heytap.store.content.util.reportActivityPageView
import com.heytap.store.content.util.reportContentListClick
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.NetworkUtils
import com.heytap.store.base.core.util.ToastUtil
import com.heytap.store.usercenter.IStoreUserService

class ColumnFragment : EvaluationListFragment() {
    /**
     * Read from the arguments. While it is null, neither the first load nor any load-more request
     * is made.
     */
    private var columnId: String? = null
    private var columnName: String? = null
    /**
     * Set when the compose result arrives. Until then the scroll listener leaves the title
     * unchanged.
     */
    private var columnHeadHolder: ColumnHeadViewHolder? = null

    override fun createViewModel(): ColumnModel {
        val viewModel =getFragmentScopeViewModel(ColumnModel::class.java)
        // Each further page is appended, and the footer is reset so paging can trigger again.
        viewModel.flowLiveData.observe(this, Observer {
            getAdapter()?.addData(it.articles)
            getAdapter()?.loadMoreComplete()
        })
        val composeLiveData = viewModel.composeLiveData
        // Runs when the first column response arrives. Both flow and column are asserted non-null,
        // so a response missing either throws here.
        composeLiveData.observe(this, Observer{
            columnName = it.column?.columnName
            hideLoadingView()
            val adapter =
                ContentListAdapter(it.flow!!.filterNotNull(), contentListPageName)
            // A like needs both a network connection and a logged-in user. loginIfNeeded runs
            // before the network check, and when no user service is found the like is dropped.
            adapter.likeClickAction = { articleId ->
                val userServerLoginHook: IStoreUserService? =
                    HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
                val isLogin =
                    userServerLoginHook != null && userServerLoginHook.loginIfNeeded(true, null)
                if (!NetworkUtils.isNetworkAvailable(ContextGetterUtils.getContext())) {
                    ToastUtil.show(context, "无网络连接")
                } else if (isLogin) {
                    this@ColumnFragment.viewModel.likeArticles(articleId, "evaluation_detail")
                }
            }
            adapter.praiseAnimAction = { articleId, isPriseDetail ->
                this@ColumnFragment.viewModel.setArticlePriseAnim(articleId, isPriseDetail)
            }
            setAdapter(adapter)
            setTags(it.tags)
            // The header is created and bound before it is added, so the scroll listener can
            // compare the scrolled distance with its height.
            columnHeadHolder = ColumnHeadViewHolder.create(requireContext())
            columnHeadHolder?.bind(it.column!!)
            getAdapter()!!.addHeaderView(columnHeadHolder?.itemView)
            getAdapter()!!.setLoadMoreView(FooterLoadMoreView())
            // Each load-more request asks for more articles of the same column id.
            getAdapter()!!.setOnLoadMoreListener({ -> requestColumnData() }, binding?.recyclerView)
            binding?.recyclerView?.adapter = getAdapter()
            // The item position is used both for the lookup and as the reported position. The
            // selection is stored before the article opens.
            getAdapter()?.setOnItemClickListener({_, _, position ->
                val articles = getAdapter()?.getItem(position)
                setSelectedArticle(articles)
                setSelectedPosition(position)
                ContentUtils.openArticle(requireActivity(), articles!!, getListSource(), "column")
                reportContentListClick(articles, position.toString(), contentListPageName)
            })
            // A missing column id is reported as an empty string.
            reportActivityPageView(
                contentListPageName,
                columnId ?: "",
                columnName
            )
            // Exposure is measured 150 ms later, after the list has laid out, and is skipped if
            // the fragment is no longer attached to an activity.
            binding?.recyclerView?.postDelayed(Runnable {
                if (null != activity) {
                    ExposureUtil.getInstance().delayExposure(binding?.recyclerView)
                }
            }, 150)
        })
        // A like result replaces the item at its position, so the list shows the new like state.
        viewModel.likeLiveData.observe(this, Observer{
            if (null != it) {
                getAdapter()?.setData(
                    it.position,
                    it.articles
                )
            }
        })
        // A full-page network or generic error appears only while no adapter exists, which is
        // during the first load. After that, an error just ends paging.
        viewModel.errorLiveData.observe(this, Observer{
            if (getAdapter() == null) {
                if (HttpException.parseThrowable(it).errorCode === ErrorCode.NETWORK_ERROR) {
                    showNetWorkErrorView()
                } else {
                    showErrorView()
                }
            }
            getAdapter()?.loadMoreEnd()
        })
        viewModel.emptyStateLiveData.observe(this, Observer{
            if (getAdapter() == null) {
                showEmptyView()
            }
            getAdapter()?.loadMoreEnd()
        })
        return viewModel
    }

    /**
     * Starts the first column load. This uses viewModel, so it must already have been created.
     */
    override fun readArguments() {
        columnId = arguments?.getString("columnId")
        if (columnId != null) {
            viewModel.getColumnData(columnId!!)
        }
    }

    override fun initViews() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity as AppCompatActivity
        activity.supportActionBar?.setTitle("")
        // Shows the column name in the action bar once the column header has scrolled past
        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            var mScrollOffset = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // dy is positive when scrolling down, so mScrollOffset becomes negative and
                // -mScrollOffset is the total distance scrolled. For example, three scrolls of dy
                // 100 give 300, which shows the title when the header is 250 high.
                mScrollOffset -= dy
                val holder = columnHeadHolder
                if (holder != null) {
                    if (-mScrollOffset <= holder.getHeaderHeight()) {
                        val activity =
                            this@ColumnFragment.activity as AppCompatActivity
                        activity.supportActionBar?.setTitle("")
                    } else {
                        val activity =
                            this@ColumnFragment.activity as AppCompatActivity
                        activity.supportActionBar?.setTitle(columnName)
                    }
                }
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}
        })
    }

    /**
     * Does nothing when the arguments carried no column id.
     */
    private fun requestColumnData() {
        if (columnId != null) {
            viewModel.loadMoreColumnArticles(columnId!!)
        }
    }
}
