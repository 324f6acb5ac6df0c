/*
 * Implements a search bar delegate that switches between a collapsed look (a search icon plus a
 * hint label) and an open look (the inner search view plus a cancel button and divider). initView
 * must run first, because it inflates the layout, binds the view fields and styles them from
 * NearSearchView attributes. setStartMargin drives the animated switch through expandSearch or
 * collapseSearch, which start the icon, hint, search-view and cancel animations together. setMode
 * jumps straight to the end state instead. Both paths record the mode in the shared state, and the
 * open or close start and end actions are run either by the cancel button's animation or directly
 * by setMode.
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

class NearSearchViewTheme5 : NearSearchViewDelegate() {

    /**
     * Backing field for innerSearchView; it is lateinit, so reading innerSearchView before
     * initView throws UninitializedPropertyAccessException.
     */
    private lateinit var mSearchView: InnerSearchView

    private lateinit var searchIcon: ImageView

    /**
     * Rotation pivot for the search icon, in the icon's own x coordinates. A value of 0 means it
     * is not yet computed; once set, both rotate animations reuse it.
     */
    private var searchIconPivotX: Int = 0

    private lateinit var hintTextView: TextView

    private lateinit var cancelButton: Button

    private lateinit var mCancelDivider: ImageView

    /**
     * Set by setIconified and reported by isSearchOpen. While it is true the icon rotates on
     * expand and collapse; otherwise it fades.
     */
    private var animationEnabled = true

    private fun fadeInHintText() {
        hintTextView.apply {
            alpha = 0f
            visibility = View.VISIBLE
            // setListener(null) clears the listener that fadeOutHintText left on this view's
            // animator. A ViewPropertyAnimator keeps its listener for later animations, so without
            // this the end of the fade-in would set the hint GONE again.
            animate().alpha(1f).setDuration(animationDuration).setListener(null).start()
        }
    }

    private fun fadeOutHintText() {
        hintTextView.apply {
            animate()
                .alpha(0f)
                .setDuration(animationDuration)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // GONE rather than INVISIBLE, so the hint gives up its layout space once
                        // it has faded.
                        hintTextView.visibility = View.GONE
                    }

                })
                .start()
        }
    }

    private fun fadeInCancelButton() {
        cancelButton.apply {
            alpha = 0f
            visibility = View.VISIBLE
            // The divider appears at once; only the button itself fades.
            mCancelDivider.visibility = View.VISIBLE
            animate()
                .alpha(1f)
                .setDuration(animationDuration)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        // The open start and end actions are tied to this animation, so
                        // expandSearch reports the start and end of its transition through the
                        // cancel button's fade.
                        openStartAction.run()
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        openEndAction.run()
                    }

                }).start()
        }
    }

    private fun hideCancelButton() {
        cancelButton.apply {
            // Starts from full opacity and VISIBLE even though collapseSearch has just made the
            // button and divider INVISIBLE, so the fade-out is seen from its beginning.
            alpha = 1f
            visibility = View.VISIBLE
            mCancelDivider.visibility = View.VISIBLE
            animate()
                .alpha(0f)
                .setDuration(animationDuration)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        closeStartAction.run()
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // The button and divider are hidden only when the fade ends, and
                        // closeEndAction runs after that.
                        cancelButton.visibility = View.GONE
                        mCancelDivider.visibility = View.GONE
                        closeEndAction.run()
                    }
                })
                .start()
        }
    }

    private fun animateSearchIconRotateIn() {
        // Pivot lies at the start edge of the search view, mirrored for RTL layouts
        if (searchIconPivotX == 0) {
            // The pivot is computed only on the first call that finds 0. Example LTR: an icon left
            // of 24 gives a pivot of -24. Example RTL: a view width of 400, icon right of 376 and
            // icon width of 24 give 400 - 376 + 24 = 48.
            searchIconPivotX = if (!NearViewUtil.isRtl(innerSearchView)) {
                                    -searchIcon.left
                                } else {
                                    innerSearchView.width - searchIcon.right + searchIcon.width
                            }
        }
        searchIcon.apply {
            visibility = View.VISIBLE
            pivotX = searchIconPivotX.toFloat()
            // The icon starts turned 80 degrees about Y and swings back to face the user; the end
            // listener pins rotationY to 0 afterwards.
            rotationY = 80f
            animate()
                .setDuration(animationDuration)
                .rotationY(0f)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        searchIcon.rotationY = 0f
                    }
                }).start()
        }
    }

    private fun animateSearchIconRotateOut() {
        // Uses the same pivot computation and caching as animateSearchIconRotateIn, so whichever
        // of the two runs first fixes the pivot.
        if (searchIconPivotX == 0) {
            searchIconPivotX = if (!NearViewUtil.isRtl(innerSearchView))
                                    -searchIcon.left
                                else
                                    innerSearchView.width - searchIcon.right + searchIcon.width
        }
        searchIcon.apply {
            pivotX = searchIconPivotX.toFloat()
            animate().setDuration(animationDuration).rotationY(80f).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // The icon ends GONE while still turned 80 degrees; animateSearchIconRotateIn
                    // and setMode with a value other than 1 reset the rotation.
                    searchIcon.visibility = View.GONE
                }
            }).start()
        }
    }

    private fun fadeInSearchIcon() {
        searchIcon.apply {
            // Resets the pivot and rotation left by the rotate animations, because setIconified
            // can switch a later transition to the fade path.
            pivotX = 0f
            rotationY = 0f
            visibility = View.VISIBLE
            // Alpha is not set to 0 first, so the icon only visibly fades in if an earlier
            // fade-out left it transparent.
            animate().setDuration(animationDuration).alpha(1f).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    searchIcon.visibility = View.VISIBLE
                }
            }).start()
        }
    }

    private fun fadeOutSearchIcon() {
        searchIcon.apply {
            pivotX = 0f
            rotationY = 0f
            animate().setDuration(animationDuration).alpha(0f).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // INVISIBLE keeps the icon's layout space, unlike the rotate-out path, which
                    // sets GONE.
                    searchIcon.visibility = View.INVISIBLE
                }
            }).start()
        }
    }

    private fun fadeInSearchView() {
        innerSearchView.apply {
            alpha = 0f
            visibility = View.VISIBLE
            // No listener is set on innerSearchView's animator here or in fadeOutSearchView.
            animate().alpha(1f).setDuration(animationDuration).start()
        }
    }

    private fun fadeOutSearchView() {
        innerSearchView.apply {
            alpha = 1f
            // After this fade the search view stays VISIBLE at alpha 0; only setMode with a value
            // other than 1 sets it GONE.
            visibility = View.VISIBLE
            animate().alpha(0f).setDuration(animationDuration).start()
        }
    }

    private fun expandSearch() {
        // Returns at once unless running can be switched from false to true, so no second
        // transition starts while one is marked as running.
        if (!running.compareAndSet(false, true)) {
            return
        }

        // state is set to 1 before any animation starts, so setStartMargin(1) or setMode(1) calls
        // made in the meantime return early.
        state.set(1)

        if (animationEnabled) {
            animateSearchIconRotateOut()
        } else {
            fadeOutSearchIcon()
        }

        // The icon, hint, search view and cancel button animations all start together, and each
        // lasts animationDuration.
        fadeOutHintText()

        fadeInSearchView()

        fadeInCancelButton()

    }

    private fun collapseSearch() {
        if (!running.compareAndSet(false, true)) {
            return
        }

        state.set(0)
        // These are made INVISIBLE here, but hideCancelButton below sets them VISIBLE again at
        // alpha 1 before fading them out.
        cancelButton.visibility = View.INVISIBLE
        mCancelDivider.visibility = View.INVISIBLE

        if (animationEnabled) {
            animateSearchIconRotateIn()
        } else {
            fadeInSearchIcon()
        }
        fadeInHintText()

        fadeOutSearchView()

        hideCancelButton()

    }

    override fun setIconified(iconified: Boolean) {
        // Only stores the flag; nothing changes on screen until the next expand or collapse.
        animationEnabled = iconified
    }

    override fun setQueryHint2(sequence: CharSequence?) {
        hintTextView.text = sequence
        // The same text is shown on the collapsed hint label and set as the query hint of the
        // inner search view.
        innerSearchView.queryHint = sequence
    }

    /**
     * The value is applied as the hint label's text color.
     */
    override fun setMaxWidth(color: Int) {
        hintTextView.setTextColor(color)
    }

    /**
     * The level is ignored.
     */
    override fun setHintLevel(level: Int) {
    }

    override fun addOnAnimationListener(listener: NearSearchView.OnAnimationListener) {
        // Replaces any previous listener, so only one is kept.
        onAnimationListener = listener
    }

    override fun addOnStateChangeListener(onStateChangeListener: NearSearchView.OnStateChangeListener) {
        // Creates the list on first use. The same listener added twice is stored twice.
        stateChangeListeners?.add(onStateChangeListener)
                ?: ArrayList<NearSearchView.OnStateChangeListener>().let {
                    stateChangeListeners = it
                    it.add(onStateChangeListener)
                }
    }

    override fun setMode(i: Int) {
        // Compared against state, so repeating the current mode does nothing; the running flag is
        // not checked here.
        if (state.get() == i) {
            return
        }
        state.set(i)
        if (i == 1) {
            // Alphas and visibilities are set directly with no animation, and the open start and
            // end actions run back to back.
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
            // Undoes what the animations can leave behind: a rotationY of 80 from the rotate-out
            // and an alpha of 0 from the fades.
            innerSearchView.alpha = 1f
            searchIcon.rotationY = 0f
            searchIcon.alpha = 1f
            hintTextView.alpha = 1f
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
        // A fixed value; no input or view state affects it.
        return 16
    }

    override fun <T : ViewGroup> initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, group: T) {
        // Inflates the layout into group. Every view field below must be bound before any other
        // method of this delegate runs.
        val view = View.inflate(context, R.layout.nx_search_view_layout_theme1, group)
        mSearchView = view.findViewById(R.id.animated_search_view)
        searchIcon = view.findViewById(R.id.animated_search_icon)
        hintTextView = view.findViewById(R.id.animated_hint)
        cancelButton = view.findViewById(R.id.animated_cancel_button)
        mCancelDivider = view.findViewById(R.id.cancel_divider)

        // Resolved with defStyleAttr and recycled at the end of initView.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NearSearchView, defStyleAttr, 0)

        if (typedArray.hasValue(R.styleable.NearSearchView_nxSearchBackground)) {
            innerSearchView.background = NearDrawableUtil.b(context, typedArray,
                R.styleable.NearSearchView_nxSearchBackground)
        } else {
            innerSearchView.setBackgroundColor(
                context.resources.getColor(R.color.NXcolor_search_view_search_background)
            )
        }

        val searchAutoComplete = innerSearchView.searchAutoComplete
        // TextView.setTextCursorDrawable(int) exists only from API 29, so older versions keep
        // their default cursor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && searchAutoComplete != null) {
            searchAutoComplete.setTextCursorDrawable(R.drawable.nx_cursor_default)
        }
        // Falls back to the dimension resource when the attribute is absent, and the size is
        // applied in pixels.
        var textSize = typedArray.getDimensionPixelSize(
            R.styleable.NearSearchView_nxInputTextSize,
            context.resources.getDimensionPixelSize(
                R.dimen.NXcolor_search_view_input_text_size
            )
        )

        searchAutoComplete?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())

        val cancelMargins = context.resources.getDimensionPixelSize(R.dimen.NXcolor_search_view_cancel_margin)

        // Reserves cancelMargins of end padding inside the input text.
        searchAutoComplete?.setPaddingRelative(0, 0, cancelMargins, 0)

        var textColor = typedArray.getColor(
            R.styleable.NearSearchView_nxInputTextColor,
            context.resources.getColor(
                R.color.NXcolor_search_view_input_text_color
            )
        )

        searchAutoComplete?.setTextColor(textColor)

        var hintTextColor = typedArray.getColor(
            R.styleable.NearSearchView_nxInputHintTextColor,
            context.resources.getColor(
                R.color.NXcolor_search_view_hint_color
            )
        )

        searchAutoComplete?.setHintTextColor(hintTextColor)

        // normalHintColor is a ColorStateList used for both the text and hint colors of the label,
        // so both follow the label's states.
        var normalHintColor = if (typedArray.hasValue(R.styleable.NearSearchView_nxNormalHintColor)) {
            typedArray.getColorStateList(R.styleable.NearSearchView_nxNormalHintColor)
        } else {
            context.resources.getColorStateList(R.color.nx_color_search_view_hint_color_selector)
        }

        hintTextView.apply {
            setHintTextColor(normalHintColor)
            setTextColor(normalHintColor)

            // Starts from the label's current pixel size and adjusts it for the system font scale
            // through ChangeTextUtil.
            var exHintTitleTextSize = this.textSize
            exHintTitleTextSize = ChangeTextUtil.getSuitableFontSize(exHintTitleTextSize,
                context.resources.configuration.fontScale, 2)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, exHintTitleTextSize)

            if (typedArray.hasValue(R.styleable.NearSearchView_nxNormalBackground)) {
                setBackgroundDrawable(NearDrawableUtil.b(context, typedArray, R.styleable.NearSearchView_nxNormalBackground))
            } else {
                setBackgroundResource(R.drawable.nx_color_searchview_ex_background)
            }

            if (typedArray.hasValue(R.styleable.NearSearchView_nxSearchHint)) {
                // Goes through setQueryHint2, so the hint also reaches the inner search view.
                setQueryHint2(typedArray.getString(R.styleable.NearSearchView_nxSearchHint))
            }
        }

        if (typedArray.hasValue(R.styleable.NearSearchView_nxColorSearchIcon)) {
            searchIcon.setImageDrawable(NearDrawableUtil.b(context, typedArray, R.styleable.NearSearchView_nxColorSearchIcon))
        } else {
            searchIcon.setImageDrawable(NearDrawableUtil.a(context, R.drawable.nx_ic_search))
        }

        if (typedArray.hasValue(R.styleable.NearSearchView_nxCancelTextColor)) {
            // The default of 0 is never used, because hasValue was checked first.
            cancelButton.setTextColor(
                typedArray.getColor(R.styleable.NearSearchView_nxCancelTextColor, 0)
            )
        }

        if (typedArray.hasValue(R.styleable.NearSearchView_nxCancelText)) {
            cancelButton.text = typedArray.getString(R.styleable.NearSearchView_nxCancelText)
        } else {
            cancelButton.setText(R.string.NXcolor_search_view_text)
        }

        // Applies the same font-scale adjustment as the hint label.
        var cancelTextSize = cancelButton.textSize
        cancelTextSize = ChangeTextUtil.getSuitableFontSize(cancelTextSize, context.resources.configuration.fontScale, 2)
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, cancelTextSize)

        if (typedArray.hasValue(R.styleable.NearSearchView_nxCancelDivider)) {
            val divider = NearDrawableUtil.b(context, typedArray, R.styleable.NearSearchView_nxCancelDivider)
            // A null drawable leaves the layout's own divider image in place.
            if (divider != null) {
                mCancelDivider.setImageDrawable(divider)
            }
        }

        // Looks up the close button inside the inner search view by id; the ?. call below skips it
        // when it is not found.
        val closeBtn = innerSearchView.findViewById<ImageView>(R.id.search_close_btn)

        closeBtn?.setImageDrawable(NearDrawableUtil.a(context, R.drawable.nx_search_clear_selector))

        // typedArray must not be read after recycle.
        typedArray.recycle()
    }

    override fun isSearchOpen(): Boolean {
        // Returns the flag stored by setIconified, not the current state.
        return animationEnabled
    }

    override fun setTextSizeLevel(i: Int) {
        // The value of i is ignored.
        unfocusSearchInput()
    }

    override fun setOnclickListener(listener: View.OnClickListener) {
        // One listener serves the hint label, the cancel button and the nav button, so it must
        // tell them apart by the View it receives.
        hintTextView.isClickable = true
        hintTextView.setOnClickListener(listener)
        cancelButton.setOnClickListener(listener)
        val navButton = innerSearchView.navButton
        navButton.isClickable = true
        navButton.setOnClickListener(listener)
    }

    override fun attachToolbar(view: View, toolbar: Toolbar?) {
        // Posted so the toolbar has been laid out and its menu width is known. A null toolbar
        // simply returns inside the runnable.
        view.post {
            toolbar ?: return@post
            // Stays -1 if the toolbar has no ActionMenuView child. With -1 or a width of 0, the
            // margin is left unchanged.
            var menuWidth = -1
            for (i in 0 until toolbar.childCount) {
                val child = toolbar.getChildAt(i)
                if (child is ActionMenuView) {
                    menuWidth = child.width
                    break
                }
            }

            // Keep the hint clear of the toolbar's action menu
            if (menuWidth > 0) {
                // For example, a 120 px menu plus 8 px item spacing gives a 128 px margin. Which
                // side gets it depends on NearViewUtil.isRtl(toolbar).
                menuWidth += view.resources.getDimensionPixelSize(R.dimen.NXcolor_actionbar_menuitemview_item_spacing)
                val layoutParams = hintTextView.layoutParams
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    if (NearViewUtil.isRtl(toolbar)) {
                        layoutParams.leftMargin = menuWidth
                    } else {
                        layoutParams.rightMargin = menuWidth
                    }
                }
                // Reassigning the layout params makes the margin change take effect.
                hintTextView.layoutParams = layoutParams
            }
        }
    }

    override fun setNavIconRes(i: Int) {
        // Only a value of 1 shows the cancel button and divider. Other values change nothing, and
        // this method never hides them.
        if (i == 1) {
            cancelButton.visibility = View.VISIBLE
            mCancelDivider.visibility = View.VISIBLE
        }
    }

    override fun setStartMargin(i: Int) {
        // The animated counterpart of setMode: 1 expands, 0 collapses and other values are
        // ignored. state is written by expandSearch or collapseSearch only after they pass the
        // running check.
        if (state.get() == i) {
            return
        }
        if (i == 1) {
            expandSearch()
        } else if (i == 0) {
            collapseSearch()
        }
    }

    override fun setEndMargin(i: Int) {
        // The value is applied as the cancel button's text color.
        cancelButton.setTextColor(i)
    }

    override fun setTextColorRes(i: Int) {
        // The value is passed to setHintTextColor(Int) of the input field, so it is used as a
        // color.
        innerSearchView.searchAutoComplete.setHintTextColor(i)
    }

    override fun setEditable(z: Boolean) {
        // The inner search view itself is not enabled or disabled here.
        searchIcon.isEnabled = z
        hintTextView.isEnabled = z
        cancelButton.isEnabled = z
    }

    override val innerSearchView: InnerSearchView
        get() = mSearchView


}
