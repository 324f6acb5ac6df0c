/*
 * Drives a search bar that switches between a collapsed look (search icon plus hint label) and an
 * expanded look (query field plus cancel button and divider). initView inflates the layout, binds
 * the five views and styles them from the NearSearchView attributes. It must run before any other
 * member, because the view fields are lateinit. setStartMargin with 1 or 0 starts the animated
 * expand or collapse, setMode jumps straight to the same end states, and both report through the
 * inherited open/close start and end actions while keeping the inherited state at 1 when expanded
 * and 0 when collapsed.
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
import kotlin.NoWhenBranchMatchedException

class NearSearchViewTheme4 : NearSearchViewDelegate() {

    companion object {

        /**
         * Returned unchanged by getMaxWidth.
         */
        private const val VALUE_OF_MAX_WIDTH = 0x10

    }

    /**
     * Cached horizontal pivot for the search icon's Y rotation; 0 means not yet computed, so both
     * rotate methods compute it on first use and reuse it. LTR with icon left 24 gives -24, the
     * parent's left edge; RTL with view width 300, icon right 280 and icon width 24 gives 300 -
     * 280 + 24 = 44.
     */
    private var pivotX = 0
    /**
     * Set by setIconified; true picks the rotate animations for the icon, false the fade ones, and
     * isSearchOpen returns it.
     */
    private var useRotateAnimation = true

    private lateinit var mCancelDivider: ImageView
    private lateinit var hintTextView: TextView
    private lateinit var searchIcon: ImageView
    private lateinit var cancelButton: Button
    private lateinit var mSearchView: InnerSearchView

    /**
     * Alpha is zeroed before the view becomes visible so the label never flashes at full opacity;
     * setListener(null) drops the listener fadeOutHint left on the shared animator, which would
     * otherwise hide the label again when this fade ends.
     */
    private fun fadeInHint() {
        hintTextView.alpha = 0f
        hintTextView.visibility = View.VISIBLE

        hintTextView.animate().alpha(1f).setDuration(animationDuration).setListener(null).start()
    }

    /**
     * The label is set to GONE only when the fade ends, so it stays visible while fading.
     */
    private fun fadeOutHint() {
        hintTextView.animate().alpha(0f).setDuration(animationDuration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    hintTextView.visibility = View.GONE
                }
            }).start()
    }

    /**
     * Listener on the cancel button's fade reports the open start and end actions for the whole
     * expand, since the other expand animations carry no callbacks.
     */
    private fun showCancelButton() {
        cancelButton.alpha = 0f
        cancelButton.visibility = View.VISIBLE
        mCancelDivider.visibility = View.VISIBLE
        cancelButton.animate().alpha(1f).setDuration(animationDuration)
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
     * Forces alpha 1 and VISIBLE because collapseSearch has just made the button and divider
     * INVISIBLE; both become GONE and closeEndAction runs only when the fade finishes.
     */
    private fun hideCancelButton() {
        cancelButton.alpha = 1f
        cancelButton.visibility = View.VISIBLE
        mCancelDivider.visibility = View.VISIBLE
        cancelButton.animate().alpha(0f).setDuration(animationDuration)
            .setListener(object : AnimatorListenerAdapter() {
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

    /**
     * Starts the icon turned 80 degrees about Y and turns it flat; the end listener pins rotationY
     * to 0 in case the animation ends early.
     */
    private fun rotateSearchIconIn() {
        if (pivotX == 0) {
            val isRtl = NearViewUtil.isRtl(innerSearchView)
            pivotX = if (isRtl) {
                innerSearchView.width - searchIcon.right + searchIcon.width
            } else {
                -searchIcon.left
            }
        }
        searchIcon.visibility = View.VISIBLE
        searchIcon.pivotX = pivotX.toFloat()
        searchIcon.rotationY = 80f
        searchIcon.animate()
            .setDuration(animationDuration)
            .rotationY(0f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    searchIcon.rotationY = 0f
                }
            }).start()
    }

    /**
     * Turns the icon to 80 degrees and then removes it from layout with GONE; rotationY stays at
     * 80 until rotateSearchIconIn or setMode resets it.
     */
    private fun rotateSearchIconOut() {
        if (pivotX == 0) {
            val isRtl = NearViewUtil.isRtl(innerSearchView)
            pivotX = if (isRtl) {
                innerSearchView.width - searchIcon.right + searchIcon.width
            } else {
                -searchIcon.left
            }
        }
        searchIcon.pivotX = pivotX.toFloat()
        searchIcon.animate()
            .setDuration(animationDuration)
            .rotationY(80f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    searchIcon.visibility = View.GONE
                }
            }).start()
    }


    /**
     * Pivot and rotation are reset so a rotation left by the rotate path does not skew the faded
     * icon; alpha animates up from whatever value fadeSearchIconOut left.
     */
    private fun fadeSearchIconIn() {
        searchIcon.pivotX = 0F
        searchIcon.rotationY = 0F

        searchIcon.visibility = View.VISIBLE
        searchIcon.animate()
            .setDuration(animationDuration)
            .alpha(1f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    searchIcon.visibility = View.VISIBLE
                }
            }).start()
    }

    /**
     * Ends as INVISIBLE, so unlike rotateSearchIconOut the icon keeps its layout space.
     */
    private fun fadeSearchIconOut() {
        searchIcon.pivotX = 0F
        searchIcon.rotationY = 0F

        searchIcon.animate().setDuration(animationDuration).alpha(0f).setListener(object :
            AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                searchIcon.visibility = View.INVISIBLE
            }
        }).start()
    }

    /**
     * Alpha is zeroed before showing so the field fades in from transparent.
     */
    private fun fadeSearchViewIn() {
        innerSearchView.alpha = 0f
        innerSearchView.visibility = View.VISIBLE
        innerSearchView.animate().alpha(1f).setDuration(animationDuration).start()
    }

    /**
     * No end listener: the field stays VISIBLE at alpha 0 after this fade.
     */
    private fun fadeSearchViewOut() {
        innerSearchView.alpha = 1f
        innerSearchView.visibility = View.VISIBLE
        innerSearchView.animate().alpha(0f).setDuration(animationDuration).start()
    }


    /**
     * running.compareAndSet lets only one call proceed while the flag is false and sets it, so a
     * repeat call while it is set returns without animating. State becomes 1 before any animation
     * starts.
     */
    private fun expandSearch() {
        if (!running.compareAndSet(false, true)) {
            return
        }
        state.set(1)
        if (useRotateAnimation) {
            rotateSearchIconOut()
        } else {
            fadeSearchIconOut()
        }
        fadeOutHint()
        fadeSearchViewIn()
        showCancelButton()
    }

    /**
     * Same running guard as expandSearch; state becomes 0 first. The cancel button and divider are
     * made INVISIBLE and then hideCancelButton at once sets them VISIBLE at alpha 1 to fade them
     * out.
     */
    private fun collapseSearch() {
        if (!running.compareAndSet(false, true)) {
            return
        }
        state.set(0)
        cancelButton.visibility = View.INVISIBLE
        mCancelDivider.visibility = View.INVISIBLE
        if (useRotateAnimation) {
            rotateSearchIconIn()
        } else {
            fadeSearchIconIn()
        }
        fadeInHint()
        fadeSearchViewOut()
        hideCancelButton()
    }

    /**
     * Only stores the flag; no view changes until the next expand or collapse.
     */
    override fun setIconified(iconified: Boolean) {
        useRotateAnimation = iconified
    }

    /**
     * Sets both the collapsed hint label and the query field's own hint.
     */
    override fun setQueryHint2(hint: CharSequence?) {
        hintTextView.text = hint
        innerSearchView.queryHint = hint
    }

    /**
     * The argument is applied as the hint label's text colour; no width is changed.
     */
    override fun setMaxWidth(width: Int) {
        hintTextView.setTextColor(width)
    }

    override fun addOnAnimationListener(onAnimationListener: NearSearchView.OnAnimationListener) {
        this.onAnimationListener = onAnimationListener
    }

    /**
     * Creates the list on first use; duplicates are added again.
     */
    override fun addOnStateChangeListener(onStateChangeListener: NearSearchView.OnStateChangeListener) {
        if (stateChangeListeners != null) {
            stateChangeListeners!!.add(onStateChangeListener)
        } else {
            val listeners = ArrayList<NearSearchView.OnStateChangeListener>()
            stateChangeListeners = listeners
            listeners.add(onStateChangeListener)
        }
    }

    /**
     * Same value returns with no callbacks. Unlike setStartMargin, any value other than 1 takes
     * the collapsed branch, e.g. setMode(2) stores 2 and shows the collapsed look. Both branches
     * run the start and end actions back to back with no animation.
     */
    override fun setMode(mode: Int) {
        if (state.get() == mode) return
        state.set(mode)
        if (mode == 1) {
            innerSearchView.alpha = 1f
            cancelButton.alpha = 1f
            innerSearchView.visibility = View.VISIBLE
            cancelButton.visibility = View.VISIBLE
            mCancelDivider.visibility = View.VISIBLE
            hintTextView.visibility = View.GONE
            searchIcon.visibility = View.INVISIBLE
            openStartAction.run()
            openEndAction.run()
        } else {
            innerSearchView.alpha = 1f
            searchIcon.rotationY = 0f
            searchIcon.alpha = 1f
            hintTextView.alpha = 1f
            // Clears the query without submitting it.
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

    /**
     * Returns the animation-style flag from setIconified, not the inherited state.
     */
    override fun isSearchOpen(): Boolean {
        return useRotateAnimation
    }

    /**
     * The level is ignored; only the inherited unfocusSearchInput runs.
     */
    override fun setTextSizeLevel(level: Int) {
        unfocusSearchInput()
    }

    override val innerSearchView: InnerSearchView
        get() = mSearchView

    /**
     * Views are bound first because every styling step below writes to them; the TypedArray is
     * read throughout and recycled at the end.
     */
    override fun <T : ViewGroup> initView(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        group: T
    ) {
        val root = View.inflate(context, R.layout.nx_search_view_layout_theme1, group)
        mSearchView = root.findViewById(R.id.animated_search_view)
        searchIcon = root.findViewById(R.id.animated_search_icon)
        hintTextView = root.findViewById(R.id.animated_hint)
        cancelButton = root.findViewById(R.id.animated_cancel_button)
        mCancelDivider = root.findViewById(R.id.cancel_divider)
        val ta = context.obtainStyledAttributes(
            attrs,
            R.styleable.NearSearchView,
            defStyleAttr,
            0
        )

        if (ta.hasValue(R.styleable.NearSearchView_nxSearchBackground)) {
            innerSearchView.background = NearDrawableUtil.getTypedArrayDrawable(
                context,
                ta,
                R.styleable.NearSearchView_nxSearchBackground
            )
        } else {
            innerSearchView.setBackgroundColor(
                context.resources.getColor(R.color.NXcolor_search_view_search_background)
            )
        }
        val searchAutoComplete = innerSearchView.searchAutoComplete
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // setTextCursorDrawable requires API 29
            searchAutoComplete?.setTextCursorDrawable(R.drawable.nx_cursor_default)
        }
        // getDimensionPixelSize already yields pixels, so the size is applied with COMPLEX_UNIT_PX
        // to avoid a second scaling.
        val inputTextSize: Int = ta.getDimensionPixelSize(
            R.styleable.NearSearchView_nxInputTextSize,
            context.resources.getDimensionPixelSize(R.dimen.NXcolor_search_view_input_text_size)
        )
        searchAutoComplete?.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputTextSize.toFloat())
        val cancelMargin =
            context.resources.getDimensionPixelSize(R.dimen.NXcolor_search_view_cancel_margin)
        // End padding equal to the cancel margin keeps typed text clear of the field's end edge.
        searchAutoComplete?.setPaddingRelative(0, 0, cancelMargin, 0)
        val inputTextColor = ta.getColor(
            R.styleable.NearSearchView_nxInputTextColor,
            context.resources.getColor(R.color.NXcolor_search_view_input_text_color)
        )
        searchAutoComplete?.setTextColor(inputTextColor)
        val inputHintTextColor = ta.getColor(
            R.styleable.NearSearchView_nxInputHintTextColor,
            context.resources.getColor(R.color.NXcolor_search_view_hint_color)
        )
        searchAutoComplete?.setHintTextColor(inputHintTextColor)
        // Uses the attribute's colour state list when present, otherwise the default selector; the
        // same list serves as both hint and text colour of the label.
        val result = if (ta.hasValue(R.styleable.NearSearchView_nxNormalHintColor)) {
            ta.getColorStateList(R.styleable.NearSearchView_nxNormalHintColor)
        } else when (ta.hasValue(R.styleable.NearSearchView_nxNormalHintColor)) {
            false -> context.resources.getColorStateList(R.color.nx_color_search_view_hint_color_selector)
            true -> throw NoWhenBranchMatchedException()
        }
        hintTextView.setHintTextColor(result)
        hintTextView.setTextColor(result)
        // The label's current size is rescaled against the system font scale through
        // ChangeTextUtil (third argument 2) and set back in pixels, so Android does not apply the
        // font scale again.
        val chTextSize = hintTextView.textSize
        val settedHintTextSize = ChangeTextUtil.getScaledTextSize(
            chTextSize,
            context.resources.configuration.fontScale,
            2
        )
        hintTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, settedHintTextSize)

        if (ta.hasValue(R.styleable.NearSearchView_nxNormalBackground)) {
            hintTextView.setBackgroundDrawable(
                NearDrawableUtil.getTypedArrayDrawable(
                    context,
                    ta,
                    R.styleable.NearSearchView_nxNormalBackground
                )
            )
        }
        // Goes through setQueryHint2 so the label and the query field get the same hint.
        if (ta.hasValue(R.styleable.NearSearchView_nxSearchHint)) {
            val searchHint = ta.getString(R.styleable.NearSearchView_nxSearchHint)
            setQueryHint2(searchHint)
        }
        if (ta.hasValue(R.styleable.NearSearchView_nxColorSearchIcon)) {
            searchIcon.setImageDrawable(
                NearDrawableUtil.getTypedArrayDrawable(
                    context,
                    ta,
                    R.styleable.NearSearchView_nxColorSearchIcon
                )
            )
        } else {
            searchIcon.setImageDrawable(NearDrawableUtil.getDrawable(context, R.drawable.nx_ic_search))
        }
        if (ta.hasValue(R.styleable.NearSearchView_nxCancelTextColor)) {
            // The 0 default is never used because hasValue is checked first.
            cancelButton.setTextColor(ta.getColor(R.styleable.NearSearchView_nxCancelTextColor, 0))
        }
        if (ta.hasValue(R.styleable.NearSearchView_nxCancelText)) {
            val cancelText = ta.getString(R.styleable.NearSearchView_nxCancelText)
            cancelButton.text = cancelText
        } else {
            cancelButton.setText(R.string.NXcolor_search_view_text)
        }
        // Same font-scale rescaling as the hint label, applied to the cancel text.
        val btnSetedTextSize = ChangeTextUtil.getScaledTextSize(
            cancelButton.textSize,
            context.resources.configuration.fontScale,
            2
        )
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnSetedTextSize)
        if (ta.hasValue(R.styleable.NearSearchView_nxCancelDivider)) {
            val divider =
                NearDrawableUtil.getTypedArrayDrawable(
                    context,
                    ta,
                    R.styleable.NearSearchView_nxCancelDivider
                )
            // A null drawable leaves the divider image from the layout in place.
            if (divider != null) {
                mCancelDivider.setImageDrawable(divider)
            }
        }
        // Nullable lookup: when the close button is absent no icon is set.
        val clearButton: ImageView? =
            innerSearchView.findViewById(R.id.search_close_btn)
        clearButton?.setImageDrawable(NearDrawableUtil.getDrawable(context, R.drawable.nx_color_edit_text_delete_icon_normal))
        // Recycled after the last read; the TypedArray must not be touched after this.
        ta.recycle()
    }

    override fun getMaxWidth(): Int {
        return VALUE_OF_MAX_WIDTH
    }

    /**
     * Intentionally left empty; the level has no effect here.
     */
    override fun setHintLevel(level: Int) {

    }

    /**
     * One listener is shared by the hint label, cancel button and nav button, so callers tell them
     * apart by the View passed to onClick.
     */
    override fun setOnclickListener(listener: View.OnClickListener) {
        hintTextView.isClickable = true
        hintTextView.setOnClickListener(listener)
        cancelButton.setOnClickListener(listener)
        val navButton: ImageView = innerSearchView.navButton
        navButton.isClickable = true
        navButton.setOnClickListener(listener)
    }

    /**
     * Posted so it runs after layout, when the toolbar's children have real widths. The first
     * ActionMenuView's width plus item spacing becomes the hint label's end-side margin, e.g. 96 +
     * 8 = 104 as rightMargin in LTR or leftMargin in RTL. A null toolbar, no menu view or a zero
     * width leaves the margins untouched.
     */
    override fun attachToolbar(view: View, toolbar: Toolbar?) {
        view.post(object : Runnable {
            override fun run() {
                if (toolbar == null) return
                var actionMenuWidth = -1
                for (i in 0 until toolbar.childCount) {
                    if (toolbar.getChildAt(i) is ActionMenuView) {
                        actionMenuWidth = toolbar.getChildAt(i).width
                        break
                    }
                }
                if ((actionMenuWidth <= 0)) {
                    return
                }
                actionMenuWidth +=
                    view.resources.getDimensionPixelSize(R.dimen.NXcolor_actionbar_menuitemview_item_spacing)
                val params = hintTextView.layoutParams
                if (params is ViewGroup.MarginLayoutParams) {
                    if (NearViewUtil.isRtl(toolbar)) {
                        params.leftMargin = actionMenuWidth
                    } else {
                        params.rightMargin = actionMenuWidth
                    }
                }
                // Reassigning the params makes the label lay out again with the new margin.
                hintTextView.layoutParams = params
            }
        })
    }

    /**
     * Only 1 shows the cancel button and divider; any other value changes nothing and nothing is
     * hidden here.
     */
    override fun setNavIconRes(iconRes: Int) {
        if (iconRes == 1) {
            cancelButton.visibility = View.VISIBLE
            mCancelDivider.visibility = View.VISIBLE
        }
    }

    /**
     * Same-state requests are ignored; 1 expands and 0 collapses with animation, other values do
     * nothing. expandSearch or collapseSearch may still return early through their running guard.
     */
    override fun setStartMargin(start: Int) {
        if (state.get() == start) return
        if (start == 1) {
            expandSearch()
        } else if (start == 0) {
            collapseSearch()
        }
    }

    /**
     * The value is used as the cancel button's text colour.
     */
    override fun setEndMargin(end: Int) {
        cancelButton.setTextColor(end)
    }

    /**
     * Sets the query field's hint colour; !! throws NullPointerException when searchAutoComplete
     * is null.
     */
    override fun setTextColorRes(textColor: Int) {
        innerSearchView.searchAutoComplete!!.setHintTextColor(textColor)
    }

    /**
     * Enables or disables the icon, hint label and cancel button; the query field itself is not
     * changed.
     */
    override fun setEditable(editable: Boolean) {
        searchIcon.isEnabled = editable
        hintTextView.isEnabled = editable
        cancelButton.isEnabled = editable
    }

}
