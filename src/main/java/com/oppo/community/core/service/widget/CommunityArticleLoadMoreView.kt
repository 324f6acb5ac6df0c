/*
 * Acts as a SmartRefreshLayout footer whose only visible behaviour is switching between a loading
 * hint and an end-of-list message. Its content is inflated in onInitialized, so the binding is
 * null until the refresh layout initialises the footer, and every binding access is null-safe. The
 * drag, release, animation and state callbacks have empty bodies. Only setNoMoreData changes what
 * is shown.
 */
package com.oppo.community.core.service.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.oppo.community.core.service.databinding.CommunityArticleLoadMoreViewBinding
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle

class CommunityArticleLoadMoreView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), RefreshFooter {

    /**
     * Stays null until onInitialized runs; before that, setNoMoreData changes nothing on screen.
     */
    var binding: CommunityArticleLoadMoreViewBinding? = null

    var noMore = false

    override fun getSpinnerStyle(): SpinnerStyle {
        // Translate style makes the refresh layout move this footer along with the content.
        return SpinnerStyle.Translate
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
        // Inflated without a parent and then added as this FrameLayout's child.
        binding = CommunityArticleLoadMoreViewBinding.inflate(LayoutInflater.from(context))
        addView(binding?.root)
    }

    override fun getView(): View {
        return this
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // Returning 0 asks for no extra delay once loading finishes.
        return 0
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        // The failure text is hidden on every call; the flag only chooses between the loading tips
        // and the end text.
        binding?.tvLoadFail?.visibility = GONE
        binding?.llLoadTips?.visibility = if (noMoreData) GONE else VISIBLE
        binding?.tvLoadEnd?.visibility = if (noMoreData) VISIBLE else GONE
        // Returning true tells the refresh layout that this footer displays the no-more-data state
        // itself.
        return true
    }

    @SuppressLint("RestrictedApi")
    override fun setPrimaryColors(vararg colors: Int) {
    }
}
