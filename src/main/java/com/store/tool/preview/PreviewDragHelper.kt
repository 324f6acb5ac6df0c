/*
 * Manages one floating PreviewDragView inside a parent supplied by the caller. setup stores the
 * parent, the type and optional layout params. checkAndShowDrag, or refresh, asks
 * PreViewOperateManager.checkPreViewBtn whether to show the view, then adds or removes it
 * according to the answer. The view is created at most once until it is removed.
 * visibilityCallback fires on each add and removal, and times picked in the view are stored and
 * forwarded to timeCallback.
 */
package com.store.tool.preview

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.store.tool.preview.view.PreviewDragView

class PreviewDragHelper() {
    private var dragView: PreviewDragView? = null
    private var parentView: ViewGroup? = null

    private var layoutParams: ViewGroup.LayoutParams? = null

    var visibilityCallback: ((visible: Boolean) -> Unit)? = null
    var dragClickCallback: (() -> Unit)? = null
    var timeCallback: ((time: Long) -> Unit)? = null

    /**
     * Defaults to 2, and setup also turns a null dragType into 2.
     */
    private var previewType = 2 //预览状态类型
    private var previewTime: Long = System.currentTimeMillis()//预览状态时间
    /**
     * Replaces the initializer value with the manager's stored time, which is the current clock
     * when none has been set.
     */
    init {
        previewTime = PreViewOperateManager.getPreviewTime()
    }

    /**
     * Does nothing without a parent. An existing dragView also makes it a no-op, so repeated
     * positive checks never stack views.
     */
    private fun addDragView() {
        val parent = parentView ?: return
        if (dragView == null) {
            val drag = PreviewDragView(parent.context)
            // Params supplied by the caller win. Otherwise, params matching the parent type are
            // built.
            drag.layoutParams = layoutParams ?: createLayoutParams()
            drag.setTimeSelectCallback {
                previewTime = it
                timeCallback?.invoke(it)
            }
            // The click callback, type and time are read only at creation. Changing
            // dragClickCallback or previewType later does not reach an existing view.
            drag.setMDragViewClickCallBack(dragClickCallback)
            drag.setPreViewType(previewType)
            drag.setPreviewTime(previewTime)
            dragView = drag
            parent.addView(dragView)
            visibilityCallback?.invoke(true)
        }
    }

    /**
     * Builds WRAP_CONTENT params of the subclass matching the parent, so the view gets that
     * layout's own params. For example, a FrameLayout parent gets FrameLayout.LayoutParams.
     */
    private fun createLayoutParams(): ViewGroup.LayoutParams {
        return when (parentView) {
            is LinearLayout -> {
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            }

            is RelativeLayout -> {
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
            }

            is FrameLayout -> {
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
            }

            is ConstraintLayout -> {
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                )
            }

            else -> {
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }
    }


    fun checkAndShowDrag() {
        // Without setup, no request is made.
        if (parentView == null) {
            return
        }
        // The answer arrives when the request completes, so setup may have changed parentView in
        // between. A request error yields false and removes the view.
        PreViewOperateManager.checkPreViewBtn { flag, _ ->
            when (flag) {
                true -> {
                    addDragView()
                }

                false -> {
                    removeDragView()
                }
            }
        }
    }

    fun setup(root: ViewGroup?, dragType: Int?,layoutParams: ViewGroup.LayoutParams?) {
        parentView = root
        this.previewType = dragType ?: 2
        this.layoutParams = layoutParams
    }

    fun refresh() {
        checkAndShowDrag()
    }

    /**
     * A no-op when no view is shown, so visibilityCallback(false) fires once per removal.
     */
    fun removeDragView() {
        dragView?.let {
            parentView?.removeView(it)
            dragView = null
            visibilityCallback?.invoke(false)
        }
    }

    /**
     * The time is stored even without a view, so the next addDragView uses it.
     */
    fun setPreviewTime(time:Long){
        previewTime = time
        dragView?.setPreviewTime(previewTime)
    }

    fun getDragView(): View? {
        return dragView
    }
}
