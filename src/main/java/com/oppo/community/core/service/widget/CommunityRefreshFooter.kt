/*
 * Serves as the load-more footer of a SmartRefresh layout: it inflates its view when the layout
 * initializes it, and it switches which tip is visible when the no-more-data flag changes. The
 * other callbacks are empty, so it has no drag or loading animation of its own. binding stays null
 * until onInitialized runs, so an earlier setNoMoreData call changes nothing but still returns
 * true.
 */
package com.oppo.community.core.service.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.oppo.community.core.service.databinding.CommunityUserLoadMoreViewBinding
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle

class CommunityRefreshFooter @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), RefreshFooter {
    override fun getView() = this

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
        // Inflated with no parent, so the root's XML layout attributes are dropped and addView
        // gives it this FrameLayout's default params.
        binding = CommunityUserLoadMoreViewBinding.inflate(LayoutInflater.from(getContext()))
        addView(binding?.root)
    }

    override fun getSpinnerStyle() = SpinnerStyle.Translate
    override fun setPrimaryColors(vararg colors: Int) {
        // do nothing
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        // do nothing
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        // do nothing
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        // do nothing
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        // do nothing
    }

    /**
     * Zero is the delay in milliseconds before the layout closes the footer, so it closes at once.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean) = 0
    override fun isSupportHorizontalDrag() = false

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
        // do nothing
    }

    /**
     * With true, the load-failed text and the tips row are hidden and the end text is shown; with
     * false, only the tips row is visible. Returning true tells the layout this footer handles the
     * no-more-data state.
     */
    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        binding?.let {
            it.tvLoadFail.isVisible = false
            it.llLoadTips.isVisible = !noMoreData
            it.tvLoadEnd.isVisible = noMoreData
        }
        return true
    }

    var binding: CommunityUserLoadMoreViewBinding? = null
    var noMore = false
}
