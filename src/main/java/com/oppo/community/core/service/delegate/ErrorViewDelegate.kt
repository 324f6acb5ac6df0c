/*
 * Supplies the error-state page for LoadingStateView. onCreateView inflates the layout, sets the
 * shared default error text from CommonConfig, makes a tap anywhere on the page call the reload
 * listener and stores the binding for setError.
 */
package com.oppo.community.core.service.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import com.heytap.store.base.widget.state.CommonConfig
import com.oppo.community.core.common.loadingview.LoadingStateView
import com.oppo.community.core.common.loadingview.ViewType
import com.oppo.community.core.service.R
import com.oppo.community.core.service.databinding.LayoutErrorBinding

class ErrorViewDelegate : LoadingStateView.ViewDelegate(ViewType.ERROR) {
    private var binding: LayoutErrorBinding? = null
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = LayoutErrorBinding.inflate(inflater, parent, false).also {
            it.errorText.setText(CommonConfig.pageErrorStr)
            it.root.setOnClickListener { _ ->
                onReloadListener?.onReload()

            }
        }
        binding = view
        return view.root ?: inflater.inflate(R.layout.layout_error, parent, false)
    }

    /**
     * 设置自定义ICON、提示语
     * @param iconRes 图标
     * @param hintContent 提示语
     */
    fun setError(@DrawableRes iconRes: Int?, hintContent: CharSequence?) {
        // Null arguments leave the current icon or text unchanged; before onCreateView the binding
        // is null and nothing happens.
        iconRes?.run {
            binding?.errorIcon?.setImageResource(this)
        }
        hintContent?.run {
            binding?.errorText?.text = hintContent
        }
    }
}
