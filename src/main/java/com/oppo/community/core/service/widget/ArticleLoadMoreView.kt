/*
 * Load-more footer for SmartRefreshLayout, built as a ConstraintLayout that inflates three
 * indicators: a load-failed text, loading tips and an end-of-list text. The noMoreData flag
 * decides who controls them. While it is true, onFinish and onStateChanged leave the views alone,
 * and only setNoMoreData changes them. Most other RefreshFooter callbacks are empty, so dragging
 * and animation progress change nothing on screen.
 */
package com.oppo.community.core.service.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.oppo.community.core.service.databinding.ArticleLoadMoreViewBinding
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle

@SuppressLint("RestrictedApi")
class ArticleLoadMoreView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), RefreshFooter {

    private var noMoreData = false

    private var binding: ArticleLoadMoreViewBinding? = null

    init {
        // Because attachToRoot is true, the layout's children are added straight into this view.
        binding = ArticleLoadMoreViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // With Translate, the footer moves together with the content.
        return SpinnerStyle.Translate
    }

    override fun setPrimaryColors(vararg colors: Int) {}

    override fun getView(): View {
        // The footer is this view itself.
        return this
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {}

    override fun onReleased(
        refreshLayout: RefreshLayout,
        height: Int,
        maxDragHeight: Int
    ) {
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {}

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        if (!noMoreData) {
            // A failed load shows the failure text, and a successful one hides it.
            binding?.tvLoadFail?.visibility = if (success) View.GONE else View.VISIBLE
        }
        // The layout waits this many milliseconds before closing the footer.
        return 200
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {}

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {}

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        if (!noMoreData) {
            when (newState) {
                // Both the loading state and the just-released state show the loading tips and
                // hide the other two texts.
                RefreshState.Loading,RefreshState.LoadReleased -> {
                    binding?.tvLoadFail?.visibility = View.GONE
                    binding?.llLoadTips?.visibility = View.VISIBLE
                    binding?.tvLoadEnd?.visibility = View.GONE
                }
                else -> {}
            }
        }
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        // Only a real change updates the views. Going from false to true hides the tips and the
        // failure text and shows the end text; going from true to false does the reverse for tips
        // and end.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData
            binding?.tvLoadFail?.visibility = View.GONE
            binding?.llLoadTips?.visibility = if (this.noMoreData) View.GONE else View.VISIBLE
            binding?.tvLoadEnd?.visibility = if (this.noMoreData) View.VISIBLE else View.GONE
        }
        // true tells the layout that this footer handles the no-more-data state itself.
        return true
    }
}
