/*
 * Supplies the empty-state page for LoadingStateView. onCreateView inflates the layout, makes a
 * tap anywhere on the page call the reload listener and keeps the binding. The setters then use
 * that binding to change the icon, hint, jump button and icon size. Setters called before
 * onCreateView find no binding and change nothing.
 */
package com.oppo.community.core.service.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import com.oppo.community.core.common.loadingview.LoadingStateView
import com.oppo.community.core.common.loadingview.ViewType
import com.oppo.community.core.service.R
import com.oppo.community.core.service.databinding.LayoutEmptyBinding

class EmptyViewDelegate : LoadingStateView.ViewDelegate(ViewType.EMPTY) {
    private var binding: LayoutEmptyBinding? = null
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = LayoutEmptyBinding.inflate(inflater, parent, false).also {
            it.root.setOnClickListener { _ ->
                onReloadListener?.onReload()
            }
        }
        // Kept so later setter calls can reach the icon, texts and jump button.
        binding = view
        return view.root ?: inflater.inflate(R.layout.layout_empty, parent, false)
    }

    /**
     * 获取点击跳转按钮
     */
    fun getJumpButton(): View? = binding?.jumpText

    /**
     * 设置自定义ICON、提示语
     * @param iconRes 图标
     * @param hintContent 提示语
     */
    fun setContent(
        @DrawableRes @RawRes iconRes: Int?,
        hintContent: CharSequence?,
        jumpHint: CharSequence?,
        isRaw: Boolean = false
    ) {
        // A null iconRes skips the icon and also the jump hint, so the jump button only becomes
        // visible when an icon is given too.
        iconRes?.run {
            if (isRaw) {
                // isRaw selects the raw-resource animation path; otherwise iconRes is treated as a
                // drawable.
                binding?.errorIcon?.setAnimation(this)
                binding?.errorIcon?.D()
            } else {
                binding?.errorIcon?.setImageResource(this)
            }
            jumpHint?.run {
                binding?.jumpText?.visibility = View.VISIBLE
                binding?.jumpText?.text = jumpHint
            }
        }

        hintContent?.run {
            binding?.emptyText?.text = hintContent
        }
    }

    /**
     * 设置图标尺寸
     * @param width 图标宽度
     * @param height 图标高度
     */
    fun setIconSize(width: Int, height: Int) {
        binding?.errorIcon?.layoutParams.apply {
            this?.width = width
            this?.height = height
        }
    }
}
