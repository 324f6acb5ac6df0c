/*
 * Shows the user's joined circles in a list filled by OwnCircleAdapter from the state of
 * OwnCircleViewModel. After initView sets up the list, a coroutine collects the view model state
 * and turns each result into either list data or an error code sent to a parent fragment that
 * implements ComponentCallback. onResume, onReload and execute each call loadOwnCircles, and every
 * new result reaches the list through that single collector. Visibility callbacks switch exposure
 * reporting for the list on or clear its cache.
 */
package com.oppo.community.feature.circle.ui.own

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.network.getDataOrNull
import com.oppo.community.core.service.ComponentCallback
import com.oppo.community.core.service.IComponentAction
import com.oppo.community.core.service.base.BusinessFragment
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.feature.circle.R
import com.oppo.community.feature.circle.data.bean.DiscoveryCircleBean
import com.oppo.community.feature.circle.databinding.CircleFragmentOwnBinding
import com.oppo.community.feature.circle.ui.discovery.DiscoveryCircleActivity
import com.oppo.community.feature.circle.viewmodel.own.OwnCircleViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.net.UnknownHostException

/**
 * Shows the circles the user has joined, followed by a "join" entry.
 */
class CircleOwnFragment : BusinessFragment<CircleFragmentOwnBinding>(), IComponentAction {

    private val viewModel: OwnCircleViewModel by viewModel()

    private var adapter: OwnCircleAdapter? = null

    companion object {
        @JvmStatic
        fun newInstance(): CircleOwnFragment = CircleOwnFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()

        // The collector is tied to the view lifecycle and suspends while the view is below
        // STARTED, so results are only applied while the view exists and is started.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.state.collect { state ->
                when (state.ownCircles) {
                    is Result.Error -> {
                        // An UnknownHostException sends code 2; every other exception falls back
                        // to the default code 1.
                        if (state.ownCircles.exception is UnknownHostException) {
                            // 2: no network
                            sendErrorToParent(2)
                        } else {
                            sendErrorToParent()
                        }
                        binding.root.isVisible = false
                    }

                    is Result.Fail -> {
                        sendErrorToParent()
                        binding.root.isVisible = false
                        // This only ends handling of the current emission; collection goes on with
                        // the next state.
                        return@collect
                    }

                    is Result.Loading -> return@collect

                    is Result.Success -> {
                        // Null data becomes an empty list, and the copy is mutable so the join
                        // entry can be appended without touching the state's own list.
                        val ownCircles =
                            state.ownCircles.getDataOrNull()?.toMutableList()
                                ?: mutableListOf()
                        // With zero circles the root is hidden and the parent gets code 1, yet the
                        // join entry is still appended, so the adapter receives exactly one item.
                        binding.root.isVisible = ownCircles.isNotEmpty()
                        if (ownCircles.isNotEmpty()){
                            ReportManager.reportModuleExposure(
                                "社区-圈子-我的圈子", "社区", "", "", "", "", "", "", ""
                            )
                        }
                        if (ownCircles.isEmpty()) {
                            sendErrorToParent()
                        }
                        // trailing entry that opens the circle discovery page
                        ownCircles.add(
                            DiscoveryCircleBean(
                                circleName = getString(R.string.circle_own_join)
                            )
                        )
                        adapter?.setNewData(ownCircles)
                    }
                }
            }
        }
    }



    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the list after returning from another screen, such
        // as the discovery page.
        viewModel.loadOwnCircles()
    }

    override fun onReload() {
        super.onReload()
        viewModel.loadOwnCircles()
    }

    private fun initView() {
        // initView runs before collection starts, so the adapter already exists when setNewData is
        // first called.
        adapter = OwnCircleAdapter()
        binding.ownCircleList.apply {
            adapter = this@CircleOwnFragment.adapter
        }
        binding.circleAll.setOnClickListener {
            // This button passes "0" as the second argument, while the adapter's join entry
            // launches the same activity with the context only.
            DiscoveryCircleActivity.launch(requireContext(), "0")
        }
        ReportManager.attachExposureListener(binding.ownCircleList,0)
    }

    /**
     * Errors reach the parent only when it implements ComponentCallback; otherwise they are
     * dropped with no other signal.
     */
    private fun sendErrorToParent(code: Int = 1) {
        val parentFragment = parentFragment
        if (parentFragment is ComponentCallback) {
            parentFragment.onError(865L, code)
        }
    }

    override fun execute() {
        viewModel.loadOwnCircles()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Becoming visible turns exposure reporting on for the list, and hiding clears the
        // exposure cache.
        if (isVisibleToUser) {
            ReportManager.enableExposure(binding.ownCircleList)
        } else {
            ReportManager.clearExposureCache()
        }
    }
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Exposure is enabled whether the fragment is being hidden or shown.
        ReportManager.enableExposure(binding.ownCircleList)
    }
}
