/*
 * Runs a search view as a delegate that inflates its own layout into a host container and switches
 * between a collapsed state (search icon plus hint text) and an expanded state (inner search view,
 * cancel button and divider). initView must run before any other method, because it fills every
 * lateinit view field and applies the styled attributes. expandSearch and collapseSearch record
 * the new state and animate the icon by rotation or by fade, chosen by useRotateAnimation, while
 * the hint, search view and cancel button cross-fade. setMode switches the same views at once
 * without animating. The shared open and close actions run from the cancel button's animation
 * callbacks, or back to back in setMode.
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
import android.widget.AutoCompleteTextView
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
import java.util.ArrayList

class NearSearchViewTheme3 : NearSearchViewDelegate() {

    private lateinit var hintTextView: TextView

    private lateinit var cancelButton: Button

    private lateinit var mCancelDivider: ImageView

    private lateinit var searchIcon: ImageView

    private lateinit var mSearchView: InnerSearchView

    /**
     * Chooses between the rotate and the fade icon animations; setIconified writes it and
     * isSearchOpen returns it.
     */
    private var useRotateAnimation: Boolean = true

    /**
     * Cached pivot for the icon's Y rotation, in the icon's own coordinates; zero means not yet
     * computed, so it is measured on first use after layout.
     */
    private var iconPivotX: Int = 0

    private fun showHint() {
        // Alpha is reset before the view becomes visible so the fade always starts from fully
        // transparent; setListener(null) replaces any listener left by hideHint, because a view's
        // property animator keeps its last listener, and that listener would otherwise hide the
        // hint again.
        hintTextView.alpha = 0f
        hintTextView.visibility = View.VISIBLE
        hintTextView.animate()
            .alpha(1f)
            .setDuration(animationDuration)
            .setListener(null)
            .start()
    }

    private fun hideHint() {
        hintTextView.animate()
            .alpha(0f)
            .setDuration(animationDuration)
            .setListener(object : AnimatorListenerAdapter() {
                // The hint goes GONE only after the fade ends, so it stays visible while it fades
                // out.
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    hintTextView.visibility = View.GONE
                }
            })
            .start()
    }

    /**
     * 透明度从0到1渐变展示取消按钮
     */
    private fun showCancelButton() {
        // The cancel button's fade callbacks double as the open callbacks: openStartAction runs
        // when the fade starts and openEndAction when it ends.
        cancelButton.alpha = 0f
        cancelButton.visibility = View.VISIBLE
        mCancelDivider.visibility = View.VISIBLE
        cancelButton.animate()
            .alpha(1f)
            .setDuration(animationDuration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    openEndAction.run()
                }

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    openStartAction.run()
                }
            })
            .start()
    }

    /**
     * 透明度从1到0渐变取消按钮
     */
    private fun hideCancelButton() {
        // Alpha and visibility are forced back to shown so the fade-out always runs from a visible
        // button; the button and divider are removed only when the fade ends, then closeEndAction
        // runs.
        cancelButton.alpha = 1f
        cancelButton.visibility = View.VISIBLE
        mCancelDivider.visibility = View.VISIBLE
        cancelButton.animate()
            .alpha(0f)
            .setDuration(animationDuration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    cancelButton.visibility = View.GONE
                    mCancelDivider.visibility = View.GONE
                    closeEndAction.run()
                }

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    closeStartAction.run()
                }
            })
            .start()
    }

    private fun rotateIconIn() {
        // The pivot is placed on the edge of innerSearchView, so the icon swings about that edge.
        // In LTR with icon left 24 the pivot is -24. In RTL with parent width 360, icon right 336
        // and width 24, it is 360 - 336 + 24 = 48, the parent's right edge measured from the
        // icon's left.
        if (iconPivotX == 0) {
            val iconLocation: Int = if (!NearViewUtil.isRtl(innerSearchView)) {
                -searchIcon.left
            } else {
                val parentWidth = innerSearchView.width
                val right = parentWidth - searchIcon.right
                right + searchIcon.width
            }
            iconPivotX = iconLocation
        }
        searchIcon.visibility = View.VISIBLE
        searchIcon.pivotX = iconPivotX.toFloat()
        // Starts tilted at 80 degrees and turns back to flat; the end listener sets rotation to
        // exactly 0 so no tilt remains.
        searchIcon.rotationY = 80f
        searchIcon.animate()
            .setDuration(animationDuration)
            .rotationY(0f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    searchIcon.rotationY = 0f
                }
            })
            .start()
    }

    private fun rotateIconOut() {
        // Same pivot rule as rotateIconIn; whichever of the two runs first fills the cache.
        if (iconPivotX == 0) {
            iconPivotX = if (!NearViewUtil.isRtl(innerSearchView)) {
                -searchIcon.left
            } else {
                val parentWidth = innerSearchView.width
                val right = parentWidth - searchIcon.right
                right + searchIcon.width
            }
        }
        searchIcon.pivotX = iconPivotX.toFloat()
        searchIcon.animate()
            .setDuration(animationDuration)
            .rotationY(80f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Ends with GONE, whereas fadeIconOut ends with INVISIBLE, which keeps the
                    // icon's layout space.
                    searchIcon.visibility = View.GONE
                }
            })
            .start()
    }

    private fun fadeIconIn() {
        // Pivot and rotation are cleared so a previous rotate animation leaves no tilt before the
        // alpha fade.
        searchIcon.pivotX = 0f
        searchIcon.rotationY = 0f
        searchIcon.visibility = View.VISIBLE
        searchIcon.animate()
            .setDuration(animationDuration)
            .alpha(1f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    searchIcon.visibility = View.VISIBLE
                }
            })
            .start()

    }

    private fun fadeIconOut() {
        searchIcon.pivotX = 0f
        searchIcon.rotationY = 0f
        searchIcon.animate()
            .setDuration(animationDuration)
            .alpha(0f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    searchIcon.visibility = View.INVISIBLE
                }
            })
            .start()

    }

    private fun showSearchView() {
        // Shows the search view by fading it in from transparent; hideSearchView only fades it out
        // and leaves it VISIBLE at zero alpha.
        innerSearchView.alpha = 0f
        innerSearchView.visibility = View.VISIBLE
        innerSearchView.animate()
            .alpha(1f)
            .setDuration(animationDuration)
            .start()
    }

    private fun hideSearchView() {
        innerSearchView.alpha = 1f
        innerSearchView.visibility = View.VISIBLE
        innerSearchView.animate()
            .alpha(0f)
            .setDuration(animationDuration)
            .start()
    }

    override fun setIconified(iconified: Boolean) {
        useRotateAnimation = iconified
    }

    override fun getMaxWidth(): Int {
        return 16
    }

    override fun setMaxWidth(maxApth: Int) {
        hintTextView.setTextColor(maxApth)
    }

    override fun addOnAnimationListener(onAnimationListener: NearSearchView.OnAnimationListener) {
        this.onAnimationListener = onAnimationListener
    }

    override fun addOnStateChangeListener(onStateChangeListener: NearSearchView.OnStateChangeListener) {
        // Creates the listener list on first add; a listener added twice is stored twice.
        val stateChangeListener = stateChangeListeners
        if (stateChangeListener != null) {
            stateChangeListener.add(onStateChangeListener)
        } else {
            val newListeners = ArrayList<NearSearchView.OnStateChangeListener>()
            stateChangeListeners = newListeners
            newListeners.add(onStateChangeListener)
        }
    }

    private fun expandSearch() {
        // Returns early unless running can be flipped from false to true, so a request made while
        // running is already true is ignored.
        if (!running.compareAndSet(false, true)) {
            return
        }

        // State 1 means expanded and state 0 collapsed; setMode and setStartMargin compare against
        // these values.
        state.set(1)

        if (useRotateAnimation) {
            rotateIconOut()
        } else {
            fadeIconOut()
        }

        hideHint()
        showSearchView()
        showCancelButton()
    }

    private fun collapseSearch() {
        if (!running.compareAndSet(false, true)) {
            return
        }

        state.set(0)

        // Cancel button and divider are hidden before the icon and hint animations start.
        cancelButton.visibility = View.INVISIBLE
        mCancelDivider.visibility = View.INVISIBLE

        if (useRotateAnimation) {
            rotateIconIn()
        } else {
            fadeIconIn()
        }
        showHint()
        hideSearchView()
        hideCancelButton()
    }

    override fun setHintLevel(level: Int) {

    }

    override fun setEndMargin(endMargin: Int) {
        cancelButton.setTextColor(endMargin)
    }

    override fun setTextColorRes(textColorRes: Int) {
        // Passes textColorRes straight to setHintTextColor, so the argument is used as a color
        // value.
        innerSearchView.searchAutoComplete.setHintTextColor(textColorRes)
    }

    override fun setEditable(enable: Boolean) {
        searchIcon.isEnabled = enable
        hintTextView.isEnabled = enable
        cancelButton.isEnabled = enable
    }

    override fun setMode(mode: Int) {
        // A request for the current state does nothing, so the open or close actions do not run
        // twice.
        if (this.state.get() == mode) {
            return
        }
        this.state.set(mode)

        // Switches views with no animation, yet runs both start and end actions one after the
        // other, so listeners get the same callbacks as the animated path.
        when (mode) {
            1 -> {
                innerSearchView.alpha = 1f
                cancelButton.alpha = 1f
                innerSearchView.visibility = View.VISIBLE
                cancelButton.visibility = View.VISIBLE
                mCancelDivider.visibility = View.VISIBLE
                hintTextView.visibility = View.GONE
                searchIcon.visibility = View.INVISIBLE
                openStartAction.run()
                openEndAction.run()
            }
            else -> {
                innerSearchView.alpha = 1f
                searchIcon.rotationY = 0f
                searchIcon.alpha = 1f
                hintTextView.alpha = 1f
                // The collapsed branch also resets alpha and rotation, which an interrupted
                // animation could have left partway.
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
    }

    override fun setStartMargin(startMargin: Int) {
        // A value of 1 starts the animated expand and 0 the animated collapse; other values and
        // the current state are ignored.
        if (state.get() == startMargin) {
            return
        }
        if (startMargin == 1) {
            expandSearch()
        } else if (startMargin == 0) {
            collapseSearch()
        }
    }

    override fun setNavIconRes(navIconRes: Int) {
        // Only a value of 1 has an effect; it shows the cancel button and divider without changing
        // the state or animating.
        if (navIconRes == 1) {
            cancelButton.visibility = View.VISIBLE
            mCancelDivider.visibility = View.VISIBLE
        }
    }

    override fun setQueryHint2(hint: CharSequence?) {
        hintTextView.text = hint

        innerSearchView.queryHint = hint
    }

    override fun attachToolbar(view: View, toolbar: Toolbar?) {
        // Posted so it runs after layout, when the toolbar's children have real widths; measured
        // earlier, the menu width would still be 0 and no margin would be set.
        view.post(object : Runnable {
            override fun run() {
                var actionMenuViewWidth = -1

                if (toolbar == null) {
                    return
                }

                val childCount = toolbar.childCount
                for (position in 0 until childCount) {

                    val childView = toolbar.getChildAt(position)

                    // Only the first ActionMenuView child is measured; without one, or if its
                    // width is 0, the hint margin stays unchanged.
                    if (childView is ActionMenuView) {
                        actionMenuViewWidth = childView.width
                        break
                    }
                }

                if (actionMenuViewWidth > 0) {
                    val spacing = view.resources.getDimensionPixelSize(
                        R.dimen.NXcolor_actionbar_menuitemview_item_spacing
                    )
                    // The hint keeps clear of the menu by this end margin, for example menu width
                    // 96 and spacing 8 give a margin of 104; RTL uses the left margin because the
                    // menu sits on the left there.
                    val minWidth = actionMenuViewWidth + spacing

                    val layoutParams = hintTextView.layoutParams

                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        if (NearViewUtil.isRtl(toolbar)) {
                            layoutParams.leftMargin = minWidth
                        } else {
                            layoutParams.rightMargin =
                                minWidth
                        }
                    }
                    // Setting the layout params again makes the view lay itself out with the new
                    // margin.
                    hintTextView.layoutParams = layoutParams
                }
            }
        })
    }

    /**
     * One listener serves the hint, cancel button and nav button, so the caller must tell them
     * apart by the view it receives.
     */
    override fun setOnclickListener(clickListener: View.OnClickListener) {
        hintTextView.isClickable = true
        hintTextView.setOnClickListener(clickListener)
        cancelButton.setOnClickListener(clickListener)

        val navButton = innerSearchView.navButton
        navButton.isClickable = true
        navButton.setOnClickListener(clickListener)
    }

    override fun setTextSizeLevel(searchViewTextSize: Int) {
        unfocusSearchInput()
    }

    override val innerSearchView: InnerSearchView
        get() = mSearchView

    override fun isSearchOpen(): Boolean {
        return useRotateAnimation
    }

    override fun <T : ViewGroup> initView(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int,
        container: T
    ) {

        // With a container given, View.inflate attaches the inflated layout to it, and the views
        // below are looked up in that tree.
        val view =
            View.inflate(context, R.layout.nx_search_view_layout_theme3, container)

        mSearchView = view.findViewById(R.id.animated_search_view)
        searchIcon = view.findViewById(R.id.animated_search_icon)
        hintTextView = view.findViewById(R.id.animated_hint)
        cancelButton = view.findViewById(R.id.animated_cancel_button)
        mCancelDivider = view.findViewById(R.id.cancel_divider)

        // The typed array is read for all attributes below and recycled at the end of this method.
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.NearSearchView,
            defStyle,
            0
        )
        if (a.hasValue(R.styleable.NearSearchView_nxSearchBackground)) {
            innerSearchView.background = NearDrawableUtil.b(
                context,
                a,
                R.styleable.NearSearchView_nxSearchBackground
            )
        } else {
            innerSearchView.setBackgroundColor(
                context.resources.getColor(
                    R.color.NXcolor_search_view_search_background
                )
            )
        }
        val autoFindEditText: AutoCompleteTextView? = innerSearchView.searchAutoComplete
        // The int overload of setTextCursorDrawable exists only from Android Q on, so older
        // versions keep their default cursor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && autoFindEditText != null) {
            autoFindEditText.setTextCursorDrawable(R.drawable.nx_cursor_default)
        }
        val inputTextSize = a.getDimensionPixelSize(
            R.styleable.NearSearchView_nxInputTextSize,
            context.resources.getDimensionPixelSize(R.dimen.NXcolor_search_view_input_text_size)
        )
        autoFindEditText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputTextSize.toFloat())
        //取消按住和text不重叠
        val textCancelPadding = context.resources.getDimensionPixelSize(R.dimen.NXcolor_search_view_cancel_margin)
        // End padding stops typed text from running under the cancel button.
        autoFindEditText?.setPaddingRelative(0, 0, textCancelPadding, 0)

        val textColor = a.getColor(
            R.styleable.NearSearchView_nxInputTextColor,
            context.resources.getColor(R.color.NXcolor_search_view_input_text_color)
        )
        autoFindEditText?.setTextColor(textColor)
        val hintColor = a.getColor(
            R.styleable.NearSearchView_nxInputHintTextColor,
            context.resources.getColor(R.color.NXcolor_search_view_hint_color)
        )
        autoFindEditText?.setHintTextColor(hintColor)

        var hintColorList = if (a.hasValue(R.styleable.NearSearchView_nxNormalHintColor)) {
            a.getColorStateList(R.styleable.NearSearchView_nxNormalHintColor)
        } else {
            context.resources.getColorStateList(R.color.nx_color_search_view_hint_color_selector)
        }
        hintTextView.setHintTextColor(hintColorList)
        hintTextView.setTextColor(hintColorList)
        val hintTextSize = hintTextView.textSize
        // The hint's current pixel size is passed through ChangeTextUtil with the font scale and
        // level 2, then applied in pixels so no further system scaling is added.
        val scaledHintTextSize = ChangeTextUtil.getSuitableFontSize(
            hintTextSize,
            context.resources.configuration.fontScale, 2
        )
        hintTextView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            scaledHintTextSize
        )

        if (a.hasValue(R.styleable.NearSearchView_nxNormalBackground)) {
            hintTextView.setBackgroundDrawable(
                NearDrawableUtil.b(
                    context,
                    a,
                    R.styleable.NearSearchView_nxNormalBackground
                )
            )
        }

        if (a.hasValue(R.styleable.NearSearchView_nxSearchHint)) {
            setQueryHint2(a.getString(R.styleable.NearSearchView_nxSearchHint))
        }

        if (a.hasValue(R.styleable.NearSearchView_nxColorSearchIcon)) {
            searchIcon.setImageDrawable(
                NearDrawableUtil.b(
                    context, a,
                    R.styleable.NearSearchView_nxColorSearchIcon
                )
            )
        } else {
            searchIcon.setImageDrawable(
                NearDrawableUtil.a(
                    context,
                    R.drawable.nx_ic_search
                )
            )
        }

        // The default of 0 is never used, because getColor runs only when the attribute is
        // present.
        if (a.hasValue(R.styleable.NearSearchView_nxCancelTextColor)) {
            cancelButton.setTextColor(
                a.getColor(
                    R.styleable.NearSearchView_nxCancelTextColor,
                    0
                )
            )
        }
        if (a.hasValue(R.styleable.NearSearchView_nxCancelText)) {
            cancelButton.text = a.getString(R.styleable.NearSearchView_nxCancelText)
        } else {
            cancelButton.setText(R.string.NXcolor_search_view_text)
        }

        val textSize = cancelButton.textSize
        val searchViewCancelTextSize = ChangeTextUtil.getSuitableFontSize(textSize, context.resources.configuration.fontScale, 2)
        cancelButton.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            searchViewCancelTextSize
        )

        if (a.hasValue(R.styleable.NearSearchView_nxCancelDivider)) {
            val cancelDividerDrawable =
                NearDrawableUtil.b(context, a, R.styleable.NearSearchView_nxCancelDivider)
            // The divider keeps its layout image when the attribute yields no drawable.
            cancelDividerDrawable?.let {
                mCancelDivider.setImageDrawable(cancelDividerDrawable)
            }
        }

        // Safe calls are used because the lookup returns null if the layout has no view with this
        // id.
        val closeButton = innerSearchView.findViewById<ImageView>(R.id.search_close_btn)
        closeButton?.setImageDrawable(
            NearDrawableUtil.a(
                context,
                R.drawable.nx_color_edit_text_delete_icon_normal
            )
        )

        a.recycle()
    }

}
