/*
 * Shows a paged list of message notifications in a pull-to-refresh list, requesting pages through
 * MsgAtMineViewModel and reacting to the single state flow it exposes. Each emitted state carries
 * an operate code, a Result and lists; the collector in initData picks the page state, adapter
 * update and caching step from that code. A first successful operate 2 result is kept in dataList
 * and triggers queryAndCleanDBMsg; an operate 5 result appends dbList and calls clearAtMeMsg; an
 * operate 6 result saves the merged dataList. initView must run before initData, because loading
 * needs activityId and results go to the adapter.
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
import com.oppo.community.feature.msgnotify.viewmodel.MsgAtMineViewModel
import kotlinx.coroutines.flow.collect
import org.koin.androidx.viewmodel.ext.android.viewModel

class MsgAboutMeFragment : BusinessFragment<MsgNoitifyFragmentBinding>() {
    private var activityId: Long = 0
    private var adapter: MsgNotifyAdapter? = null
    private var resumeTime = 0L
    /**
     * True only between a pull-to-refresh and its first Success, Fail or Error for operate 2 or 4,
     * so a refresh does not switch the page state.
     */
    private var refreshing: Boolean = false
    /**
     * Sent unchanged with every list request.
     */
    private val msgType: Byte = 1
    private val viewModel by viewModel<MsgAtMineViewModel>()

    /**
     * Holds the first operate 2 list plus any appended dbList items until operate 6 saves them.
     */
    private var dataList = mutableListOf<MsgNotifyDataBean>()
    private var firstLoad: Boolean = true

    companion object {
        @JvmStatic
        fun newInstance(): MsgAboutMeFragment {
            return MsgAboutMeFragment()
        }
    }

    private fun refreshData() {
        viewModel.clearAtMeMsg()
    }

    private fun loadData() {
        // When offline, no request is made and queryAndShowDBMsg is called instead.
        if (isNetworkAvailable()) {
            viewModel.getAtMineList(true, msgType, activityId)
        } else {
            showNetworkError()
        }
    }

    /**
     * 保存消息列表
     */
    private fun saveMessages(list: List<MsgNotifyDataBean>) {
        val messages = MsgUtil.convertBeansToAtMine(list)
        viewModel.insertAtMeList(messages)
    }

    /**
     * 刷新列表
     */
    private fun refreshFromServer() {
        if (isNetworkAvailable()) {
            viewModel.refreshAtMeList(msgType, activityId)
        } else {
            showNetworkError()
        }
    }

    /**
     * 标记已加载
     */
    private fun markLoaded() {
        viewModel.queryAndCleanDBMsg()
    }

    /**
     * 网络错误
     */
    private fun showNetworkError() {
        viewModel.queryAndShowDBMsg()
    }

    private fun initData() {
        loadData()
        // Collection runs only while the fragment is at least STARTED and resumes when it is
        // started again.
        lifecycleScope.launchWhenStarted {
            viewModel.state.collect {
                if (it.operate == 2 || it.operate == 4) {
                    if (!refreshing) {
                        switchState(it.result)
                    } else if (it.result is Result.Success || it.result is Result.Fail || it.result is Result.Error) {
                        refreshing = false
                    }
                }
                when (it.result) {
                    is Result.Fail, is Result.Error -> {
                        // Only load-more failures (operate 3) are shown on the adapter footer;
                        // other failures are handled by switchState above.
                        if (it.operate == 3) {
                            adapter?.loadMoreFail()
                        }
                    }
                    is Result.Success -> {
                        if (it.atMineList.isEmpty() && (it.operate == 2 || it.operate == 4)) {
                            updateEmpty(
                                R.drawable.pf_message_no_msg_icon, "暂无消息"
                            )
                            // Converts 140 dp to pixels with the system display metrics, used for
                            // both width and height, for example 420 px at density 3.0.
                            updateEmptyIconSize(
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP, 140f,
                                    Resources.getSystem().displayMetrics
                                ).toInt(),
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP, 140f,
                                    Resources.getSystem().displayMetrics
                                ).toInt()
                            )
                            showEmptyView()
                            // With an empty list pull-to-refresh is turned off; any later
                            // non-empty success turns it back on.
                            binding.refreshLayout.setEnableRefresh(false)
                        } else {
                            binding.refreshLayout.setEnableRefresh(true)
                        }
                        if (it.operate == 2 || it.operate == 3 || it.operate == 4) {
                            adapter?.setNewData(it.atMineList)
                        }
                        // noMore ends paging in the footer, otherwise the footer is reset so a
                        // further load-more can fire.
                        if (it.noMore) {
                            adapter?.loadMoreEnd()
                        } else {
                            adapter?.loadMoreComplete()
                        }
                        if (it.operate == 2) {
                            saveMessages(it.atMineList)
                        }

                        //首次刷新成功时缓存列表
                        if (it.operate == 2 && firstLoad) {
                            firstLoad = false
                            dataList.clear()
                            dataList.addAll(it.atMineList)
                            markLoaded()
                        }
                        //追加数据库中的消息
                        if (it.operate == 5) {
                            dataList.addAll(it.dbList)
                            refreshData()
                        }

                        if (it.operate == 6) {
                            saveMessages(dataList)
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    private fun initView() {
        refreshing = false
        // Throws ClassCastException unless the host activity is MsgNotifyActivity.
        activityId = (activity as MsgNotifyActivity).getActivityId()
        firstLoad = true
        adapter = MsgNotifyAdapter(1).apply {
            setOnLoadMoreListener({
                // Offline load-more shows the failure footer without calling the view model.
                if (!isNetworkAvailable()) {
                    loadMoreFail()
                } else {
                    onLoadMore()
                }
            }, binding.rvList)
            // The footer uses a transparent background.
            setLoadMoreView(CommunityLoadMoreView(android.R.color.transparent, 0))
        }
        binding.run {
            refreshLayout.setEnableRefresh(true)
            // Paging comes from the adapter's load-more listener, not the refresh layout.
            refreshLayout.setEnableLoadMore(false)
            refreshLayout.setOnRefreshListener {
                if (!isNetworkAvailable()) {
                    refreshLayout.finishRefresh()
                } else {
                    refreshing = true
                    // The indicator closes after 500 ms whatever the request outcome; the result
                    // itself arrives later through the state flow.
                    it.finishRefresh(500)
                    refreshFromServer()
                }
            }
            rvList.adapter = adapter
        }
    }

    private fun onLoadMore() {
        // false asks the view model for the next page rather than the first page.
        viewModel.getAtMineList(false, msgType, activityId)
    }

    override fun onPause() {
        super.onPause()
        // Time since the last onResume, reported as the page-view duration.
        val duration = System.currentTimeMillis() - resumeTime
        ReportManager.reportPageView("消息页", "@我的", duration)
    }

    override fun onReload() {
        super.onReload()
        // Repeats the first-page request, or the queryAndShowDBMsg fallback when offline.
        loadData()
    }

    override fun onResume() {
        super.onResume()
        this.resumeTime = System.currentTimeMillis()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views and adapter are built before initData so the first emitted state has an adapter to
        // update.
        initView()
        initData()
    }

}
