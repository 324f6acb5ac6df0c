/*
 * Shows a paged list of comment notifications from the view model and mirrors them into a local
 * store. initView wires the adapter's load-more and the pull-to-refresh, then initData starts the
 * first load and collects viewModel.state, branching on its operate code. The first operate-2
 * success copies the list into dataList and calls queryAndCleanDBMsg. An operate-5 result appends
 * dbList to dataList and calls clearCommentMsg, and an operate-6 result saves the merged dataList.
 * Without network, stored messages are queried and shown instead, and onResume and onPause time
 * each visit for a page-view report.
 */
package com.oppo.community.feature.msgnotify.ui

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.utils.isNetworkAvailable
import com.oppo.community.core.service.R
import com.oppo.community.core.service.base.BusinessFragment
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.widget.CommunityLoadMoreView
import com.oppo.community.feature.msgnotify.data.bean.MsgNotifyDataBean
import com.oppo.community.feature.msgnotify.databinding.MsgNoitifyFragmentBinding
import com.oppo.community.feature.msgnotify.util.MsgUtil
import com.oppo.community.feature.msgnotify.viewmodel.MsgCommentViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

class MsgCommentFragment : BusinessFragment<MsgNoitifyFragmentBinding>() {

    private val viewModel by viewModel<MsgCommentViewModel>()
    /**
     * Passed unchanged to every getCommentList and refreshCommentList call made here.
     */
    private val msgType: Byte = 2
    /**
     * Filled once from the first operate-2 success, extended with dbList on operate 5, and saved
     * whole on operate 6.
     */
    private var dataList: MutableList<MsgNotifyDataBean> = ArrayList()
    private var adapter: MsgNotifyAdapter? = null
    private var sourceId: Long = 0
    /**
     * Reset in initView, so a recreated view caches its first operate-2 list again.
     */
    private var firstLoad = true
    private var refreshed = false

    companion object {

        @JvmStatic
        fun create(): MsgCommentFragment = MsgCommentFragment()
    }

    private var resumeTime: Long = 0

    override fun onPause() {
        super.onPause()
        // Elapsed milliseconds since the last onResume; resuming at 1000 and pausing at 4500
        // reports 3500.
        val track = System.currentTimeMillis() - resumeTime
        ReportManager.reportPageView(
            "\u6d88\u606f\u9875",
            "\u8bc4\u8bba",
            track
        )
    }

    override fun onReload() {
        super.onReload()
        // Reruns the same first-page request that initData makes.
        loadData()
    }

    override fun onResume() {
        super.onResume()
        resumeTime = System.currentTimeMillis()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    private fun loadData() {
        if (isNetworkAvailable()) {
            // Passes true, where onLoadMore passes false for the same type and source.
            viewModel.getCommentList(true, msgType, sourceId)
        } else {
            showNoNetwork()
        }
    }

    private fun requestRefresh() {
        viewModel.clearCommentMsg()
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        refreshed = false
        // The host activity must be a MsgNotifyActivity, or this cast throws.
        sourceId = (activity as MsgNotifyActivity).getSourceId()
        firstLoad = true
        //列表
        adapter = MsgNotifyAdapter(2).also { itAdapter ->
            //加载更多
            itAdapter.setOnLoadMoreListener({
                // Without network the page is marked failed and the view model is not called.
                if (!isNetworkAvailable()) {
                    itAdapter.loadMoreFail()
                    return@setOnLoadMoreListener
                }
                onLoadMore()
            }, binding.rvList)
            itAdapter.setLoadMoreView(CommunityLoadMoreView(android.R.color.transparent, 0))
        }
        //刷新加载
        binding.refreshLayout.apply {
            setEnableRefresh(true)
            // The layout's own load-more stays off; paging comes only from the adapter's listener.
            setEnableLoadMore(false)
            setOnRefreshListener {
                if (!isNetworkAvailable()) {
                    // Without network the indicator closes at once and no request is made.
                    binding.refreshLayout.finishRefresh()
                } else {
                    refreshed = true
                    // The indicator closes after 500 ms whether or not the result has arrived.
                    it.finishRefresh(500)
                    refreshFromNetwork()
                }
            }
        }

        binding.rvList.adapter = adapter

    }

    private fun onLoadMore() {
        viewModel.getCommentList(false, msgType, sourceId)
    }

    private fun initData() {
        loadData()
        // Collection pauses while the view is below STARTED and ends with the view's lifecycle.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.state.collect {
                // The loading state is driven only by operate 2 or 4. A pull-to-refresh sets
                // refreshed until its result arrives, so that result leaves the status view alone.
                if (it.operate == 2 || it.operate == 4) {
                    if (!refreshed) {
                        switchState(it.result)
                    } else if (it.result != Result.Loading) {
                        // Clearing the flag on the first non-Loading result lets later loads drive
                        // the status view again.
                        refreshed = false
                    }
                }
                when (it.result) {
                    is Result.Success -> {

                        //无数据时显示空页面
                        if (it.commentList.isEmpty()
                            && (it.operate == 2 || it.operate == 4)
                        ) {
                            updateEmpty(R.drawable.pf_message_no_msg_icon, "暂无消息")
                            // 140 dp is converted with system display metrics; at density 3.0 both
                            // width and height become 420 px.
                            updateEmptyIconSize(
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    140f, Resources.getSystem().displayMetrics
                                ).toInt(),
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    140f, Resources.getSystem().displayMetrics
                                ).toInt()
                            )
                            showEmptyView()
                            // Refresh stays off while the empty page shows, and any later success
                            // that takes the else branch turns it back on.
                            binding.refreshLayout.setEnableRefresh(false)
                        } else {
                            binding.refreshLayout.setEnableRefresh(true)
                        }

                        if (it.operate == 2 || it.operate == 3 || it.operate == 4) {
                            //加载更多回调到此
                            if (it.commentList.isNotEmpty())
                                // The adapter's data is replaced wholesale, and an empty list
                                // leaves the rows already shown.
                                adapter?.setNewData(it.commentList)
                        }

                        // With noMore paging stops; otherwise the page is marked complete so the
                        // next scroll can load again.
                        if (it.noMore) adapter?.loadMoreEnd()
                        else adapter?.loadMoreComplete()


                        // Every operate-2 success writes its list to storage, not only the first.
                        if (it.operate == 2) saveComments(it.commentList)

                        //首次加载，缓存列表数据
                        if (it.operate == 2 && firstLoad) {
                            firstLoad = false
                            dataList.clear()
                            dataList.addAll(it.commentList)
                            // Only asks the view model to query and clean stored messages; nothing
                            // is redrawn here.
                            dispatchDataSetChanged()
                        }

                        //合并数据库中的数据
                        if (it.operate == 5)
                            // The stored rows are appended before clearCommentMsg is requested, so
                            // dataList already holds them when operate 6 saves it.
                            dataList.addAll(it.dbList)
                        if (it.operate == 5)
                            requestRefresh()
                        //保存合并后的数据
                        if (it.operate == 6)
                            saveComments(dataList)
                    }
                    is Result.Fail, is Result.Error -> {
                        // Only operate-3 failures touch the adapter; other failures change only
                        // the status view above.
                        if (it.operate == 3) {
                            adapter?.loadMoreFail()
                        }
                    }
                    Result.Loading -> {}
                }
            }
        }


    }

    private fun dispatchDataSetChanged() {
        viewModel.queryAndCleanDBMsg()
    }

    private fun saveComments(list: List<MsgNotifyDataBean>) {
        // Beans are converted before insertion because the view model stores comment objects, not
        // beans.
        val comments = MsgUtil.convertBeansToComments(list)
        viewModel.insertCommentList(comments)
    }

    private fun refreshFromNetwork() {
        if (isNetworkAvailable()) {
            viewModel.refreshCommentList(msgType, sourceId)
        } else {
            showNoNetwork()
        }
    }

    private fun showNoNetwork() {
        //展示最终数据库中数据
        viewModel.queryAndShowDBMsg()
    }


}
