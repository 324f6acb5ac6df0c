/*
 * Adds a child view to a stored root ViewGroup, optionally at an index and with layout params,
 * where index -1 means append at the end. addChildViewSafely first detaches the child from any
 * current parent, because a view that already has a parent cannot be added to another one.
 */
package com.heytap.unified.comment.base.common.ui

import android.view.View
import android.view.ViewGroup

class UnifiedCommentViewContainer(
    rootView: ViewGroup,
    index: Int,
    layoutParam: ViewGroup.LayoutParams?
) {

    constructor(rootView: ViewGroup, layoutParam: ViewGroup.LayoutParams) : this(
        rootView,
        -1,
        layoutParam
    )

    constructor(rootView: ViewGroup, index: Int) : this(rootView, index, null)

    constructor(rootView: ViewGroup) : this(rootView, -1, null)

    private var rootView: ViewGroup? = null
    private var index = -1
    private var layoutParam: ViewGroup.LayoutParams? = null

    init {
        this.rootView = rootView
        this.index = index
        this.layoutParam = layoutParam
    }

    private fun addChildView(childView: View) {
        rootView?.let {
            when {
                // Picks the addView overload from what was given; e.g. index 2 with no params
                // calls addView(child, 2).
                layoutParam != null && index != -1 -> it.addView(childView, index, layoutParam)
                layoutParam == null && index != -1 -> it.addView(childView, index)
                layoutParam != null && index == -1 -> it.addView(childView, layoutParam)
                else -> it.addView(childView)
            }
        }
    }

    fun addChildViewSafely(childView: View) {
        if (childView.parent != null) {
            (childView.parent as? ViewGroup)?.let {
                it.removeView(childView)
                addChildView(childView)
            }
        } else {
            addChildView(childView)
        }
    }

}
