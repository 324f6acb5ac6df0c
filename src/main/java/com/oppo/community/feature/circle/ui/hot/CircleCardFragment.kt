/*
 * Builds one page of the hot circle pager as a fragment. `newInstance` stores the page position in
 * the argument bundle, and `viewModel` is shared with the host activity through Koin's
 * `sharedViewModel`. Once the view exists, `onViewCreated` calls `initView`.
 */
package com.oppo.community.feature.circle.ui.hot

import android.os.Bundle
import android.view.View

import com.oppo.community.core.common.utils.argument
import com.oppo.community.core.common.utils.withArguments
import com.oppo.community.core.service.base.BusinessFragment
import com.oppo.community.feature.circle.databinding.CircleItemHotPagerBinding
import com.oppo.community.feature.circle.viewmodel.hot.HotCircleViewModel

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CircleCardFragment : BusinessFragment<CircleItemHotPagerBinding>() {

    companion object {
        private const val EXTRA_POSITION = "extra_position"

        @JvmStatic
        fun newInstance(position: Int): CircleCardFragment =
            CircleCardFragment().withArguments(EXTRA_POSITION to position)
    }

    private val position by argument(EXTRA_POSITION, 0)

    private val viewModel by sharedViewModel<HotCircleViewModel>()

    /**
     * Calls `super` first, so the binding from `BusinessFragment` is in place before `initView`
     * runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {

    }
}
