/*
 * Supplies the loading page for LoadingStateView. onCreateView inflates the layout, fills the hint
 * with the shared default loading text and keeps the binding so setLoadingContent can swap the
 * icon or text later. Unlike the empty and error pages, it sets no click listener, so the loading
 * page has no reload tap.
 */
package com.oppo.community.core.service.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import com.heytap.store.base.widget.state.CommonConfig
import com.oppo.community.core.common.loadingview.LoadingStateView
import com.oppo.community.core.common.loadingview.ViewType
import com.oppo.community.core.service.R
import com.oppo.community.core.service.databinding.LayoutLoadingBinding

class LoadingViewDelegate : LoadingStateView.ViewDelegate(ViewType.LOADING) {
    private var binding: LayoutLoadingBinding? = null
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = LayoutLoadingBinding.inflate(inflater, parent, false).also {
            it.loadingHint.setText(CommonConfig.loadingStr)
        }
        binding = view
        return view.root ?: inflater.inflate(R.layout.layout_loading, parent, false)
    }

    /**
     * 设置自定义ICON、提示语
     * @param iconRes 图标
     * @param hintContent 提示语
     */
    fun setLoadingContent(
        @DrawableRes @RawRes iconRes: Int?,
        hintContent: CharSequence?,
        isRaw: Boolean = false
    ) {
        // isRaw picks the raw-resource animation path; otherwise iconRes is set as a drawable. A
        // null iconRes or hintContent keeps the current value.
        iconRes?.run {
            if (isRaw) {
                binding?.loadingView?.setAnimation(this)
                binding?.loadingView?.D()
            } else {
                binding?.loadingView?.setImageResource(this)
            }

        }
        hintContent?.run {
            binding?.loadingHint?.text = hintContent
        }
    }
}
