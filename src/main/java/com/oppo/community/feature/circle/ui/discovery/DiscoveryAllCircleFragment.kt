/*
 * Shows a paged list of all circles with a category selector above it, and lets the user join or
 * quit a circle from each row. Its state lives in a view model shared through Koin with the host
 * activity. initializeView wires the adapters: row taps join or quit, scrolling to the end
 * requests the next page, and category taps go to the view model. observedData then starts the
 * loads and collects the state and category flows while the fragment is started. After each join
 * or quit, a coroutine waits for the view model to emit that circle's id before it sends an
 * analytics event.
 */
package com.oppo.community.feature.circle.ui.discovery

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.heytap.store.base.core.R
import com.oppo.community.core.common.dialog.CommunityAlertDialogBuilder
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.utils.isNetworkAvailable
import com.oppo.community.core.service.base.BusinessFragment
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.widget.CommunityLoadMoreView
import com.oppo.community.feature.circle.data.bean.DiscoveryCircleBean
import com.oppo.community.feature.circle.databinding.FragmentDiscoveryAllCircleLayoutBinding
import com.oppo.community.feature.circle.viewmodel.discovery.DiscoveryCircleViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.coroutines.flow.first
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class DiscoveryAllCircleFragment : BusinessFragment<FragmentDiscoveryAllCircleLayoutBinding>() {

    /**
     * Koin's sharedViewModel scopes the view model to the activity, so fragments on the same
     * activity read and change the same state and categoryId.
     */
    private val viewModel: DiscoveryCircleViewModel by sharedViewModel()

    private var circleAdapter: DiscoveryCircleAdapter? = null
    private var typeAdapter: DiscoveryCircleTypeAdapter? = null
    private var dialogBuilder: CommunityAlertDialogBuilder? = null
    /**
     * typeId is never reassigned here, so the logged-out first load always uses 0.
     */
    private var typeId: Long = 0L
    private var circles: List<DiscoveryCircleBean> = listOf()

    companion object {
        @JvmStatic
        fun newInstance() = DiscoveryAllCircleFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initializeView() {

        // A tap on a circle the user already follows (circleFollowState true) opens a quit dialog.
        // Any other tap joins at once, with no confirmation.
        circleAdapter = DiscoveryCircleAdapter { position: Int, circle: DiscoveryCircleBean ->
            if (circle.circleFollowState) {
                //提示框
                context?.let {
                    // One builder is created lazily and reused. Items and buttons are set again on
                    // every tap, so each listener captures the current position and circle.
                    if (dialogBuilder == null) {
                        dialogBuilder = CommunityAlertDialogBuilder(it)
                    }
                    dialogBuilder?.setItems(
                        com.oppo.community.core.service.R.array.community_circle_quit_circle
                    ) { dialogInterface, i ->
                        //退出圈子
                        dialogInterface.dismiss()

                        // 退出圈子上报
                        viewModel.quitCircle(position, true)
                        // first suspends until the quit flow emits this circle's id, so the event
                        // is only reported after a matching emission. If no match arrives, the
                        // coroutine stays suspended until lifecycleScope is cancelled.
                        lifecycleScope.launchWhenStarted {
                            viewModel.observeQuitCircleId().first { id -> id == circle.circleId }
                            ReportManager.trackEvent(
                                "community_content_clk",
                                buildReportParams(circle, "圈子:退出")
                            )
                        }

                        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i)
                    }?.setNegativeButton(
                        com.oppo.community.feature.circle.R.string.circle_cancel
                    ) { dialogInterface, i ->
                        dialogInterface.dismiss()
                        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i)
                    }?.show()
                }
            } else {
                //加入圈子
                viewModel.joinCircle(position, true)
                // 加入圈子上报
                lifecycleScope.launchWhenStarted {
                    viewModel.observeJoinedCircleId().first { id -> id == circle.circleId }
                    ReportManager.trackEvent(
                        "community_content_clk",
                        buildReportParams(circle, "圈子:加入")
                    )
                }
            }
        }
        // With no network, the footer is marked failed at once and no request is made. Otherwise,
        // the next page of the current category is requested with refresh set to false.
        circleAdapter?.setOnLoadMoreListener({
            if (!isNetworkAvailable()) {
                circleAdapter?.loadMoreFail()
            } else {
                viewModel.loadAllCircles(viewModel.categoryId, false)
            }
        }, binding.discoveryAllCircleRecyclerview)
        circleAdapter?.setLoadMoreView(CommunityLoadMoreView(android.R.color.transparent))

        typeAdapter = DiscoveryCircleTypeAdapter().apply {
            // The category adapter position is passed to the view model unchanged.
            setOnItemClickListener { _, _, position ->
                viewModel.onCircleTypeSelected(position)
            }
        }

        binding.discoveryAllCircleRecyclerview.apply {
            adapter = circleAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }
        binding.circleType.apply {
            adapter = typeAdapter
        }
    }

    override fun observedData() {
        // The direct load with refresh set to true runs only when checkLogin(false, null) returns
        // false.
        if (!AccountHelper.getInstance().checkLogin(false, null)) {
            viewModel.loadAllCircles(typeId, true)
        }
        //订阅全部圈子
        viewModel.loadCircleList()
        lifecycleScope.launchWhenStarted {
            viewModel.state.collect {
                // The page-level state changes only for refreshes not flagged refreshMyCirclePage.
                // Paging results and my-circle refreshes update only the list and footer.
                if (it.refresh && !it.refreshMyCirclePage) {
                    switchState(it.result)
                }
                when (it.result) {
                    is Result.Loading -> {

                    }
                    is Result.Error,
                    is Result.Fail -> {
                        // Both Error and Fail only mark the footer failed and keep the rows
                        // already shown.
                        circleAdapter?.loadMoreFail()
                    }
                    is Result.Success -> {
                        if (it.allCircles.isEmpty()) {
                            updateEmpty(R.drawable.pf_core_icon_empty_data,"暂无内容")
                            showEmptyView()
                        } else {
                            showContentView()
                        }
                        // setNewData replaces every row with allCircles, so each Success must
                        // carry the full list of pages loaded so far.
                        circles = it.allCircles
                        circleAdapter?.setNewData(circles)
                        // A hasNext of 0 ends paging. Any other value re-arms load-more for the
                        // next scroll.
                        if (it.hasNext == 0) {
                            circleAdapter?.loadMoreEnd()
                        } else {
                            circleAdapter?.loadMoreComplete()
                        }
                    }
                }
            }
        }
        //订阅圈子分类
        viewModel.loadCircleTypes()
        lifecycleScope.launchWhenStarted {
            viewModel.observeCircleTypes().collect { typeBeans ->
                if (typeBeans.isNotEmpty()) {
                    typeAdapter?.setNewData(typeBeans)
                    binding.circleType.visibility = View.VISIBLE
                } else {
                    binding.circleType.visibility = View.GONE
                }
            }
        }
        //订阅加入或者退出圈子
        viewModel.joinOrQuitCircle()
    }

    override fun getContentView(): View? {
        return binding.discoveryAllCircleRecyclerview
    }

    override fun onReload() {
        super.onReload()
        // A reload restarts the view model's current category from its first page.
        viewModel.loadAllCircles(viewModel.categoryId, true)
    }

    /**
     * Only the category, module and circle id carry values. The remaining keys are sent as empty
     * strings. toMap returns a read-only copy of the mutable map.
     */
    private fun buildReportParams(
        item: DiscoveryCircleBean,
        module: String
    ): Map<String, String> {
        val reportParams = mutableMapOf<String, String>()
        reportParams["content_category"] = "圈子"
        reportParams["module"] = module
        reportParams["content_ID"] = item.circleId.toString()
        reportParams["content_detail"] = ""
        reportParams["content_type"] = ""
        reportParams["content_status"] = ""
        reportParams["content_transparent"] = ""
        return reportParams.toMap()
    }

}
