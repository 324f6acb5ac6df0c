package com.heytap.nearx.uikit.widget

import android.content.Context
import android.graphics.Canvas
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import androidx.annotation.VisibleForTesting
import androidx.core.util.ObjectsCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.utils.ViewUtilsLollipop
import com.heytap.nearx.uikit.internal.utils.blur.NearBlurConfig
import com.heytap.nearx.uikit.internal.utils.blur.NearBlurUtil
import com.heytap.nearx.uikit.log.NearLog
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.nearx.uikit.utils.NearDeviceUtil
import com.heytap.nearx.uikit.utils.NearDrawableUtil
import java.lang.ref.SoftReference
import java.nio.charset.StandardCharsets
import kotlin.math.max

open class NearAppBarLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var blurView: View? = null

    /**
     * Written by the init thread and read on the UI thread in onDraw and the blur helpers.
     */
    @Volatile
    var colorBlurUtil: NearBlurUtil? = null

    /**
     * Whether blur is currently wanted. A util built by the init thread is kept only while set.
     */
    @Volatile
    private var blurRequested: Boolean = false

    private var mHasChildWithInterpolator: Boolean = false
    private var mLastInsets: WindowInsetsCompat? = null
    private var mCollapsible: Boolean = false
    private var mCollapsed: Boolean = false
    private var mRegionHeight = 0
    private var mTotalScrollRange = INVALID_RANGE // Use INVALID_RANGE as uninitialized value
    private var mDownPreScrollRange = INVALID_RANGE
    private var mDownScrollRange = INVALID_RANGE
    private var mPendingAction = PENDING_ACTION_NONE
    private val mOffsetChangedListeners = ArrayList<OnOffsetChangedListener>()
    private var mTmpStatesArray: IntArray? = null
    private val mScaleRangeChangedListeners = ArrayList<OnScaleRangeChangedListener>()
    private var mTotalScaleRange = INVALID_RANGE

    init {
        // The overridden setOrientation throws for anything but VERTICAL.
        setOrientation(VERTICAL)
        ViewUtilsLollipop.setOutlineProvider(this)
        ViewUtilsLollipop.setStateListAnimatorFromAttrs(this, attrs, 0, R.style.NXWidget_Design_ColorAppBarLayout)
        val array = context.obtainStyledAttributes(
            attrs, R.styleable.NearAppBarLayout, 0,
            R.style.NXWidget_Design_ColorAppBarLayout
        )
        if (array.hasValue(R.styleable.NearAppBarLayout_android_background)) {
            ViewCompat.setBackground(
                this,
                NearDrawableUtil.getDrawable(context, array, R.styleable.NearAppBarLayout_android_background)
            )
        }
        if (array.hasValue(R.styleable.NearAppBarLayout_nxExpanded)) {
            // Safe ordering, because mPendingAction is initialised before this init block runs.
            applyExpandedState(array.getBoolean(R.styleable.NearAppBarLayout_nxExpanded, false), false, false)
        }
        if (array.hasValue(R.styleable.NearAppBarLayout_nxElevation)) {
            ViewUtilsLollipop.setElevation(
                this,
                array.getDimensionPixelSize(R.styleable.NearAppBarLayout_nxElevation, 0).toFloat()
            )
        }
        array.recycle()
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets -> applyWindowInsets(insets) }
    }

    /**
     * Interface definition for a callback to be invoked when an [NearAppBarLayout]'s
     * vertical offset changes.
     */
    interface OnOffsetChangedListener {
        /**
         * Called when the [NearAppBarLayout]'s layout offset has been changed.
         *
         * @param appBarLayout the [NearAppBarLayout] which offset has changed
         * @param verticalOffset the vertical offset for the parent [NearAppBarLayout], in px
         */
        fun onOffsetChanged(appBarLayout: NearAppBarLayout, verticalOffset: Int)
    }

    /**
     * Listener interface for monitoring the changes in the scale range of the app bar layout.
     * Implement this interface to receive notifications for scale range changes.
     */
    interface OnScaleRangeChangedListener {

        /**
         * Called when the scale range of the app bar layout is changed.
         *
         * @param appBarLayout The app bar layout for which the scale range has changed.
         * @param range The new scale range value.
         */
        fun onScaleRangeChanged(appBarLayout: NearAppBarLayout, range: Float)

    }

    /**
     * Initializes the [NearBlurUtil] of a [NearAppBarLayout] on a background thread.
     * @param onScreenColorAppBarLayout The instance of NearAppBarLayout.
     */
    class InitColorBlurUtil(onScreenColorAppBarLayout: NearAppBarLayout) {

        /**
         * Held softly so the pending background init does not keep the layout reachable. The
         * checks below skip the work once the reference has been cleared.
         */
        private val nearAppBarLayoutReference = SoftReference(onScreenColorAppBarLayout)

        /**
         * Init NearAppBarLayout blur util.
         *
         * @param onScreenColorAppBarLayout the instance of NearAppBarLayout
         */
        private fun initColorBlurUtil(onScreenColorAppBarLayout: NearAppBarLayout) {
            try {
                if (nearAppBarLayoutReference.get() != null && onScreenColorAppBarLayout.colorBlurUtil == null) {
                    val colorBlurUtil = NearBlurUtil(onScreenColorAppBarLayout)
                    // Checked again after NearBlurUtil is built, because building it runs on the
                    // worker thread and the layout may have been cleared in the meantime.
                    if (nearAppBarLayoutReference.get() != null) {
                        colorBlurUtil.setBlurView(onScreenColorAppBarLayout.blurView)
                        synchronized(onScreenColorAppBarLayout) {
                            if (!onScreenColorAppBarLayout.blurRequested) {
                                return
                            }
                            onScreenColorAppBarLayout.colorBlurUtil = colorBlurUtil
                        }
                        // This runs on the worker thread started by start2, so the redraw is
                        // posted to the view's thread instead of calling invalidate directly.
                        onScreenColorAppBarLayout.post { invalidateLayout(onScreenColorAppBarLayout) }
                    }
                }
            } catch (e: Exception) {
                // Any failure is only logged, so colorBlurUtil stays null and onDraw draws no
                // blur.
                NearLog.errorFromThrowable(e)
            }
        }

        /**
         * Invalidate layout.
         *
         * @param onScreenColorAppBarLayout The instance of NearAppBarLayout.
         */
        private fun invalidateLayout(onScreenColorAppBarLayout: NearAppBarLayout) {
            onScreenColorAppBarLayout.invalidate()
        }

        fun start2() {
            val onScreenColorAppBarLayout = nearAppBarLayoutReference.get()

            // Starts a new thread only when the layout is still reachable and has no blur util
            // yet. Calls made before the first thread finishes still pass this check.
            if (onScreenColorAppBarLayout != null && onScreenColorAppBarLayout.colorBlurUtil == null) {
                this.let { initColorBlurUtil ->
                    Thread {
                        initColorBlurUtil.initColorBlurUtil(onScreenColorAppBarLayout)
                    }.start()
                }
            }
        }
    }

    /**
     * Gets the scroll range for downward pre-scroll gestures.
     *
     * <p>The scroll range can be different to the full [getTotalScrollRange] when
     * there are any pinned child views.</p>
     */
    internal val downNestedPreScrollRange: Int
        get() {
            if (mDownPreScrollRange != INVALID_RANGE) {
                // If we already have a valid value, return it
                return mDownPreScrollRange
            }

            // Walks the children bottom-up, summing the nearest run of children that carry both
            // SCROLL and ENTER. Children without both flags are skipped until the run starts, and
            // the first one after it ends the walk. For a bottom child 100 px tall with
            // SCROLL|ENTER, no margins and no inset, the range is 100.
            var range = 0
            var i = childCount - 1
            while (i >= 0) {
                val child = getChildAt(i)
                val lp = child.layoutParams as LayoutParams
                val childHeight = child.measuredHeight
                val flags = lp.scrollFlags

                // SCROLLS_FLAGS_SNAP_GROUP is 0x1 | 0x4, and both bits must be set.
                if (flags and LayoutParams.SCROLL_FLAGS_SNAP_GROUP == LayoutParams.SCROLL_FLAGS_SNAP_GROUP) {
                    // This child scrolls and enters on downward scrolls
                    range += lp.topMargin + lp.bottomMargin
                    // A snapping child adds only its minimum height. Otherwise it adds its height
                    // minus its minimum height when it exits until collapsed, or minus the top
                    // inset. The inset is subtracted once per such child.
                    if (flags and LayoutParams.SCROLL_FLAG_SNAP != 0) {
                        range += ViewCompat.getMinimumHeight(child)
                    } else {
                        range += childHeight - if (flags and
                            LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED != 0
                        ) {
                            ViewCompat.getMinimumHeight(child)
                        } else {
                            topInset
                        }
                    }
                } else if (range > 0) {
                    // We've dealt with all the previous children, break from the loop
                    break
                }
                i--
            }

            mDownPreScrollRange = max(0, range)
            return mDownPreScrollRange
        }

    internal val downNestedScrollRange: Int
        get() {
            if (mDownScrollRange != INVALID_RANGE) { // Use cached value if we have one
                return mDownScrollRange
            }

            // Sums top-down the heights, margins included, of the leading SCROLL children. A child
            // that exits until collapsed contributes its height minus its minimum height and the
            // top inset, and ends the sum. For children of 200 (SCROLL) and 150 (SCROLL|EXIT,
            // minimum 56) with an inset of 24, the range is 200 + 150 - 56 - 24 = 270.
            var range = 0
            var i = 0
            val count = childCount
            while (i < count) {
                val child = getChildAt(i)
                val lp = child.layoutParams as LayoutParams
                var childHeight = child.measuredHeight
                childHeight += lp.topMargin + lp.bottomMargin

                val flags = lp.scrollFlags

                if (flags and LayoutParams.SCROLL_FLAG_SCROLL != 0) {
                    range += childHeight

                    if (flags and LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED != 0) {
                        range -= ViewCompat.getMinimumHeight(child) + topInset
                        break
                    }
                } else {
                    // As soon as we hit a non-scrollable view, we break out of the loop
                    break
                }
                i++
            }
            mDownScrollRange = max(0, range)
            return mDownScrollRange
        }

    internal val minimumHeightForVisibleOverlappingContent: Int
        get() {
            val topInset = topInset
            val minHeight = ViewCompat.getMinimumHeight(this)
            // With a minimum height of 56 and an inset of 24, the result is 56 * 2 + 24 = 136.
            if (minHeight != 0) {
                // If we have a minimumHeight use it, doubled, plus the inset
                return minHeight * 2 + topInset
            }

            // Otherwise, we'll use twice the min height of our last child
            val childCount = childCount
            val lastChildMinHeight = when (childCount >= 1) {
                true -> ViewCompat.getMinimumHeight(getChildAt(childCount - 1))
                false -> 0
            }

            return when (lastChildMinHeight != 0) {
                // Double it and include the inset
                true -> lastChildMinHeight * 2 + topInset
                // Falls back to a third of the current height when neither this view nor its last
                // child has a minimum height. The result is 0 when there are no children and the
                // view is not yet sized.
                false -> height / 3
            }
        }

    /**
     * The scale range of the app bar, computed from the heights and margins of its scrollable children.
     */
    val totalScaleRange: Int
        get() {
            if (mTotalScaleRange != INVALID_RANGE) {
                // Return the previously cached value
                return mTotalScaleRange
            }

            // Unlike getTotalScrollRange, this does not stop at a non-scroll child or at an
            // exit-until-collapsed child. Every SCROLL child counts, and the inset is subtracted
            // once after the loop.
            var scaleRange = 0
            var i = 0
            val count = childCount
            while (i < count) {
                val child = getChildAt(i)
                val lp = child.layoutParams as LayoutParams
                var childHeight = child.measuredHeight
                childHeight += lp.topMargin + lp.bottomMargin

                val flags = lp.scrollFlags

                if (flags and LayoutParams.SCROLL_FLAG_SCROLL != 0) {
                    // Every scrollable child adds its height
                    scaleRange += childHeight

                    if (flags and LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED != 0) {
                        // A child that exits until collapsed keeps its minimum height
                        scaleRange -= ViewCompat.getMinimumHeight(child)
                    }
                }
                i++
            }

            scaleRange -= topInset
            mTotalScaleRange = max(0, scaleRange)
            return mTotalScaleRange
        }

    /**
     * Return the scroll range without any downward scrolling.
     */
    fun getTotalScrollRange(): Int {
        if (mTotalScrollRange != INVALID_RANGE) {
            // Return the previously cached value
            return mTotalScrollRange
        }

        // Sums the leading SCROLL children. An exit-until-collapsed child keeps its minimum height
        // and ends the sum, and children after it are excluded. For 200 (SCROLL) and 150
        // (SCROLL|EXIT, minimum 56) with an inset of 24, the range is 270.
        var range = 0
        var i = 0
        val count = childCount
        while (i < count) {
            val child = getChildAt(i)
            val lp = child.layoutParams as LayoutParams
            var childHeight = child.measuredHeight
            childHeight += lp.topMargin + lp.bottomMargin

            val flags = lp.scrollFlags

            if (flags and LayoutParams.SCROLL_FLAG_SCROLL != 0) {
                // First check to see if the scroll flags contain SCROLL.
                // If so, we want to return the total height (coerced below)
                range += childHeight

                if (flags and LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED != 0) {
                    // If the flags also contain EXIT_UNTIL_COLLAPSED, we want to break
                    // out early and exclude the height of this view and any subsequent views
                    range -= ViewCompat.getMinimumHeight(child)
                    break
                }
            } else {
                // As soon as we hit a non-scrollable view, we break out of the loop
                break
            }
            i++
        }

        // The inset is subtracted once. The clamp keeps a large inset from yielding a negative
        // range.
        range -= topInset
        mTotalScrollRange = max(0, range)
        return mTotalScrollRange
    }

    /**
     * Gets the scroll range for upward pre-scroll gestures, which is the total scroll range.
     */
    internal val upNestedPreScrollRange: Int
        get() = getTotalScrollRange()

    @Deprecated(
        message = "target elevation is now deprecated. AppBarLayout's elevation is now\n      controlled via a {@link android.animation.StateListAnimator}. This method now\n      always returns 0."
    )
    val targetElevation: Float
        get() = 0f

    private fun applyExpandedState(expanded: Boolean, animated: Boolean, force: Boolean) {
        // Replaces any earlier pending action rather than merging with it. For example, expanded,
        // animated and forced gives 0x1 | 0x4 | 0x8 = 0xD.
        mPendingAction = (if (expanded) PENDING_ACTION_EXPANDED else PENDING_ACTION_COLLAPSED) or
                (if (animated) PENDING_ACTION_ANIMATE_ENABLED else 0) or
                (if (force) PENDING_ACTION_FORCE else 0)
        requestLayout()
    }

    @Deprecated(
        message = "target elevation is now deprecated. AppBarLayout's elevation is now\n      controlled via a {@link android.animation.StateListAnimator}. If a target\n      elevation is set, either by this method or the {@code app:elevation} attribute,\n      a new state list animator is created which uses the given {@code elevation} value."
    )
    fun setTargetElevation(elevation: Float) {
        ViewUtilsLollipop.setElevation(this, elevation)
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        if (mTmpStatesArray == null) {
            mTmpStatesArray = IntArray(2)
        }
        val extraStates = mTmpStatesArray!!
        // Room for the two extra states must be requested from super, because mergeDrawableStates
        // writes them into the returned array.
        val states = super.onCreateDrawableState(extraSpace + extraStates.size)

        // A negated attribute id marks the state as off, so state lists can match its absence.
        extraStates[0] = if (mCollapsible) {
            R.attr.NXcolorStateCollapsible
        } else {
            -R.attr.NXcolorStateCollapsible
        }
        // Collapsed is reported only while the layout is also collapsible.
        extraStates[1] = if (mCollapsible && mCollapsed) {
            R.attr.NXcolorStateCollapsed
        } else {
            -R.attr.NXcolorStateCollapsed
        }

        return View.mergeDrawableStates(states, extraStates)
    }

    fun resetPendingAction() {
        mPendingAction = PENDING_ACTION_NONE
    }

    override fun onDraw(canvas: Canvas) {
        // Blur is drawn before super.onDraw, so anything onDraw and the children draw lies on top
        // of it. mRegionHeight follows the view height unless setRegionHeight overrides it.
        colorBlurUtil?.drawBlur(canvas, mRegionHeight)
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Cached ranges depend on the measured child sizes, so they are cleared after every
        // layout. The interpolator flag and the collapsible state are also recomputed here.
        super.onLayout(changed, l, t, r, b)
        // Invalidate the cached values
        invalidateScrollRanges()
        mHasChildWithInterpolator = false

        var i = 0
        val count = childCount
        while (i < count) {
            val childLp = getChildAt(i).layoutParams as LayoutParams
            val interpolator = childLp.scrollInterpolator
            if (interpolator != null) {
                mHasChildWithInterpolator = true
                break
            }
            i++
        }
        updateCollapsible()
    }

    private fun updateCollapsible() {
        var hasCollapsibleChild = false
        var i = 0
        val count = childCount
        while (i < count) {
            if ((getChildAt(i).layoutParams as LayoutParams).hasCollapseMode()) {
                hasCollapsibleChild = true
                break
            }
            i++
        }
        setCollapsible(hasCollapsibleChild)
    }

    private fun setCollapsible(collapsible: Boolean): Boolean {
        // Drawable state is refreshed only on an actual change, and the return value reports
        // whether that happened.
        if (mCollapsible != collapsible) {
            mCollapsible = collapsible
            refreshDrawableState()
            return true
        }
        return false
    }

    /**
     * Sets the collapsed drawable state.
     *
     * @return True, if the state changed.
     */
    fun setCollapsed(collapsed: Boolean): Boolean {
        if (mCollapsed != collapsed) {
            mCollapsed = collapsed
            refreshDrawableState()
            return true
        }
        return false
    }

    /**
     * Whether any child has a scroll interpolator set.
     */
    internal fun hasChildWithInterpolatorFlag(): Boolean {
        return mHasChildWithInterpolator
    }

    /**
     * Top system window inset of the last kept insets, or 0 when none are kept.
     */
    private val topInset: Int
        @VisibleForTesting
        get() {
            return if (mLastInsets != null) {
                mLastInsets!!.systemWindowInsetTop
            } else {
                0
            }
        }

    /**
     * Cleared after measuring because new measured heights change every cached range.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Invalidate the cached values
        invalidateScrollRanges()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mRegionHeight = height
    }

    override fun setOrientation(orientation: Int) {
        if (orientation != VERTICAL) {
            throw IllegalArgumentException("AppBarLayout is always vertical and does not support horizontal orientation")
        }
        super.setOrientation(orientation)
    }

    fun setRegionHeight(height: Int) {
        mRegionHeight = height
    }

    /**
     * Add a listener that will be called when the offset of this [NearAppBarLayout] changes.
     *
     * @param listener The listener that will be called when the offset changes.
     * @see .removeOnOffsetChangedListener
     */
    fun addOnOffsetChangedListener(listener: OnOffsetChangedListener?) {
        // Null listeners and duplicates are ignored, so a listener is called at most once per
        // dispatch.
        if (listener != null && !mOffsetChangedListeners.contains(listener)) {
            mOffsetChangedListeners.add(listener)
        }
    }

    /**
     * Add a on scale range changed listener.
     *
     * @param listener On scale range changed listener.
     */
    fun addOnScaleRangeChangedListener(listener: OnScaleRangeChangedListener?) {
        if (listener != null && !mScaleRangeChangedListeners.contains(listener)) {
            mScaleRangeChangedListeners.add(listener)
        }
    }

    /**
     * Remove the previously added [OnOffsetChangedListener].
     *
     * @param listener the listener to remove.
     */
    fun removeOnOffsetChangedListener(listener: OnOffsetChangedListener?) {
        if (listener != null) {
            mOffsetChangedListeners.remove(listener)
        }
    }

    /**
     * Remove the previously added [OnScaleRangeChangedListener].
     *
     * @param listener the listener to remove.
     */
    fun removeOnScaleRangeChangedListener(listener: OnScaleRangeChangedListener?) {
        if (listener != null) {
            mScaleRangeChangedListeners.remove(listener)
        }
    }

    /**
     * Invalidate scroll ranges so they will be recalculated the next time
     * [getTotalScrollRange] is called.
     */
    private fun invalidateScrollRanges() {
        mTotalScrollRange = INVALID_RANGE
        mDownPreScrollRange = INVALID_RANGE
        mDownScrollRange = INVALID_RANGE
        mTotalScaleRange = INVALID_RANGE
    }

    internal fun dispatchOffsetChanged(offset: Int) {
        // Listeners are called in the order they were added.
        for (i in 0 until mOffsetChangedListeners.size) {
            val listener = mOffsetChangedListeners[i]
            listener.onOffsetChanged(this, offset)
        }
    }

    internal fun dispatchScaleRangeChanged(range: Float) {
        for (i in 0 until mScaleRangeChangedListeners.size) {
            val listener = mScaleRangeChangedListeners[i]
            listener.onScaleRangeChanged(this, range)
        }
    }

    /**
     * Add view that could be applied blur
     *
     * @param blurView [View]
     */
    fun addBlurredView(blurView: View) {
        colorBlurUtil?.addBlurredView(blurView)
    }

    fun invalidateColorBlur() {
        colorBlurUtil?.invalidateBlur()
    }

    fun refreshColorBlur() {
        colorBlurUtil?.refreshBlur()
    }

    private val xorKey: Int = 10

    /**
     * @param toGaussianBlur Set blur effect.
     */
    fun setGaussianBlurEffect(toGaussianBlur: Boolean) {
        // Blur starts only when the OS version code is at least 11, the API level is at least 26,
        // the system feature is absent and dark mode is off. Otherwise the call leaves the current
        // util untouched.
        if (toGaussianBlur) {
            val packageManager = context.packageManager
            val featurePrefix = byteArrayOf((xorKey xor 0x65).toByte(), 112, 112, 111)
            val componentName = String(featurePrefix, StandardCharsets.UTF_8) + ".common.performance.animator.support"
            val hasFeature = packageManager.hasSystemFeature(componentName)
            if (NearDeviceUtil.getOsVersionCode() >= 11
                && Build.VERSION.SDK_INT >= 26 && !hasFeature
                && !NearDarkModeUtil.isDarkModeEnabled(context)
            ) {
                // Until the background init finishes, colorBlurUtil is null. addBlurredView,
                // setBlurViewConfig, invalidateColorBlur and refreshColorBlur do nothing before
                // then.
                blurRequested = true
                val nearAppBarLayoutReference = InitColorBlurUtil(this@NearAppBarLayout)
                nearAppBarLayoutReference.start2()
            }
        } else {
            // Dropping the util and redrawing removes the blur, because onDraw skips drawing when
            // it is null.
            synchronized(this) {
                blurRequested = false
                colorBlurUtil = null
            }
            invalidate()
        }
    }

    /**
     * Set blur view
     */
    fun setBlurView(view: View) {
        // Read only when the blur util is created, so a view set after that is not handed to an
        // existing util.
        blurView = view
    }

    /**
     * set param for blur view
     */
    fun setBlurViewConfig(configParam: NearBlurConfig) {
        colorBlurUtil?.setBlurConfig(configParam)
    }

    fun applyWindowInsets(insets: WindowInsetsCompat): WindowInsetsCompat {
        var newInsets: WindowInsetsCompat? = null

        // If we're set to fit system windows, keep the insets
        if (ViewCompat.getFitsSystemWindows(this)) {
            newInsets = insets
        }

        // Caches are cleared only when the kept insets actually change.
        if (!ObjectsCompat.equals(mLastInsets, newInsets)) {
            mLastInsets = newInsets
            // Invalidate the cached values
            invalidateScrollRanges()
        }

        // Returned unchanged, so the insets are not consumed here.
        return insets
    }

    /**
     * By default the change animates only once the view has been laid out.
     */
    fun setExpandedAnimated(expanded: Boolean, animate: Boolean = ViewCompat.isLaidOut(this)) {
        applyExpandedState(expanded, animate, true)
    }

    fun setExpanded(expanded: Boolean) {
        setExpandedAnimated(expanded)
    }

    /**
     * Return whether there's a scroll range or not. Be sure to call this when the content
     * size in the [NearAppBarLayout] changed, or to call it *after* the current measure
     * phase (ie. not inside onMeasure).
     *
     * @return True, if there's a scroll range. False otherwise.
     */
    fun hasScrollRange(): Boolean {
        return getTotalScrollRange() != 0
    }

    /**
     * Return whether there's a scale range or not. Be sure to call this when the content
     * size in the [NearAppBarLayout] changed, or to call it *after* the current measure
     * phase (ie. not inside onMeasure).
     *
     * @return True, if there's a scale range. False otherwise.
     */
    fun hasScaleRange(): Boolean {
        return totalScaleRange != 0
    }

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return LayoutParams(context, attrs)
    }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): LayoutParams {
        return when (lp) {
            is LinearLayout.LayoutParams ->
                LayoutParams(lp)

            is ViewGroup.MarginLayoutParams ->
                LayoutParams(lp)

            else ->
                LayoutParams(lp)
        }
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        // Defaults are full width and wrap-content height, with scroll flags of 0, so such a child
        // never scrolls.
        return LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Only this class's LayoutParams pass, and the range getters' casts rely on this.
     */
    override fun checkLayoutParams(p: ViewGroup.LayoutParams): Boolean {
        return p is LayoutParams
    }

    /** Layout parameters for [NearAppBarLayout] children.  */
    class LayoutParams : LinearLayout.LayoutParams {

        /**
         * Bitwise scroll flags of this child.
         */
        var scrollFlags = 0

        /**
         * Set an interpolator when scrolling this child view.
         *
         * @param interpolator the interpolator to apply to the scroll.
         */
        var scrollInterpolator: Interpolator? = null

        constructor(c: Context, attrs: AttributeSet) : super(c, attrs) {
            val a = c.obtainStyledAttributes(attrs, R.styleable.NXColorAppBarLayout_Layout)
            // A missing attribute yields flags of 0, which take part in no range.
            scrollFlags = a.getInt(R.styleable.NXColorAppBarLayout_Layout_nxColorLayoutScrollFlags, 0)
            if (a.hasValue(R.styleable.NXColorAppBarLayout_Layout_NXcolorLayoutScrollInterpolator)) {
                val resId = a.getResourceId(
                    R.styleable.NXColorAppBarLayout_Layout_NXcolorLayoutScrollInterpolator, 0
                )
                // The interpolator is loaded only when the attribute is present, and is otherwise
                // left null.
                scrollInterpolator = AnimationUtils.loadInterpolator(c, resId)
            }

            a.recycle()
        }

        constructor(width: Int, height: Int) : super(width, height) {}

        constructor(width: Int, height: Int, weight: Float) : super(width, height, weight) {}

        constructor(p: ViewGroup.LayoutParams) : super(p) {}

        constructor(source: ViewGroup.MarginLayoutParams) : super(source) {}

        @RequiresApi(Build.VERSION_CODES.KITKAT)
        constructor(source: LinearLayout.LayoutParams) : super(source) {}

        @RequiresApi(Build.VERSION_CODES.KITKAT)
        constructor(source: NearAppBarLayout.LayoutParams) : super(source) {
            scrollFlags = source.scrollFlags
            scrollInterpolator = source.scrollInterpolator
        }

        fun hasCollapseMode(): Boolean {
            val flags = scrollFlags
            // Requires SCROLL plus EXIT_UNTIL_COLLAPSED or SNAP. For example, 0x1 | 0x8 = 0x9 is
            // collapsible, while 0x8 alone is not.
            return (flags and SCROLL_FLAG_SCROLL == SCROLL_FLAG_SCROLL) &&
                    (flags and SCROLL_FLAGS_COLLAPSE_GROUP != 0)
        }

        companion object {
            /** The view will be scroll in direct relation to scroll events.  */
            const val SCROLL_FLAG_SCROLL = 0x1

            /** The view exits until collapsed.  */
            const val SCROLL_FLAG_EXIT_UNTIL_COLLAPSED = 0x2

            /** The view enters on downward scrolls.  */
            const val SCROLL_FLAG_ENTER = 0x4

            /** The view snaps.  */
            const val SCROLL_FLAG_SNAP = 0x8

            /** The view always enters.  */
            const val SCROLL_FLAG_ENTER_ALWAYS = 0x10

            /** Scroll and enter always  */
            val SCROLL_FLAGS_ENTER_GROUP =
                SCROLL_FLAG_SCROLL or SCROLL_FLAG_ENTER_ALWAYS

            /** Exit until collapsed or snap  */
            val SCROLL_FLAGS_COLLAPSE_GROUP =
                SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or SCROLL_FLAG_SNAP

            /** Scroll and enter  */
            val SCROLL_FLAGS_SNAP_GROUP =
                SCROLL_FLAG_SCROLL or SCROLL_FLAG_ENTER
        }
    }

    companion object {

        /**
         * Bit flags that applyExpandedState combines with "or". NONE means no action.
         */
        val PENDING_ACTION_NONE = 0x0
        val PENDING_ACTION_EXPANDED = 0x1
        val PENDING_ACTION_COLLAPSED = 0x2
        val PENDING_ACTION_ANIMATE_ENABLED = 0x4
        val PENDING_ACTION_FORCE = 0x8

        /**
         * -1 marks a range as not yet computed. Every computed range is clamped with max(0, ...),
         * so a cached value never equals this sentinel.
         */
        private val INVALID_RANGE = -1
    }
}
