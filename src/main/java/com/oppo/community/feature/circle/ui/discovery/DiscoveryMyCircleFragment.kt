/*
 * Shows the signed-in user's joined circles in a list, backed by a view model shared with the host
 * activity, and shows a login panel instead while signed out. initializeView reads the login
 * state, picks which panel is visible, wires the login button and adapter, and starts loading if
 * signed in. observedData collects the view model state to switch loading, empty and content views
 * and to feed the adapter. It also collects login events to reveal the list and load it. Tapping a
 * row either opens a quit dialog for a joined circle or joins at once, and the click event is
 * reported only after the view model emits that circle's id.
 */
package com.oppo.community.feature.circle.ui.discovery

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.heytap.store.base.core.R as BaseCoreR
import com.oppo.community.core.common.dialog.CommunityAlertDialogBuilder
import com.oppo.community.core.common.loadingview.ViewType
import com.oppo.community.core.service.delegate.EmptyViewDelegate
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.R as CoreServiceR
import com.oppo.community.core.service.base.BusinessFragment
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.login.LogAction
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.feature.circle.R
import com.oppo.community.feature.circle.data.bean.DiscoveryCircleBean
import com.oppo.community.feature.circle.databinding.FragmentDiscoveryMyCircleLayoutBinding
import com.oppo.community.feature.circle.viewmodel.discovery.DiscoveryCircleViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlinx.coroutines.flow.first
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * 圈子发现页--我的圈子列表
 */
class DiscoveryMyCircleFragment : BusinessFragment<FragmentDiscoveryMyCircleLayoutBinding>() {
    /**
     * Koin's sharedViewModel scopes this to the host activity, so its state and loaded circles are
     * shared with anything else in that activity using the same view model.
     */
    private val viewModel: DiscoveryCircleViewModel by sharedViewModel()
    private var adapter: DiscoveryCircleAdapter? = null
    /**
     * Created on first use and then reused, and its items are set again each time the dialog
     * opens.
     */
    private var dialogBuilder: CommunityAlertDialogBuilder? = null
    /**
     * Gates all state handling in observedData; it is set from the login check in initializeView
     * and set to true on a login event.
     */
    private var loggedIn = false

    /**
     * Joined circles need confirmation through a dialog; a circle not yet joined is joined
     * immediately with no dialog. position is passed through unchanged to the view model.
     */
    private fun createJoinOrExitCircleDialog(position: Int, discoveryCircleBean: DiscoveryCircleBean) {
        if (discoveryCircleBean.circleFollowState) {
            //已经加入
            context?.let { ctx ->
                dialogBuilder = dialogBuilder ?: CommunityAlertDialogBuilder(ctx)
                // Tapping any entry of this item array quits the circle; which is passed only to
                // tracking.
                dialogBuilder?.setItems(CoreServiceR.array.community_circle_quit_circle) { dialog, which ->
                    dialog.dismiss()
                    viewModel.quitCircle(position, false)
                    // first suspends until the quit-id flow emits this circle's id, so the report
                    // follows a completed quit. If no matching id arrives, the coroutine stays
                    // suspended until the lifecycle scope is cancelled.
                    lifecycleScope.launchWhenStarted {
                        viewModel.observeQuitCircleId().first { it == discoveryCircleBean.circleId }
                        ReportManager.instance.trackEvent(
                            "community_content_clk",
                            buildContentParams(discoveryCircleBean, "圈子:退出")
                        )
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                }?.setNegativeButton(
                    R.string.circle_cancel
                ) { dialog, which ->
                    dialog.dismiss()
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                }?.show()
            }
        } else {
            //没有加入
            viewModel.joinCircle(position, false)
            // Same wait-then-report pattern as the quit branch, keyed on the joined-circle id
            // flow.
            lifecycleScope.launchWhenStarted {
                viewModel.observeJoinedCircleId().first { it == discoveryCircleBean.circleId }
                ReportManager.instance.trackEvent(
                    "community_content_clk",
                    buildContentParams(discoveryCircleBean, "圈子:加入")
                )
            }
        }
    }

    /**
     * The category is fixed, the module label varies by action, the circle id is stored as a
     * string, and the remaining keys are sent as empty strings. A read-only copy is returned.
     */
    private fun buildContentParams(
        item: DiscoveryCircleBean, module: String
    ): Map<String, String> {
        val map = mutableMapOf<String, String>()
        map["content_category"] = "圈子"
        map["module"] = module
        map["content_ID"] = item.circleId.toString()
        map["content_detail"] = ""
        map["content_type"] = ""
        map["content_status"] = ""
        map["content_transparent"] = ""
        return map.toMap()
    }

    companion object {
        @JvmStatic
        fun newInstance() = DiscoveryMyCircleFragment()
    }

    override fun observedData() {
        lifecycleScope.launchWhenStarted {
            viewModel.state.collect {
                // While signed out, every emission is ignored, so the login panel stays in place.
                if (loggedIn) {
                    // Only emissions flagged for this page drive the loading or error state and
                    // rewire the empty view. Its button switches the host to tab index 1 when the
                    // host is DiscoveryCircleActivity.
                    if (it.refreshMyCirclePage) {
                        switchState(it.result)
                        updateViewState<EmptyViewDelegate>(ViewType.EMPTY) {
                            getJumpButton()?.setOnClickListener { view ->
                                val activity = activity
                                if (activity is DiscoveryCircleActivity) {
                                    activity.selectTab(1)
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                            }
                            setContent(
                                BaseCoreR.drawable.pf_core_icon_empty_data,
                                getString(R.string.circle_discovery_my_circle_no_content_tip),
                                getString(R.string.circle_go_to_find_tip)
                            )

                        }
                    }
                    // This runs whether or not the refresh flag is set. The adapter receives the
                    // list even when it is empty, so rows from an earlier load are cleared.
                    if (it.result is Result.Success) {
                        //请求成功
                        if (it.myCircles.isEmpty()) {
                            showEmptyView()
                        } else {
                            showContentView()
                        }
                        adapter?.setNewData(it.myCircles)
                    }
                }
            }
        }
        lifecycleScope.launchWhenStarted {
            AccountHelper.instance.logActionFlow.collect {
                // Other log actions are ignored. On sign-in this repeats initializeView's
                // signed-in branch.
                if (it == LogAction.IN) {
                    //登录成功
                    loggedIn = true
                    viewModel.loadMyCircles()
                    binding.loginLayoutView.visibility = View.GONE
                    binding.discoveryMyCircleRecyclerview.visibility = View.VISIBLE
                }
            }
        }
    }

    @SensorsDataInstrumented
    private fun onLoginClick(view: View) {
        // The return value is ignored; the panel swap after a successful sign-in arrives through
        // logActionFlow.
        AccountHelper.instance.checkLogin(
            true, null
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onReload() {
        super.onReload()
        viewModel.loadMyCircles()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initializeView() {
        loggedIn = AccountHelper.instance.checkLogin(
            false,
            null
        )
        if (loggedIn) {
            viewModel.loadMyCircles()
            binding.loginLayoutView.visibility = View.GONE
            binding.discoveryMyCircleRecyclerview.visibility = View.VISIBLE
        } else {
            binding.loginLayoutView.visibility = View.VISIBLE
            binding.discoveryMyCircleRecyclerview.visibility = View.GONE
        }
        binding.myCircleLoginBtn.setOnClickListener {
            onLoginClick(it)
        }
        // Each row click hands its position and bean to createJoinOrExitCircleDialog.
        adapter = DiscoveryCircleAdapter { position, discoveryCircleBean ->
            createJoinOrExitCircleDialog(
                position, discoveryCircleBean
            )
        }
        binding.discoveryMyCircleRecyclerview.also {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(requireContext())
        }

    }
}
