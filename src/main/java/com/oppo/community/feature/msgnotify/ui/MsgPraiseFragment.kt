/*
 * Shows the praise notification list, loading pages from the network through MsgPraiseViewModel
 * or, when offline, from the local database. initView must run before initData, because
 * requestData needs notifyType and the adapter. One collector in initData reacts to each state
 * emission by its operate code: 2 and 4 drive the page status view, 2, 3 and 4 replace the adapter
 * data, and 2 and 6 write to the database. The first successful operate 2 result also fills
 * cachedList and calls clearPraiseMsg; operate 5 appends dbList to it, and operate 6 saves it. The
 * refreshing and firstLoad flags are shared between the refresh listener and that collector.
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
import com.oppo.community.feature.msgnotify.viewmodel.MsgPraiseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 消息通知-点赞信息的Fragment
 */
class MsgPraiseFragment : BusinessFragment<MsgNoitifyFragmentBinding>() {

    private val viewModel: MsgPraiseViewModel by viewModel()
    /**
     * Passed to the adapter and to every page request, so both use the same page size of 3.
     */
    private val pageSize: Byte = 3
    private var notifyList: MutableList<MsgNotifyDataBean> = mutableListOf()
    /**
     * Holds the first fetched page plus rows read back from the database (operate 5), and is
     * written back on operate 6.
     */
    private var cachedList: MutableList<MsgNotifyDataBean> = mutableListOf()
    private var notifyType = 0L
    private var adapter: MsgNotifyAdapter? = null
    private var resumeTime = 0L
    private var refreshing = false
    /**
     * Makes the cache chain in the collector start only once per view, on the first operate 2
     * success.
     */
    private var firstLoad = true

    companion object {
        @JvmStatic
        fun create() = MsgPraiseFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    override fun onResume() {
        super.onResume()
        resumeTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        // Reports the time spent on the page in milliseconds, e.g. resumed at 1000 and paused at
        // 4000 gives 3000.
        ReportManager.reportPageView(
            "消息页", "点赞", System.currentTimeMillis() - resumeTime
        )
    }

    override fun onReload() {
        super.onReload()
        requestData()
    }

    private fun requestData() {
        if (isNetworkAvailable()) {
            // The true flag asks for the first page, while onLoadMore passes false for the next
            // one.
            viewModel.getPraiseList(true, pageSize, notifyType)
        } else {
            requestOfflineLoad()
        }
    }

    private fun initView() {
        refreshing = false
        // Throws if the host activity is not a MsgNotifyActivity.
        notifyType = (activity as MsgNotifyActivity).notifyType
        firstLoad = true
        adapter = MsgNotifyAdapter(pageSize).apply {
            setOnLoadMoreListener({
                if (!isNetworkAvailable()) {
                    loadMoreFail()
                } else {
                    onLoadMore()
                }
            }, binding.rvList)
            setLoadMoreView(CommunityLoadMoreView(android.R.color.transparent, 0))
        }
        binding.refreshLayout.setEnableRefresh(true)
        // The layout's own footer is off because paging is handled by the adapter's load-more
        // listener.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener {
            if (!isNetworkAvailable()) {
                binding.refreshLayout.finishRefresh()
            } else {
                refreshing = true
                // The spinner closes after 500 ms whatever the result. refreshing stays true so
                // the result does not replace the list with a status view.
                it.finishRefresh(500)
                requestNextPage()
            }
        }
        binding.rvList.adapter = adapter
    }

    private fun initData() {
        requestData()
        // Collection suspends while the fragment is below STARTED and resumes afterwards.
        lifecycleScope.launchWhenStarted {
            viewModel.state.collect {
                // Pull-to-refresh sets refreshing until a result arrives, so that result does not
                // reach handleResult and the page status view is left alone.
                if (it.operate == 2 || it.operate == 4) {
                    if (!refreshing) {
                        switchState(it.result)
                    } else if (it.result != Result.Loading) {
                        refreshing = false
                    }
                }
                when (it.result) {
                    is Result.Success -> {
                        // The empty view is shown only for full-page results, and pull-to-refresh
                        // stays off until data arrives.
                        if (it.praiseList.isEmpty() && (it.operate == 2 || it.operate == 4)) {
                            updateEmpty(
                                R.drawable.pf_message_no_msg_icon, "暂无消息"
                            )
                            // Converts 140 dp to pixels with the system density, e.g. 140 × 3.0 =
                            // 420 px on a density-3 screen.
                            updateEmptyIconSize(
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP, 140F, Resources.getSystem().displayMetrics
                                ).toInt(),
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP, 140F, Resources.getSystem().displayMetrics
                                ).toInt()
                            )
                            showEmptyView()
                            binding.refreshLayout.setEnableRefresh(false)
                        } else {
                            binding.refreshLayout.setEnableRefresh(true)
                        }
                        if (it.operate == 2 || it.operate == 3 || it.operate == 4) {
                            // Load-more results (operate 3) also replace the adapter data with the
                            // whole praiseList.
                            adapter?.setNewData(it.praiseList)
                        }
                        if (it.noMore) {
                            adapter?.loadMoreEnd()
                        } else {
                            adapter?.loadMoreComplete()
                        }
                        /**
                         * 数据入库
                         */
                        if (it.operate == 2) {
                            saveNotifyList(it.praiseList)
                        }
                        // cachedList is rebuilt from this first page before clearPraiseMsg runs,
                        // so the cached copy is kept.
                        if (it.operate == 2 && firstLoad) {
                            firstLoad = false
                            cachedList.clear()
                            cachedList.addAll(it.praiseList)
                            loadCachedData()
                        }
                        if (it.operate == 5) {
                            cachedList.addAll(it.dbList)
                            stopLoading()
                        }
                        if (it.operate == 6) {
                            saveNotifyList(cachedList)
                        }
                    }
                    is Result.Fail, is Result.Error -> {
                        // Only load-more failures reach the footer. Other failures are shown
                        // through switchState.
                        if (it.operate == 3) {
                            adapter?.loadMoreFail()
                        }
                    }
                    Result.Loading -> {}
                }
            }
        }
    }

    private fun loadCachedData() {
        viewModel.clearPraiseMsg()
    }

    private fun stopLoading() {
        viewModel.querySortPraiseTable()
    }

    private fun requestNextPage() {
        if (isNetworkAvailable()) {
            viewModel.refreshPraiseList(pageSize, notifyType)
        } else {
            requestOfflineLoad()
        }
    }

    private fun requestOfflineLoad() {
        viewModel.queryAndShowDBMsg()
    }

    private fun updatePraiseState() {
        viewModel.queryAndCleanDBMsg()
    }

    /**
     * 保存点赞信息到数据库
     */
    private fun saveNotifyList(list: List<MsgNotifyDataBean>) {
        // Converts the notification beans into entries the view model can insert.
        val praiseList = MsgUtil.convertBeansToPraises(list)
        viewModel.insertPraiseList(praiseList)
    }

    private fun onLoadMore() {
        viewModel.getPraiseList(false, pageSize, notifyType)
    }

}
