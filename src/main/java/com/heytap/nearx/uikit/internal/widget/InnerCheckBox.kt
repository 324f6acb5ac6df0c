/*
 * A three-state check button built on AppCompatButton: it keeps an integer state (unchecked,
 * part-selected, checked), exposes part-selected and all-selected states to the drawable-state
 * system, and draws a separate button drawable beside its text. Every change goes through
 * setState, which stores the value and calls refreshDrawableState. That makes
 * onCreateDrawableState merge the extra state attributes and drawableStateChanged push them into
 * the button drawable, after which the two listeners are notified. The compound-padding overrides
 * reserve the drawable's width on the start side, and onDraw places the drawable in that strip.
 * The state survives configuration changes through SavedState.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewDebug
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatButton
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.log.NearLog
import com.heytap.nearx.uikit.utils.NearDrawableUtil
import com.heytap.nearx.uikit.utils.NearViewUtil

/**
 * defStyle defaults to the NearCheckBoxStyle theme attribute, so a theme can style every instance
 * without per-view attributes.
 */
open class InnerCheckBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = R.attr.NearCheckBoxStyle) : AppCompatButton(context, attrs, defStyle) {

    /**
     * Notified first on each reported state change, with widgetListener after it; both receive the
     * new value, not the old one.
     */
    private var listener: OnStateChangeListener? = null
    private var widgetListener: OnStateChangeListener? = null


    /**
     * Meant to hold one of the STATE_ constants, but setState accepts any Int, and toggle treats
     * every value of 2 or more as checked.
     */
    private var state = STATE_UNCHECKED
    /**
     * Last resource id given to the id overload of setButtonDrawable, kept only to skip reloading
     * the same id.
     */
    private var buttonDrawableResId: Int = 0
    private var buttonDrawable: Drawable? = null
    /**
     * Reentrancy guard that is true while listeners run, so a setState called from inside a
     * listener updates the state and drawables but sends no second round of notifications.
     */
    private var notifying: Boolean = false

    init {
        // The nxBackground attribute becomes the button drawable drawn by onDraw, not the view
        // background. Listeners are still null here, so the initial setState notifies no one.
        val a = context.obtainStyledAttributes(attrs, R.styleable.NearCheckBox, defStyle, 0)
        val d = NearDrawableUtil.getTypedArrayDrawable(context, a, R.styleable.NearCheckBox_nxBackground)
        if (null != d) {
            setButtonDrawable(d)
        }
        setState(a.getInteger(R.styleable.NearCheckBox_nxCheckState, STATE_UNCHECKED))
        a.recycle()
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        buttonDrawable?.let {
            // Copies the view's drawable state, including the merged part-selected and
            // all-selected attributes, into the button drawable so a selector can show the
            // matching image.
            it.state = drawableState

            NearLog.infoWithTag(TAG, "drawableStateChanged: $state")
            invalidate()
        }
    }

    override fun getCompoundPaddingLeft(): Int {
        val padding = super.getCompoundPaddingLeft()

        // Example: super padding 8 and a drawable 24 px wide give 32 in left-to-right layouts, so
        // the text starts after the drawable; in RTL the width goes to the right side instead.
        return if (NearViewUtil.isRtl(this)) {
            padding
        } else {
            buttonDrawable?.let { padding + it.intrinsicWidth } ?: padding
        }

    }

    override fun getCompoundPaddingRight(): Int {
        val padding = super.getCompoundPaddingRight()

        // Mirror of getCompoundPaddingLeft: the drawable's width is added only on the side where
        // onDraw places it.
        return if (NearViewUtil.isRtl(this)) {
            buttonDrawable?.let { padding + it.intrinsicWidth } ?: padding
        } else {
            padding
        }
    }

    /**
     * Marked for ViewDebug export so the state appears in view hierarchy dumps.
     */
    @ViewDebug.ExportedProperty
    fun getState(): Int {
        return state
    }

    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()
        // Skips any state-change animation of the button drawable so it shows its current state at
        // once, as the base class does for its own drawables.
        buttonDrawable?.let {
            it.jumpToCurrentState()
        }
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Reserves two extra slots, for the part-selected and all-selected states merged in below.
        val drawableState = super.onCreateDrawableState(extraSpace + 2)

        NearLog.infoWithTag(TAG, "onCreateDrawableState: $state")
        // Example: with the default allSelectedState of 2, state 1 merges only the part-select
        // attribute and state 2 only the all-select one, while state 0 adds neither. If
        // allSelectedState were set to 1, a part-selected box would carry both.
        if (state == STATE_PART_SELECTED) {
            View.mergeDrawableStates(drawableState, PART_SELECT_STATE_SET)
        }

        if (state == allSelectedState) {
            View.mergeDrawableStates(drawableState, ALL_SELECT_STATE_SET)
        }

        return drawableState
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val buttonDrawable = buttonDrawable
        buttonDrawable?.run {


            // Only vertical gravity moves the drawable, and it stays at the start edge
            // horizontally. Example: view height 48 and drawable height 24 give top 12 for
            // CENTER_VERTICAL, 24 for BOTTOM and 0 otherwise.
            val gravity = gravity and Gravity.VERTICAL_GRAVITY_MASK

            val height = buttonDrawable.intrinsicHeight
            val top: Int = when (gravity) {
                Gravity.CENTER_VERTICAL -> (this@InnerCheckBox.height - height) / 2
                Gravity.BOTTOM -> this@InnerCheckBox.height - height
                else -> 0
            }

            // In RTL the drawable sits against the right edge, so width 200 and a drawable 24 px
            // wide give bounds 176 to 200; otherwise the bounds are 0 to 24. This matches the
            // space the compound-padding overrides reserve.
            val left = if (NearViewUtil.isRtl(this@InnerCheckBox)) this@InnerCheckBox.width - buttonDrawable.intrinsicWidth else 0
            val right = if (NearViewUtil.isRtl(this@InnerCheckBox)) this@InnerCheckBox.width else buttonDrawable.intrinsicWidth
            val bottom = top + height
            buttonDrawable.setBounds(left,top,right,bottom)


            val background = background
            // Keep the ripple hotspot over the button drawable
            background?.run {
                setHotspotBounds(left, top, right, bottom)
            }
            buttonDrawable.draw(canvas)

        }


    }

    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(event)
        // Reports this class name so accessibility services see the view under it instead of the
        // name set by the superclass.
        event.className = InnerCheckBox::class.java.name
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        info.className = InnerCheckBox::class.java.name
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // Expects the parcelable produced by onSaveInstanceState; any other type throws
        // ClassCastException.
        val ss = state as SavedState

        super.onRestoreInstanceState(ss.superState)

        // Goes through setState, so listeners are notified if the restored value differs from the
        // current one.
        setState(ss.state)
        requestLayout()
    }

    override fun onSaveInstanceState(): Parcelable? {
        // Makes TextView keep its text in the saved state it returns.
        freezesText = true

        // If the superclass saves nothing, the check state is not saved either.
        val superState = super.onSaveInstanceState() ?: return null
        val ss = SavedState(superState)

        ss.state = getState()
        return ss
    }

    override fun performClick(): Boolean {
        NearLog.infoWithTag(TAG, "performClick: ")
        // Toggling before super.performClick means click listeners run by the base class already
        // see the new state.
        toggle()
        return super.performClick()
    }

    fun setButtonDrawable(@DrawableRes resID: Int) {
        // A repeated nonzero id returns early so the same resource is not reloaded; an id of 0 is
        // never skipped.
        if (0 != resID && resID == buttonDrawableResId) {
            return
        }

        buttonDrawableResId = resID
        var d: Drawable? = null
        if (0 != buttonDrawableResId) {
            d = NearDrawableUtil.getCompatDrawable(context, buttonDrawableResId)
        }
        setButtonDrawable(d)
    }

    fun setOnStateChangeListener(listener: OnStateChangeListener) {
        this.listener = listener
    }

    fun setOnStateChangeWidgetListener(listener: OnStateChangeListener) {
        this.widgetListener = listener
    }

    fun setState(state: Int) {
        // Equal values are ignored, so listeners fire only on a real change. refreshDrawableState
        // runs before them, so they see the updated drawable state.
        if (this.state != state) {
            this.state = state

            refreshDrawableState()
            if (notifying) {
                return
            }

            notifying = true
            listener?.onStateChanged(this, this.state)
            widgetListener?.onStateChanged(this, this.state)

            notifying = false
        }
    }

    fun toggle() {
        NearLog.infoWithTag(TAG, "toggle: mState" + state)
        // Checked goes to unchecked, while unchecked and part-selected both go to checked, so a
        // click never produces the part-selected state.
        setState(if (state >= STATE_CHECKED) STATE_UNCHECKED else STATE_CHECKED)
    }

    override fun verifyDrawable(who: Drawable): Boolean {
        // Accepting the button drawable lets its invalidations and scheduled animation frames
        // reach this view through the callback set in setButtonDrawable.
        return super.verifyDrawable(who) || who === buttonDrawable
    }

    fun setButtonDrawable(drawable: Drawable?) {
        // A null drawable only refreshes the drawable state, and the current drawable stays.
        drawable?.let {
            buttonDrawable?.run {
                // Detaches the old drawable so it can no longer invalidate or schedule work on
                // this view.
                callback = null
                unscheduleDrawable(buttonDrawable)
            }
            it.callback = this
            // The new drawable starts in the view's current state and visibility instead of
            // waiting for the next state change.
            it.state = drawableState
            it.setVisible(visibility == View.VISIBLE, false)
            buttonDrawable = it
            // Keeps the view from being laid out shorter than the drawable's intrinsic height.
            minHeight = it.intrinsicHeight

        }
        refreshDrawableState()
    }

    /**
     * Wraps the superclass state and adds the integer check state, written and read as a boxed
     * value.
     */
    class SavedState : BaseSavedState {
        var state: Int = 0

        /**
         * Constructor called from [InnerCheckBox.onSaveInstanceState]
         */
        constructor(superState: Parcelable) : super(superState)

        /**
         * Constructor called from [CREATOR]
         */
        private constructor(`in`: Parcel) : super(`in`) {

            // A null value read back becomes 0, the unchecked state.
            this.state = `in`.readValue(null) as Int? ?: 0
        }

        override fun toString(): String {
            return ("CompoundButton.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " state=" + state + "}")
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeValue(state)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Named CREATOR so the Parcelable machinery finds it when rebuilding SavedState from a
         * parcel.
         */
        companion object CREATOR : Parcelable.Creator<SavedState> {

            override fun createFromParcel(source: Parcel): InnerCheckBox.SavedState {
                return InnerCheckBox.SavedState(source)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }

    interface OnStateChangeListener {
        /**
         * Called with the view and its new state after each reported change.
         */
        fun onStateChanged(buttonView: InnerCheckBox, state: Int)
    }

    companion object {
        val TAG = "InnerCheckBox"
        /**
         * 未选中
         */
        val STATE_UNCHECKED = 0
        /**
         * 部分选中
         */
        val STATE_PART_SELECTED = 1
        /**
         * 全部选中
         */
        val STATE_CHECKED = 2


        /**
         * Mutable and shared by every InnerCheckBox in the process; it picks which state value
         * gets the all-select drawable attribute. A change affects a view only when its drawable
         * state is next refreshed.
         */
        var allSelectedState = STATE_CHECKED

        /**
         * Custom state attributes merged in onCreateDrawableState, which selector drawables can
         * match to draw part-selected and all-selected images.
         */
        val PART_SELECT_STATE_SET = intArrayOf(R.attr.NXtheme1_state_partSelect)
        val ALL_SELECT_STATE_SET = intArrayOf(R.attr.NXtheme1_state_allSelect)
    }

}
