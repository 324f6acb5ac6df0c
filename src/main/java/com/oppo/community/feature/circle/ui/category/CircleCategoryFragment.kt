/*
 * Shows a list of circle categories that CircleCategoryViewModel loads, collecting its state while
 * the view is started and telling the parent fragment about failures. The adapter is created
 * before the first load so that results have somewhere to go. Exposure tracking is attached once
 * to the list, enabled on every resume and its cache cleared on every pause. A load is started in
 * onViewCreated, execute and onReload.
 */
package com.oppo.community.feature.circle.ui.category

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.ComponentCallback
import com.oppo.community.core.service.IComponentAction
import com.oppo.community.core.service.base.BusinessFragment
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.feature.circle.databinding.CircleFragmentCategoryBinding
import com.oppo.community.feature.circle.viewmodel.category.CircleCategoryViewModel
import java.net.UnknownHostException
import org.koin.androidx.viewmodel.ext.android.viewModel

class CircleCategoryFragment : BusinessFragment<CircleFragmentCategoryBinding>(),
    IComponentAction {

    /**
     * Stays null until initView runs, which is why updates to it use a null-safe call.
     */
    private var listAdapter: CircleCategoryListAdapter? = null

    private val viewModel by viewModel<CircleCategoryViewModel>()

    private fun initView() {
        listAdapter = CircleCategoryListAdapter()
        binding.categoryCircleList.adapter = listAdapter
        ReportManager.attachExposureListener(binding.categoryCircleList)
    }

    /**
     * Loads the same data as onReload and is the entry point for IComponentAction callers.
     */
    override fun execute() {
        viewModel.loadCategoryCircles()
    }

    /**
     * Pairs with enableExposure in onResume, so exposure state is reset every time the fragment
     * leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        ReportManager.clearExposureCache()
    }

    override fun onResume() {
        super.onResume()
        ReportManager.enableExposure(binding.categoryCircleList)
    }

    override fun onReload() {
        super.onReload()
        viewModel.loadCategoryCircles()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        viewModel.loadCategoryCircles()
        val stateFlow = viewModel.state
        // Collection is tied to the view lifecycle, so it pauses below STARTED and stops when the
        // view is destroyed, not when the fragment is.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            stateFlow.collect { state ->
                val circleResult = state.categoryCircles
                when {
                    circleResult is Result.Error -> {
                        when (circleResult.exception) {
                            is UnknownHostException -> {
                                // A DNS failure (UnknownHostException) is reported as error type
                                // 2. Every other exception uses the default type 1.
                                notifyParentError(2)
                            }
                            else -> {
                                notifyParentError()
                            }
                        }
                        binding.root.visibility = View.GONE
                    }
                    circleResult is Result.Fail -> {
                        notifyParentError()
                        binding.root.visibility = View.GONE
                    }

                    // Loading changes nothing, so the previous visibility and list stay on screen.
                    circleResult == Result.Loading -> {

                    }

                    circleResult is Result.Success -> {
                        // Null data becomes an empty list, and categories with a null or empty
                        // circleList are dropped. For example, three categories with one empty
                        // leave two rows. If all are dropped, the parent gets error type 1, the
                        // root is hidden and the adapter still receives the empty list.
                        val listData = circleResult.data ?: emptyList()
                        val dataList = listData.filter {
                            it.circleList?.isNotEmpty() == true
                        }
                        if (dataList.isEmpty()) {
                            notifyParentError()
                        }
                        binding.root.visibility =
                            if (dataList.isEmpty()) View.GONE else View.VISIBLE
                        listAdapter?.setNewData(dataList)
                    }

                }
            }
        }
    }

    /**
     * This does nothing if the parent fragment is missing or does not implement ComponentCallback.
     * The code sent is always 866, and only errorType varies.
     */
    private fun notifyParentError(errorType: Int = 1) {
        (parentFragment as? ComponentCallback)?.onError(
            code = 866L,
            errorType = errorType
        )
    }

    companion object {

        /**
         * JvmStatic lets Java callers use CircleCategoryFragment.newInstance() without going
         * through Companion.
         */
        @JvmStatic
        fun newInstance(): CircleCategoryFragment {
            return CircleCategoryFragment()
        }
    }
}
