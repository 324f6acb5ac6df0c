/*
 * Shows a message count view and a cart count view inflated from a layout, with setters that run
 * updates through runOnUiThread and hooks that pass click counts to Kotlin callbacks. While
 * attached, a Choreographer frame callback reposts itself every frame and measures and lays out
 * the children by hand, then dispatches a global-layout event. onAttachedToWindow starts that loop
 * and onDetachedFromWindow stops it.
 */
package com.heytap.store.business.rn.component.view.titleBar

import android.content.Context
import android.util.AttributeSet
import android.view.Choreographer
import android.view.View
import android.widget.FrameLayout
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.runOnUiThread
import com.heytap.store.base.core.view.CartCountView
import com.heytap.store.base.core.view.CartViewCallback
import com.heytap.store.base.core.view.MessageCountView
import com.heytap.store.base.core.view.MessageViewCallback
import com.heytap.store.business.rn.R

class StoreMainTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var messageCountView: MessageCountView
    private lateinit var cartCountView: CartCountView
    /**
     * Assigned in initView, which init calls, so all three fields are set before any other method
     * can run.
     */
    private lateinit var frameCallback: Choreographer.FrameCallback

    init {
        initView(context)
    }

    private fun initView(ctx: Context) {
        View.inflate(context, R.layout.pf_rn_store_main_title_bar_layout, this)
        messageCountView = findViewById(R.id.message_count_view)
        cartCountView = findViewById(R.id.cart_count_view)
        // measure and lay out the children again on every frame while attached
        frameCallback = object : Choreographer.FrameCallback {
            override fun doFrame(frameTimeNanos: Long) {
                try {
                    // Each child gets exactly this view's measured size at (0, 0); with a 1080x168
                    // bar, every child is measured and laid out as 1080x168.
                    for (index in 0 until childCount) {
                        val childVew = getChildAt(index)
                        childVew.measure(
                            MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
                        )
                        childVew.layout(
                            0, 0,
                            childVew.measuredWidth, childVew.measuredHeight
                        )
                    }
                    viewTreeObserver.dispatchOnGlobalLayout()
                    // The repost keeps the loop running every frame until removed; if an exception
                    // is thrown earlier in the try, this line is skipped and the loop stops until
                    // the next attach.
                    Choreographer.getInstance().postFrameCallback(this)
                } catch (e: Exception) {
                    e.reportException()
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Choreographer.getInstance().postFrameCallback(frameCallback)
    }

    override fun onDetachedFromWindow() {
        // Removing the callback stops the per-frame loop so it no longer runs after the view
        // leaves the window.
        Choreographer.getInstance().removeFrameCallback(frameCallback)
        super.onDetachedFromWindow()
    }

    /**
     * Unlike setCartCount, this passes isHomePage to the two-argument CartCountView.setData.
     */
    fun setCartData(cartCount: Int, isHomePage: Boolean) {
        runOnUiThread {
            cartCountView.setData(cartCount.toLong(), isHomePage)
        }
    }

    fun setCartCount(cartCount: Int) {
        runOnUiThread {
            cartCountView.setData(cartCount.toLong())
        }
    }

    fun setCartLightStyle(isLightStyle: Boolean) {
        runOnUiThread {
            cartCountView.updateCartCountView(isLightStyle)
        }
    }

    fun setMessageCount(messageCount: Int) {
        runOnUiThread {
            messageCountView.setData(messageCount)
        }
    }

    fun setMessageLightStyle(isLightStyle: Boolean) {
        runOnUiThread {
            messageCountView.updateMessageView(isLightStyle)
        }
    }

    /**
     * The count sent is cartCountView.mCartCount read at click time; a new call replaces the
     * previous callback.
     */
    fun setOnCartClick(callback: (Long) -> Unit) {
        cartCountView.callback = (object : CartViewCallback {
            override fun onClick() {
                callback.invoke(cartCountView.mCartCount)
            }
        })
    }

    /**
     * Here the count comes from the argument the message view passes to onClick.
     */
    fun setOnMessageClick(callback: (Long) -> Unit) {
        messageCountView.setCallback(object : MessageViewCallback {
            override fun onClick(msgCount: Long) {
                callback.invoke(msgCount)
            }
        })
    }
}
