/*
 * Extends NearSwitch so that lifting a finger starts a loading state instead of flipping the
 * switch; the switch changes only when the caller calls stopLoading. A delegate from Delegates
 * supplies the default style and prepares animators against this view. On each onDraw it draws the
 * loading frame over the switch from a shared NearLoadingSwitchPropertyBean. The loading scale,
 * alpha and rotation properties write into that bean and invalidate, so each change redraws, and
 * onLoadingStateChangedListener is told when loading starts and stops.
 */
package com.heytap.nearx.uikit.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent

import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.Delegates
import com.heytap.nearx.uikit.internal.widget.NearLoadingSwitchDelegate
import com.heytap.nearx.uikit.internal.widget.NearLoadingSwitchPropertyBean
import com.heytap.nearx.uikit.utils.NearDrawableUtil

/**
 * This class implements a new switch style.
 * A loading indicator is drawn above the original switch, which indicates
 * the loading state if the switch is triggered.
 * User has to call stopLoading after handling the event.
 */
open class NearLoadingSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NearSwitch(context, attrs, defStyleAttr) {

    private val delegate: NearLoadingSwitchDelegate
    /**
     * Holds the loading drawable and the animated values that this view and the delegate both read
     * and write.
     */
    private val propertyBean: NearLoadingSwitchPropertyBean = NearLoadingSwitchPropertyBean()
    var onLoadingStateChangedListener: OnLoadingStateChangedListener? = null

    var loadingScale: Float
        get() = propertyBean.loadingScale
        set(scale) {
            propertyBean.loadingScale = scale
            invalidate()
        }

    var loadingAlpha: Float
        get() = propertyBean.loadingAlpha
        set(a) {
            propertyBean.loadingAlpha = a
            invalidate()
        }

    var loadingRotation: Float
        get() = propertyBean.loadingRotation
        set(rotate) {
            propertyBean.loadingRotation = rotate
            invalidate()
        }

    var isLoading: Boolean = false
        private set

    init {

        delegate = Delegates.createNearLoadingSwitchDelegateDelegate()
        // Attributes fall back to the delegate's default style; only the loading drawable is read,
        // and the array is recycled before the animators are prepared.
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.NearLoadingSwitch,
                defStyleAttr, delegate.getDefaultStyle())
        propertyBean.loadingDrawable =
            NearDrawableUtil.getDrawable(
                context, typedArray,
                R.styleable.NearLoadingSwitch_nxLoadingDrawable
            )

        typedArray.recycle()

        delegate.prepareAnimators(this)
    }


    override fun dispatchHoverEvent(event: MotionEvent): Boolean {
        return super.dispatchHoverEvent(event)
    }

    /**
     * Ignored while already loading or when disabled, so repeated taps neither restart the
     * delegate nor fire onLoadingStarted twice.
     */
    fun startLoading() {
        if (!isLoading && isEnabled) {
            isLoading = true
            delegate.startLoading(propertyBean)
            if (onLoadingStateChangedListener != null) {
                onLoadingStateChangedListener?.onLoadingStarted()
            }
        }
    }

    /**
     * Does nothing unless loading. Otherwise it clears the flag, hands the bean to the delegate's
     * transition, flips the switch with toggle() by default and calls onLoadingStopped last; pass
     * false to end loading without changing the checked state.
     */
    @JvmOverloads
    fun stopLoading(shouldToggle: Boolean = true) {
        if (isLoading) {
            isLoading = false
            delegate.startTransition(propertyBean)
            if (shouldToggle) {
                toggle()
            }
            onLoadingStateChangedListener?.onLoadingStopped()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val rect = circleRect
        delegate.drawFrame(canvas, propertyBean, rect)
    }

    /**
     * ACTION_UP starts loading and returns false without reaching super, so the touch itself never
     * toggles the switch; every other action goes to NearSwitch.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val actionIndex = event.action
        return if (actionIndex == MotionEvent.ACTION_UP) {
            startLoading()
            false
        } else {
            super.onTouchEvent(event)
        }
    }

    interface OnLoadingStateChangedListener {

        fun onLoadingStarted()

        fun onLoadingStopped()
    }

}
