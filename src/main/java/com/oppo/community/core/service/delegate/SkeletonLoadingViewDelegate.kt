/*
 * Supplies the skeleton placeholder page for LoadingStateView. onCreateView inflates the layout
 * and keeps the binding so setIcon can replace the placeholder image. It sets no reload listener.
 */
package com.oppo.community.core.service.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import com.oppo.community.core.common.loadingview.LoadingStateView
import com.oppo.community.core.common.loadingview.ViewType
import com.oppo.community.core.service.R
import com.oppo.community.core.service.databinding.LayoutSkeletonLoadingBinding

class SkeletonLoadingViewDelegate : LoadingStateView.ViewDelegate(ViewType.SKELETON_LOADING) {
    private var binding: LayoutSkeletonLoadingBinding? = null
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = LayoutSkeletonLoadingBinding.inflate(inflater, parent, false)
        binding = view
        return view.root ?: inflater.inflate(R.layout.layout_skeleton_loading, parent, false)
    }

    /**
     * 设置自定义ICON
     * @param iconRes 图标
     */
    fun setIcon(@DrawableRes iconRes: Int?) {
        // A null iconRes, or a call before onCreateView, leaves the image unchanged.
        iconRes?.run {
            binding?.skeletonLoadingView?.setImageResource(this)
        }
    }
}
