/*
 * Inflates a search bar into a given parent, styles its parts from NearSearchView attributes, and
 * switches it between a closed look (search icon and hint shown) and an open look (input field,
 * cancel button and divider shown). initView must run before any other method, because it is the
 * only place the lateinit views are assigned. setStartMargin drives the animated switch through
 * enterSearchMode and exitSearchMode, which run only when the inherited running flag can move from
 * false to true. setMode jumps straight to either look with no animation. Both paths record the
 * look in the inherited state, 1 for open and 0 for closed, and fire the inherited open or close
 * actions.
 */
package com.heytap.nearx.uikit.internal.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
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

class NearSearchViewTheme2 : NearSearchViewDelegate() {

    /**
     * The search input view from the inflated layout; it is shown in the open look and faded or
     * hidden in the closed one.
     */
    private lateinit var mSearchView: InnerSearchView

    /**
     * The icon shown in the closed look; it is either rotated about the Y axis or faded, as
     * animationEnabled selects.
     */
    private lateinit var searchIcon: ImageView

    /**
     * The hint shown in the closed look; its text is kept equal to the input's query hint by
     * setQueryHint2.
     */
    private lateinit var hintTextView: TextView

    private lateinit var cancelButton: Button

    /**
     * Shown and hidden together with cancelButton, so the two stay in step.
     */
    private lateinit var mCancelDivider: ImageView

    /** 是否使用旋转动画 */
    private var animationEnabled = true

    /** icon 图标的旋转原点 */
    private var iconPivotX = 0

    /**
     * Inflates the layout with mParent as the root, so the views are added to the parent, and
     * reads every style value from one TypedArray. The array is recycled at the end, so any
     * attribute read must come before that recycle call.
     */
    override fun <T : ViewGroup> initView(
            context: Context,
            attrs: AttributeSet?,
            defStyleAttr: Int,
            mParent: T
    ) {

        /** load searchview view */
        View.inflate(context, R.layout.nx_search_view_layout_theme1, mParent).apply {

                    mSearchView = findViewById(R.id.animated_search_view)
                    searchIcon = findViewById(R.id.animated_search_icon)
                    hintTextView = findViewById(R.id.animated_hint)
                    cancelButton = findViewById(R.id.animated_cancel_button)
                    mCancelDivider = findViewById(R.id.cancel_divider)

                    // The default style resource is 0, so values come only from attrs and the
                    // theme attribute defStyleAttr.
                    val arr = context.obtainStyledAttributes(
                            attrs,
                            R.styleable.NearSearchView,
                            defStyleAttr, 0
                    )

                    /** initSearchViewBackground */
                    if (arr.hasValue(R.styleable.NearSearchView_nxSearchBackground)) {
                        // The drawable returned by NearDrawableUtil.b for this attribute replaces
                        // the background; without the attribute a flat color resource is used
                        // instead.
                        mSearchView.background = NearDrawableUtil.b(
                                context, arr,
                                R.styleable.NearSearchView_nxSearchBackground
                        )
                    } else {
                        mSearchView.setBackgroundColor(
                                context.resources
                                        .getColor(R.color.NXcolor_search_view_search_background)
                        )
                    }

                    /** initInputTextCursor */
                    val mInputTextView = mSearchView.searchAutoComplete

                    // setTextCursorDrawable(int) exists only from API 29, so older devices keep
                    // the default cursor.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && mInputTextView != null) {
                        mInputTextView
                                .setTextCursorDrawable(R.drawable.nx_cursor_default)
                    }

                    // Falls back to the library dimension when the attribute is absent; the value
                    // is in pixels, hence COMPLEX_UNIT_PX below.
                    var dimensionPixelSize = arr.getDimensionPixelSize(
                            R.styleable.NearSearchView_nxInputTextSize,
                            context.resources
                                    .getDimensionPixelSize(R.dimen.NXcolor_search_view_input_text_size)
                    )

                    mInputTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimensionPixelSize.toFloat())
                    // The same variable is reused for the cancel margin, which becomes end padding
                    // on the input so the text stops short of that margin.
                    dimensionPixelSize = context.resources
                            .getDimensionPixelSize(R.dimen.NXcolor_search_view_cancel_margin)
                    mInputTextView?.setPaddingRelative(0, 0, dimensionPixelSize, 0)
                    var color = arr.getColor(
                            R.styleable.NearSearchView_nxInputTextColor,
                            context.resources.getColor(R.color.NXcolor_search_view_input_text_color)
                    )
                    mInputTextView?.setTextColor(color)
                    color = arr.getColor(
                            R.styleable.NearSearchView_nxInputHintTextColor,
                            context.resources.getColor(R.color.NXcolor_search_view_hint_color)
                    )
                    mInputTextView?.setHintTextColor(color)

                    // A color state list lets the hint's color follow its view state, for example
                    // when setEditable disables it.
                    val colorStateList = if (arr.hasValue(R.styleable.NearSearchView_nxNormalHintColor))
                        arr.getColorStateList(R.styleable.NearSearchView_nxNormalHintColor)
                    else context.resources.getColorStateList(R.color.nx_color_search_view_hint_color_selector)

                    /** initNormalHintColor */
                    hintTextView.setHintTextColor(colorStateList)
                    // The same list is set for both text and hint color, so the hint view looks
                    // the same whether or not it holds text.
                    hintTextView.setTextColor(colorStateList)

                    // The current pixel size and the font scale are passed with 2 to
                    // getSuitableFontSize, and the result is applied in pixels.
                    var textSize = hintTextView.textSize
                    textSize = ChangeTextUtil.getSuitableFontSize(
                    textSize,
                    context.resources.configuration.fontScale,
                    2
            )
                    hintTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

                    if (arr.hasValue(R.styleable.NearSearchView_nxNormalBackground)) {
                        hintTextView.setBackgroundDrawable(NearDrawableUtil.b(
                        context, arr,
                        R.styleable.NearSearchView_nxNormalBackground
                ))
                    } else {
                        hintTextView.setBackgroundResource(
                                R.drawable.nx_color_searchview_ex_background)
                    }

                    /** initSearchHint */
                    if (arr.hasValue(
                                    R.styleable.NearSearchView_nxSearchHint)) {
                        // The hint is set on both the hint view and the input through
                        // setQueryHint2, so the two stay equal.
                        setQueryHint2(arr.getString(R.styleable.NearSearchView_nxSearchHint))
                    }

                    /** initSearchIcon */
                    if (arr.hasValue(R.styleable.NearSearchView_nxColorSearchIcon)) {
                        searchIcon.setImageDrawable(
                                NearDrawableUtil.b(context, arr,
                                        R.styleable.NearSearchView_nxColorSearchIcon)
                        )
                    } else {
                        searchIcon.setImageDrawable(
                        NearDrawableUtil.a(context, R.drawable.nx_ic_search)
                )
                    }

                    /** initCancelButton */
                    if (arr.hasValue(R.styleable.NearSearchView_nxCancelTextColor)) {
                        // Only set when the attribute exists, so the TRANSPARENT fallback is never
                        // used and the layout's own color stays otherwise.
                        cancelButton.setTextColor(
                                arr.getColor(
                                        R.styleable.NearSearchView_nxCancelTextColor,
                                        Color.TRANSPARENT
                                )
                        )
                    }

                    if (arr.hasValue(R.styleable.NearSearchView_nxCancelText)) {
                        cancelButton.text = arr.getString(
                        R.styleable.NearSearchView_nxCancelText
                )
                    } else {
                        cancelButton.setText(R.string.NXcolor_search_view_text)
                    }

                    textSize = cancelButton.textSize
                    textSize = ChangeTextUtil.getSuitableFontSize(
                    textSize,
                    context.resources.configuration.fontScale,
                    2
            )
                    cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

                    /** initCancelButtonDivider */
                    if (arr.hasValue(R.styleable.NearSearchView_nxCancelDivider)) {
                        // The divider keeps the layout's image when the attribute is present but
                        // gives a null drawable.
                        val drawable: Drawable? = NearDrawableUtil.b(
                            context, arr,
                            R.styleable.NearSearchView_nxCancelDivider
                    )
                        drawable?.run {
                            mCancelDivider.setImageDrawable(drawable)
                        }
                    }

                    // Looks up the close button inside the input view and replaces its image when
                    // it is found.
                    val mCloseButton: ImageView? = mSearchView.findViewById(R.id.search_close_btn)
                    mCloseButton?.setImageDrawable(NearDrawableUtil
                            .a(context, R.drawable.nx_search_clear_selector))

                    arr.recycle()

                }

    }

    /**
     * 展示 hint view
     */
    private fun showHint() {
        // Starting from 0 alpha makes the fade run from fully hidden each time.
        hintTextView.alpha = 0F
        hintTextView.visibility = View.VISIBLE
        // setListener(null) drops the listener hideHint left on this animator; without it that
        // listener would set the hint to GONE at the end of this fade-in.
        hintTextView
                .animate()
                .alpha(1F)
                .setDuration(animationDuration.toLong())
                .setListener(null)
                .start()
    }

    /**
     * 隐藏 hint view
     */
    private fun hideHint() {
        // The hint becomes GONE only when the fade ends, so it stays laid out while it fades.
        hintTextView
                .animate()
                .alpha(0F)
                .setDuration(animationDuration.toLong())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        hintTextView.visibility = View.GONE
                    }
                })
                .start()
    }

    /**
     * 展示取消按钮
     */
    private fun showCancelButton() {
        cancelButton.alpha = 0F
        cancelButton.visibility = View.VISIBLE
        mCancelDivider.visibility = View.VISIBLE
        // The open actions are tied to this fade: openStartAction runs when it starts and
        // openEndAction when it ends.
        cancelButton
                .animate()
                .alpha(1F)
                .setDuration(animationDuration.toLong())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        openStartAction.run()
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        openEndAction.run()
                    }
                })
                .start()
    }

    /**
     * 隐藏取消按钮
     */
    private fun hideCancelButton() {
        // Resetting alpha to 1 and showing both views makes the fade start from fully visible,
        // even right after exitSearchMode made them INVISIBLE.
        cancelButton.alpha = 1F
        cancelButton.visibility = View.VISIBLE
        mCancelDivider.visibility = View.VISIBLE
        cancelButton
                .animate()
                .alpha(0F)
                .setDuration(animationDuration.toLong())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        closeStartAction.run()
                    }

                    // Both views are hidden before closeEndAction runs, so that action sees the
                    // final closed layout.
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        cancelButton.visibility = View.GONE
                        mCancelDivider.visibility = View.GONE
                        closeEndAction.run()
                    }
                })
                .start()
    }

    /**
     * Y 轴旋转进入搜索 icon
     */
    private fun rotateIconIn() {
        // The pivot is worked out once and cached; a result of 0 is taken as not yet computed and
        // recomputed on the next call. LTR example: icon left 40 gives pivot -40, a point 40 px
        // before the icon's left edge. RTL example: search view width 1000, icon right 960 and
        // width 24 give 1000 - 960 + 24 = 64, a point 40 px past the icon's right edge.
        if (iconPivotX == 0) {
            // RTL 需要处理 rect
            iconPivotX = if (!NearViewUtil.isRtl(mSearchView)) {
                -searchIcon.left
            } else {
                mSearchView.width - searchIcon.right + searchIcon.width
            }
        }

        searchIcon.visibility = View.VISIBLE
        searchIcon.pivotX = iconPivotX.toFloat()
        // The icon starts turned 80 degrees and turns back to face the user.
        searchIcon.rotationY = 80F
        searchIcon
                .animate()
                .setDuration(animationDuration.toLong())
                .rotationY(0F)
                .setListener(object : AnimatorListenerAdapter() {
                    // Forces the final angle to exactly 0 when the rotation ends.
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        searchIcon.rotationY = 0F
                    }
                })
                .start()
    }

    /**
     * Y 轴旋转离开搜索 icon
     */
    private fun rotateIconOut() {
        if (iconPivotX == 0) {
            // RTL 需要处理 rect
            iconPivotX = if (!NearViewUtil.isRtl(mSearchView)) {
                -searchIcon.left
            } else {
                mSearchView.width - searchIcon.right + searchIcon.width
            }
        }

        // Turns the icon to 80 degrees about the cached pivot, then makes it GONE so it takes no
        // space.
        searchIcon.pivotX = iconPivotX.toFloat()
        searchIcon.animate()
                .setDuration(animationDuration.toLong())
                .rotationY(80F)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        searchIcon.visibility = View.GONE
                    }
                })
                .start()
    }

    private fun fadeIconIn() {
        // Pivot and rotation are reset so that a rotation left from rotateIconOut does not remain
        // while the icon fades.
        searchIcon.pivotX = 0F
        searchIcon.rotationY = 0F
        searchIcon.visibility = View.VISIBLE
        searchIcon
                .animate()
                .setDuration(animationDuration.toLong())
                .alpha(1F)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        searchIcon.visibility = View.VISIBLE
                    }
                })
                .start()
    }

    /**
     * Unlike rotateIconOut, the icon ends INVISIBLE rather than GONE, so it keeps its space in the
     * layout.
     */
    private fun fadeIconOut() {
        searchIcon.pivotX = 0F
        searchIcon.rotationY = 0F
        searchIcon.animate()
                .setDuration(animationDuration.toLong())
                .alpha(0f)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        searchIcon.visibility = View.INVISIBLE
                    }
                })
                .start()
    }

    /**
     * The search view is made visible at alpha 0 first, so the fade-in runs from fully hidden.
     */
    private fun fadeInSearchView() {
        mSearchView.alpha = 0F
        mSearchView.visibility = View.VISIBLE
        mSearchView.animate()
                .alpha(1F)
                .setDuration(animationDuration.toLong())
                .start()
    }

    /**
     * The search view stays VISIBLE after fading to 0 alpha; setMode(0) is what sets it to GONE.
     */
    private fun fadeOutSearchView() {
        mSearchView.alpha = 1F
        mSearchView.visibility = View.VISIBLE
        mSearchView.animate()
                .alpha(0F)
                .setDuration(animationDuration.toLong())
                .start()
    }

    /**
     * The compareAndSet guard stops a second call from starting while running is true. State
     * becomes 1 before any animation starts, so a repeat setStartMargin(1) returns early.
     */
    private fun enterSearchMode() {
        if (running.compareAndSet(false, true)) {
            state.set(1)

            // animationEnabled chooses the rotation or the fade for the icon; the hint, search
            // view and cancel button animate the same way in both cases.
            if (animationEnabled) {
                rotateIconOut()
            } else {
                fadeIconOut()
            }

            hideHint()
            fadeInSearchView()
            showCancelButton()

        }
    }

    /**
     * Mirrors enterSearchMode with state 0. The INVISIBLE set on the cancel button and divider is
     * replaced by VISIBLE in hideCancelButton within the same call.
     */
    private fun exitSearchMode() {
        if (running.compareAndSet(false, true)) {
            state.set(0)

            cancelButton.visibility = View.INVISIBLE
            mCancelDivider.visibility = View.INVISIBLE

            if (animationEnabled) {
                rotateIconIn()
            } else {
                fadeIconIn()
            }
            showHint()
            fadeOutSearchView()
            hideCancelButton()
        }
    }

    /**
     * 设置 icon 是否使用旋转动画
     */
    override fun setIconified(iconified: Boolean) {
        // Sets animationEnabled, which chooses the rotation or the fade in the enter and exit
        // paths.
        animationEnabled = iconified
    }

    /**
     * 设置 hint text
     *
     * @param hint
     */
    override fun setQueryHint2(hint: CharSequence?) {
        hintTextView.text = hint
        mSearchView.queryHint = hint
    }

    /**
     * 设置 hint 颜色
     */
    override fun setMaxWidth(color: Int) {
        // Sets one plain color on the hint view, replacing the state list set in initView.
        hintTextView.setTextColor(color)
    }

    override fun getMaxWidth(): Int = 16

    override fun setHintLevel(level: Int) {
    }

    override fun addOnAnimationListener(listener: NearSearchView.OnAnimationListener) {
        // Keeps one listener; each call replaces the last.
        onAnimationListener = listener
    }

    override fun addOnStateChangeListener(onStateChangeListener: NearSearchView.OnStateChangeListener) {
        // The inherited list is created the first time a listener is added and reused after that.
        // The same listener can be added twice, because nothing checks for duplicates.
        val listeners = stateChangeListeners
        if (listeners != null) {
            listeners.add(onStateChangeListener)
        } else {
            val onStateChangeListeners: ArrayList<NearSearchView.OnStateChangeListener>? =
                    ArrayList()
            stateChangeListeners = onStateChangeListeners
            onStateChangeListeners?.add(onStateChangeListener)
        }
    }

    /**
     * Switches the look at once, with no animation and without touching running. Mode 1 opens. Any
     * other value, such as 0 or 2, closes. The start and end actions fire back to back.
     */
    override fun setMode(mode: Int) {
        if (state.get() == mode) {
            return
        }
        state.set(mode)

        if (mode == 1) {
            // Resets alpha because an earlier fade may have left the search view or the cancel
            // button at 0.
            mSearchView.alpha = 1F
            cancelButton.alpha = 1F
            mSearchView.visibility = View.VISIBLE
            cancelButton.visibility = View.VISIBLE
            mCancelDivider.visibility = View.VISIBLE
            hintTextView.visibility = View.GONE
            searchIcon.visibility = View.INVISIBLE
            openStartAction.run()
            openEndAction.run()
        } else {
            mSearchView.alpha = 1F
            // Clears rotation and alpha on the icon and the hint, so any state left by the rotate
            // or fade paths is undone.
            searchIcon.rotationY = 0F
            searchIcon.alpha = 1F
            hintTextView.alpha = 1F
            // Empties the query and passes false, so the empty query is not submitted.
            mSearchView.setQuery("", false)
            mSearchView.visibility = View.GONE
            cancelButton.visibility = View.GONE
            mCancelDivider.visibility = View.GONE
            hintTextView.visibility = View.VISIBLE
            searchIcon.visibility = View.VISIBLE
            closeStartAction.run()
            closeEndAction.run()
        }
    }

    override val innerSearchView: InnerSearchView
        get() = mSearchView

    /**
     * Returns the same animationEnabled flag that setIconified sets.
     */
    override fun isSearchOpen(): Boolean = animationEnabled

    override fun setTextSizeLevel(level: Int) {
        unfocusSearchInput()
    }

    /**
     * The hint, the cancel button and the navigation button share one listener, so the listener
     * must tell them apart by the view it receives.
     */
    override fun setOnclickListener(listener: View.OnClickListener) {
        hintTextView.isClickable = true
        hintTextView.setOnClickListener(listener)
        cancelButton.setOnClickListener(listener)
        val navButton = mSearchView.navButton
        navButton.isClickable = true
        navButton.setOnClickListener(listener)
    }

    override fun attachToolbar(view: View, toolbar: Toolbar?) {
        c@ run { }
        // Posted so that it runs after layout, when the toolbar's children have real widths.
        view.post(

                object : Runnable {
                    override fun run() {
                        if (toolbar == null) return
                        val childCount = toolbar.childCount
                        var width = -1

                        // Only the first ActionMenuView child counts; if there is none, or it has
                        // no width yet, the margin is left as it was.
                        for (i in 0 until childCount) {
                            val childAt: View? = toolbar.getChildAt(i)
                            if (childAt is ActionMenuView) {
                                width = childAt.getWidth()
                                break
                            }
                        }

                        if (width > 0) {
                            // Example: a menu width of 96 plus an item spacing of 8 gives a 104 px
                            // margin on the hint's end side.
                            width += view.getResources().getDimensionPixelSize(
                                    R.dimen.NXcolor_actionbar_menuitemview_item_spacing
                            )
                            val layoutParams = hintTextView.layoutParams

                            if (layoutParams is ViewGroup.MarginLayoutParams) {
                                // The margin goes on the left when NearViewUtil.isRtl(toolbar) is
                                // true, otherwise on the right.
                                if (NearViewUtil.isRtl(toolbar)) {
                                    layoutParams.leftMargin = width
                                } else {
                                    layoutParams.rightMargin = width
                                }
                            }

                            // Setting the params again is what applies the changed margin to the
                            // layout.
                            hintTextView.layoutParams = layoutParams
                        }
                    }
                }


        )
    }

    /**
     * Only mode 1 does anything, and it only shows the cancel button and divider; other modes
     * leave them as they are.
     */
    override fun setNavIconRes(mode: Int) {
        if (mode == 1) {
            cancelButton.visibility = View.VISIBLE
            mCancelDivider.visibility = View.VISIBLE
        }
    }

    /**
     * Runs the animated switch: 1 opens and 0 closes, and any other value is ignored. A mode equal
     * to the current state returns early.
     */
    override fun setStartMargin(mode: Int) {
        if (state.get() == mode) {
            return
        }
        if (mode == 1) {
            enterSearchMode()
        } else if (mode == 0) {
            exitSearchMode()
        }
    }

    override fun setEndMargin(color: Int) {
        // Changes only the cancel button's text color.
        cancelButton.setTextColor(color)

    }

    override fun setTextColorRes(color: Int) {
        // Sets the hint color of the inner input field, not of hintTextView.
        mSearchView.searchAutoComplete.setHintTextColor(color)
    }

    /**
     * Enables or disables the icon, the hint and the cancel button; the input field is not
     * changed.
     */
    override fun setEditable(editable: Boolean) {
        searchIcon.isEnabled = editable
        hintTextView.isEnabled = editable
        cancelButton.isEnabled = editable
    }
}
