/*
 * Hosts the search-box look that swaps a tappable hint bar for a live search field, with a cancel
 * button and divider beside it. Setup inflates the layout into the parent and styles the views
 * from attributes. After that, the widget moves between two states stored in the shared `state`
 * value, 1 for expanded and 0 for collapsed. It moves either instantly through setMode or animated
 * through setStartMargin. The animated path runs several view animations side by side, all with
 * the same duration. The cancel button's animation fires the shared open or close start and end
 * actions, so listeners hear about a change when the cancel fade starts and when it ends.
 */
package com.heytap.nearx.uikit.internal.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.utils.ChangeTextUtil
import com.heytap.nearx.uikit.utils.NearDrawableUtil
import com.heytap.nearx.uikit.utils.NearViewUtil
import com.heytap.nearx.uikit.widget.NearSearchView

/**
 * Delegate that owns the inflated child views. Every lateinit view field is assigned in initView,
 * so every other method must run after initView.
 */
internal class NearSearchViewTheme1 : NearSearchViewDelegate() {
    private lateinit var mSearchView: InnerSearchView

    private lateinit var searchIcon: ImageView

    private lateinit var hintTextView: TextView

    private lateinit var cancelButton: Button

    private lateinit var mCancelDivider: ImageView

    /**
     * Cached rotation pivot for the search icon. Zero means it has not been computed yet, so the
     * first rotation measures it from the current layout.
     */
    private var mSearchIconPivot = 0

    /**
     * Picks the icon animation: true rotates the icon out and in, false fades it. setIconified
     * sets it and isSearchOpen reports it.
     */
    private var isSearchExpand = true



    /**
     * The hint starts fully transparent and visible, so it can fade in even if it was GONE before.
     */
    private fun fadeInHint() {
        hintTextView.alpha = 0f
        hintTextView.visibility = View.VISIBLE
        hintTextView.animate().alpha(1f).setDuration(animationDuration.toLong()).setListener(null).start()
    }

    private fun fadeOutHint() {
        // The hint becomes GONE only when the fade ends, so it keeps its layout space while it is
        // fading.
        hintTextView.animate().alpha(0f).setDuration(animationDuration.toLong()).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                hintTextView.visibility = View.GONE
            }
        }).start()
    }

    /**
     * The start and end of this fade fire openStartAction and openEndAction, which ties the expand
     * callbacks to the cancel button's timing.
     */
    private fun fadeInCancelButton() {
        cancelButton.alpha = 0f
        cancelButton.visibility = View.VISIBLE
        mCancelDivider.visibility = View.VISIBLE
        cancelButton.animate().alpha(1f).setDuration(animationDuration.toLong()).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                openStartAction.run()
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                openEndAction.run()
            }
        }).start()
    }

    /**
     * The button is first forced back to opaque and visible so the fade-out always starts from a
     * shown state. At the end it and the divider go GONE, and the close actions run.
     */
    private fun hideCancelButton() {
        cancelButton.alpha = 1f
        cancelButton.visibility = View.VISIBLE
        mCancelDivider.visibility = View.VISIBLE
        cancelButton.animate().alpha(0f).setDuration(animationDuration.toLong()).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                closeStartAction.run()
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                cancelButton.visibility = View.GONE
                mCancelDivider.visibility = View.GONE
                closeEndAction.run()
            }
        }).start()
    }

    private fun rotateSearchIconIn() {
        // In LTR the pivot is -left, which puts it on the parent's left edge. In RTL, with parent
        // width 1000, icon right 960 and icon width 40, the pivot is 80: the icon's left is 920,
        // so 920 + 80 lands on the parent's right edge.
        if (mSearchIconPivot == 0) {
            mSearchIconPivot = if (!NearViewUtil.isRtl(innerSearchView)) {
                -searchIcon.left
            } else {
                innerSearchView.width - searchIcon.right + searchIcon.width
            }
        }
        searchIcon.visibility = View.VISIBLE
        searchIcon.pivotX = mSearchIconPivot.toFloat()
        // Starts turned 80 degrees about the Y axis around that pivot, then turns back to face the
        // viewer.
        searchIcon.rotationY = 80f
        searchIcon.animate().setDuration(animationDuration.toLong()).rotationY(0f).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Sets the final angle of 0 again after the animation so the icon ends squarely
                // facing the viewer.
                searchIcon.rotationY = 0f
            }
        }).start()
    }

    private fun rotateSearchIconOut() {
        // Same lazy pivot calculation as rotateSearchIconIn, so whichever rotation runs first
        // fills the cache.
        if (mSearchIconPivot == 0) {
            mSearchIconPivot = if (!NearViewUtil.isRtl(innerSearchView)) {
                -searchIcon.left
            } else {
                innerSearchView.width - searchIcon.right + searchIcon.width
            }
        }
        searchIcon.pivotX = mSearchIconPivot.toFloat()
        searchIcon.animate().setDuration(animationDuration.toLong()).rotationY(80f).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The icon is only hidden after it has turned to 80 degrees, so the turn stays
                // visible the whole time.
                searchIcon.visibility = View.GONE
            }
        }).start()
    }

    private fun fadeInSearchIcon() {
        // Clears any pivot and rotation left from the rotate path, so the fade only changes alpha.
        searchIcon.pivotX = 0f
        searchIcon.rotationY = 0f
        searchIcon.visibility = View.VISIBLE
        searchIcon.animate().setDuration(animationDuration.toLong()).alpha(1f).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                searchIcon.visibility = View.VISIBLE
            }
        }).start()
    }

    private fun fadeOutSearchIcon() {
        searchIcon.pivotX = 0f
        searchIcon.rotationY = 0f
        searchIcon.animate().setDuration(animationDuration.toLong()).alpha(0f).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Ends INVISIBLE rather than GONE, so the icon keeps its space in the layout.
                searchIcon.visibility = View.INVISIBLE
            }
        }).start()
    }

    private fun fadeInSearchView() {
        // The search field fades from alpha 0 while it is visible, so the user sees it appear.
        innerSearchView.alpha = 0f
        innerSearchView.visibility = View.VISIBLE
        innerSearchView.animate().alpha(1f).setDuration(animationDuration.toLong()).start()
    }

    private fun fadeOutSearchView() {
        // Only alpha is animated here. Visibility stays VISIBLE after the fade.
        innerSearchView.alpha = 1f
        innerSearchView.visibility = View.VISIBLE
        innerSearchView.animate().alpha(0f).setDuration(animationDuration.toLong()).start()
    }

    private fun startExpandAnimation() {
        // Proceeds only if the shared running flag was false, and then sets it to true. A call
        // made while the flag is set returns without changing state or starting animations.
        if (!running.compareAndSet(false, true)) {
            return
        }

        // 1: expanded
        state.set(1)

        // The icon leaves by rotation or by fade, depending on isSearchExpand. The hint, search
        // field and cancel button animate at the same time.
        if (isSearchExpand) {
            rotateSearchIconOut()
        } else {
            fadeOutSearchIcon()
        }
        fadeOutHint()
        fadeInSearchView()
        fadeInCancelButton()
    }

    private fun startCollapseAnimation() {
        // Uses the same running-flag guard as the expand animation.
        if (!running.compareAndSet(false, true)) {
            return
        }

        // 0: collapsed
        state.set(0)

        // 收缩恢复显示原来的样子
        cancelButton.visibility = View.INVISIBLE
        mCancelDivider.visibility = View.INVISIBLE
        // Mirrors the expand path: the icon returns the same way it left, according to the current
        // isSearchExpand.
        if (isSearchExpand) {
            rotateSearchIconIn()
        } else {
            fadeInSearchIcon()
        }
        fadeInHint()
        fadeOutSearchView()
        hideCancelButton()
    }

    override fun setIconified(isExpand: Boolean) {
        isSearchExpand = isExpand
    }

    /**
     * Keeps the collapsed hint label and the live field's query hint showing the same text.
     */
    override fun setQueryHint2(queryHint: CharSequence?) {
        hintTextView.text = queryHint
        innerSearchView.queryHint = queryHint
    }


    override fun addOnAnimationListener(onAnimationListener: NearSearchView.OnAnimationListener) {
        this.onAnimationListener = onAnimationListener
    }

    override fun addOnStateChangeListener(onStateChangeListener: NearSearchView.OnStateChangeListener) {
        // The listener list is created lazily: the first add builds it and stores it in
        // stateChangeListeners, and later adds append to it. Adding the same listener twice stores
        // it twice.
        var onStateChangeListeners = stateChangeListeners
        if (onStateChangeListeners != null) {
            onStateChangeListeners!!.add(onStateChangeListener)
        } else {
            onStateChangeListeners = ArrayList()
            onStateChangeListeners.add(onStateChangeListener)
            stateChangeListeners = onStateChangeListeners
        }
    }

    override fun setMode(mode: Int) {
        // Jumps straight to the target state with no animation, and does nothing if the state is
        // already the same.
        if (state.get() == mode) {
            return
        }
        state.set(mode)
        if (mode == 1) {
            searchIcon.visibility = View.INVISIBLE
            hintTextView.visibility = View.GONE
            innerSearchView.alpha = 1f
            innerSearchView.visibility = View.VISIBLE
            cancelButton.alpha = 1f
            cancelButton.visibility = View.VISIBLE
            mCancelDivider.visibility = View.VISIBLE
            // Runs the start and end actions one after the other, so listeners get the same pair
            // of callbacks as with the animated open.
            openStartAction.run()
            openEndAction.run()
        } else {
            // Resets every property the animations may have changed (alpha and rotation), so a
            // later animation starts from known values.
            hintTextView.alpha = 1f
            innerSearchView.alpha = 1f
            searchIcon.rotationY = 0f
            searchIcon.alpha = 1f
            // Clears the typed query without submitting it before the field is hidden.
            innerSearchView.setQuery("", false)
            innerSearchView.visibility = View.GONE
            cancelButton.visibility = View.GONE
            mCancelDivider.visibility = View.GONE
            hintTextView.visibility = View.VISIBLE
            searchIcon.visibility = View.VISIBLE
            closeStartAction.run()
            closeEndAction.run()
        }
    }

    override fun getMaxWidth(): Int {
        return 16
    }

    override fun setHintLevel(textLevel: Int) {}

    override fun setMaxWidth(maxWidth: Int) {
        // Uses its int argument as the hint text color.
        hintTextView.setTextColor(maxWidth)
    }

    override val innerSearchView: InnerSearchView
        get() = mSearchView

    override fun <T : ViewGroup> initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, parent: T) {
        // With a non-null parent, View.inflate attaches the layout to the parent and returns the
        // parent. The lookups below therefore search the parent's tree.
        val view = View.inflate(context, R.layout.nx_search_view_layout_theme1, parent)
        mSearchView = view.findViewById(R.id.animated_search_view)
        searchIcon = view.findViewById(R.id.animated_search_icon)
        hintTextView = view.findViewById(R.id.animated_hint)
        cancelButton = view.findViewById(R.id.animated_cancel_button)
        mCancelDivider = view.findViewById(R.id.cancel_divider)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NearSearchView, defStyleAttr, 0)
        if (typedArray.hasValue(R.styleable.NearSearchView_nxSearchBackground)) {
            innerSearchView.background = NearDrawableUtil.getTypedArrayDrawable(context, typedArray, R.styleable.NearSearchView_nxSearchBackground)
        } else {
            innerSearchView.setBackgroundColor(context.resources.getColor(R.color.NXcolor_search_view_search_background))
        }
        val mSearchSrcTextView = innerSearchView.searchAutoComplete
        // setTextCursorDrawable(int) exists only from Android Q, so older versions keep their
        // default cursor.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            if (mSearchSrcTextView != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    mSearchSrcTextView!!.setTextCursorDrawable(R.drawable.nx_cursor_default)
                }
            }
        }
        val searchViewTextSize = typedArray.getDimensionPixelSize(R.styleable.NearSearchView_nxInputTextSize, context.resources.getDimensionPixelSize(R.dimen.NXcolor_search_view_input_text_size))
        if (mSearchSrcTextView != null) {
            mSearchSrcTextView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, searchViewTextSize.toFloat())
        }
        // Reserves end padding, sized by the cancel margin dimension, inside the input text.
        val cannelButtonRight = context.resources.getDimensionPixelSize(R.dimen.NXcolor_search_view_cancel_margin)
        if (mSearchSrcTextView != null) {
            mSearchSrcTextView!!.setPaddingRelative(0, 0, cannelButtonRight, 0)
        }
        val searchViewInputTextColor = typedArray.getColor(R.styleable.NearSearchView_nxInputTextColor, context.resources.getColor(R.color.NXcolor_search_view_input_text_color))
        if (mSearchSrcTextView != null) {
            mSearchSrcTextView!!.setTextColor(searchViewInputTextColor)
        }
        val searchViewLineInputHintColor = typedArray.getColor(R.styleable.NearSearchView_nxInputHintTextColor, context.resources.getColor(R.color.NXcolor_search_view_hint_color))
        if (mSearchSrcTextView != null) {
            mSearchSrcTextView!!.setHintTextColor(searchViewLineInputHintColor)
        }
        // A supplied color state list takes precedence over the selector resource. The chosen list
        // is used for both the hint color and the text color of the hint label.
        val searchViewTextHintColor = when {
            typedArray.hasValue(R.styleable.NearSearchView_nxNormalHintColor) -> {
                typedArray.getColorStateList(R.styleable.NearSearchView_nxNormalHintColor)
            }
            else -> {
                context.resources.getColorStateList(R.color.nx_color_search_view_hint_color_selector)
            }
        }
        hintTextView.setHintTextColor(searchViewTextHintColor)
        hintTextView.setTextColor(searchViewTextHintColor)
        // The label's current pixel size and the system font scale go through ChangeTextUtil, and
        // the result is applied in pixels.
        val hintTextSize = ChangeTextUtil.getSuitableFontSize(
                hintTextView.textSize,
                context.resources.configuration.fontScale, 2)
        hintTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, hintTextSize)
        if (typedArray.hasValue(R.styleable.NearSearchView_nxNormalBackground)) {
            hintTextView.setBackgroundDrawable(NearDrawableUtil.getTypedArrayDrawable(context, typedArray, R.styleable.NearSearchView_nxNormalBackground))
        } else {
            hintTextView.setBackgroundResource(R.drawable.nx_color_searchview_ex_background)
        }
        if (typedArray.hasValue(R.styleable.NearSearchView_nxSearchHint)) {
            setQueryHint2(typedArray.getString(R.styleable.NearSearchView_nxSearchHint))
        }
        if (typedArray.hasValue(R.styleable.NearSearchView_nxColorSearchIcon)) {
            searchIcon.setImageDrawable(NearDrawableUtil.getTypedArrayDrawable(context, typedArray, R.styleable.NearSearchView_nxColorSearchIcon))
        } else {
            searchIcon.setImageDrawable(NearDrawableUtil.getDrawableCompat(context, R.drawable.nx_ic_search))
        }
        if (typedArray.hasValue(R.styleable.NearSearchView_nxCancelTextColor)) {
            // The cancel text color changes only when the attribute is present. Otherwise the
            // layout's color stays.
            cancelButton.setTextColor(typedArray.getColor(R.styleable.NearSearchView_nxCancelTextColor, 0))
        }
        if (typedArray.hasValue(R.styleable.NearSearchView_nxCancelText)) {
            cancelButton.text = typedArray.getString(R.styleable.NearSearchView_nxCancelText)
        } else {
            cancelButton.setText(R.string.NXcolor_search_view_text)
        }
        val cancelButtonTextSize = ChangeTextUtil.getSuitableFontSize(
                cancelButton.textSize,
                context.resources.configuration.fontScale, 2)
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, cancelButtonTextSize)
        if (typedArray.hasValue(R.styleable.NearSearchView_nxCancelDivider)) {
            val dividerDrawable = NearDrawableUtil.getTypedArrayDrawable(context, typedArray, R.styleable.NearSearchView_nxCancelDivider)
            // A null drawable leaves the divider's image from the layout as it is.
            if (dividerDrawable != null) {
                mCancelDivider.setImageDrawable(dividerDrawable)
            }
        }
        val mSearchSrcTextCloseButton = innerSearchView.findViewById<ImageView>(R.id.search_close_btn)
        // The safe call skips the close-button icon if the inner view has no view with that id.
        mSearchSrcTextCloseButton?.setImageDrawable(NearDrawableUtil.getDrawableCompat(context, R.drawable.nx_search_clear_selector))
        // Recycled last, because every attribute read above needs the TypedArray.
        typedArray.recycle()
    }

    override fun isSearchOpen(): Boolean {
        return isSearchExpand
    }

    override fun setTextSizeLevel(inputTextLevel: Int) {
        unfocusSearchInput()
    }

    /**
     * The hint label, the cancel button and the inner view's navigation button all get the same
     * listener, so the listener has to tell them apart by the view passed in.
     */
    override fun setOnclickListener(onClickListener: View.OnClickListener) {
        hintTextView.isClickable = true
        hintTextView.setOnClickListener(onClickListener)
        cancelButton.setOnClickListener(onClickListener)
        val searchViewBackButton = innerSearchView.navButton
        searchViewBackButton.isClickable = true
        searchViewBackButton.setOnClickListener(onClickListener)
    }

    override fun attachToolbar(container: View, toolbar: Toolbar?) {
        // Posted so that the toolbar children have been laid out and their widths are real when
        // they are read.
        container.post {
            if (toolbar == null) {
                return@post
            }
            // Despite its name, this variable holds the width of the first ActionMenuView found,
            // and stays -1 if there is none.
            var indexOfToolbarFirstMenuItem = -1
            val count = toolbar.childCount
            for (index in 0 until count) {
                val view = toolbar.getChildAt(index)
                if (view is ActionMenuView) {
                    indexOfToolbarFirstMenuItem = view.width
                    break
                }
            }
            // For example, a menu width of 96 plus an item spacing of 8 gives a margin of 104. It
            // goes on the left in RTL and on the right in LTR, which keeps the hint clear of the
            // menu. A missing menu, or one with zero width, leaves the margin unchanged.
            if (indexOfToolbarFirstMenuItem > 0) {
                var searchViewMaxWidth = indexOfToolbarFirstMenuItem + container.resources.getDimensionPixelSize(
                        R.dimen.NXcolor_actionbar_menuitemview_item_spacing)
                val params = hintTextView.layoutParams
                if (params is ViewGroup.MarginLayoutParams) {
                    if (NearViewUtil.isRtl(toolbar)) {
                        params.leftMargin = searchViewMaxWidth
                    } else {
                        params.rightMargin = searchViewMaxWidth
                    }
                }
                hintTextView.layoutParams = params
            }
        }
    }

    override fun setNavIconRes(iconValue: Int) {
        // Only the value 1 has an effect: it shows the cancel button and divider without
        // animation. Any other value does nothing.
        if (iconValue == 1) {
            cancelButton.visibility = View.VISIBLE
            mCancelDivider.visibility = View.VISIBLE
        }
    }

    override fun setStartMargin(startMargin: Int) {
        // Requests the animated change to state 1 or 0. A value equal to the current state returns
        // early, and values other than 0 and 1 do nothing.
        if (state.get() == startMargin) {
            return
        }
        if (startMargin == 1) {
            startExpandAnimation()
        } else if (startMargin == 0) {
            startCollapseAnimation()
        }
    }

    override fun setEndMargin(endMargin: Int) {
        // Uses its int argument as the cancel button's text color.
        cancelButton.setTextColor(endMargin)
    }

    override fun setTextColorRes(textColor: Int) {
        // Sets the hint color of the inner field's text input, unlike setMaxWidth, which colors
        // the collapsed hint label.
        innerSearchView.searchAutoComplete.setHintTextColor(textColor)
    }

    override fun setEditable(editable: Boolean) {
        // Enables or disables the icon, the hint label and the cancel button. The inner search
        // field's enabled state is not changed here.
        searchIcon.isEnabled = editable
        hintTextView.isEnabled = editable
        cancelButton.isEnabled = editable
    }

}
