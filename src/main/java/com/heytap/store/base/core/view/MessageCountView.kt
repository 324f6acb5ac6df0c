/*
 * Inflates a layout holding an icon and a badge and keeps the last count given to setData. That
 * count is forwarded when the icon is clicked, with rapid repeat clicks filtered by
 * NoFastClickListener. setData sets the badge text and visibility. When setNeedAnim is on and the
 * count rises, it also bounces the badge; resetAnim cancels the bounce and restores its position.
 */
package com.heytap.store.base.core.view

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.heytap.store.base.core.R
import com.heytap.store.base.core.listener.NoFastClickListener

/**
 * Message icon with an unread-count badge, beside [CartCountView] in the title bars. Clicks are
 * forwarded to the callback with the count shown.
 */
class MessageCountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var callback: MessageViewCallback? = null
    /**
     * Nullable because findViewById may find nothing in the inflated layout, so each use goes
     * through ?. or an early return.
     */
    private val iconView: ImageView?
    private val tipsView: TextView?
    private var messageCount: Long = 0
    private var needAnim = false
    private var animator: ObjectAnimator? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.pf_core_view_message_count, this, true)
        iconView = findViewById(R.id.iv_message_view)
        tipsView = findViewById(R.id.iv_message_view_tips)
        // messageCount is read at click time, not when the listener is made, so the callback gets
        // the latest count.
        iconView?.setOnClickListener(object : NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
            override fun onNoFastClick(view: View) {
                callback?.onClick(messageCount)
            }
        })
    }

    fun setCallback(callback: MessageViewCallback?) {
        this.callback = callback
    }

    /** A count of 0 hides the badge; counts above 99 show "...". */
    fun setData(count: Int) = setData(count.toLong())

    fun setData(count: Long) {
        // Compared before messageCount is overwritten. For example, 3 then 5 counts as a rise and
        // may bounce, while 5 then 5 or 5 then 2 does not.
        val grew = count > messageCount
        messageCount = count
        // messageCount is already stored here, so clicks report the new count even if the badge
        // view is missing.
        val tips = tipsView ?: return
        if (count <= 0L) {
            tips.visibility = View.GONE
        } else {
            tips.visibility = View.VISIBLE
            // For example, 99 shows "99" and 100 shows "...". Negative counts fall into the branch
            // above and hide the badge.
            tips.text = if (count > 99) "..." else count.toString()
            if (needAnim && grew) playAnim()
        }
    }

    /** Light icons over dark backgrounds (home page top), dark icons otherwise. */
    fun updateMessageView(isLightStyle: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Opting out of forced dark keeps the system from recolouring the light or dark
            // resources chosen below.
            iconView?.isForceDarkAllowed = false
            tipsView?.isForceDarkAllowed = false
        }
        iconView?.setImageResource(
            if (isLightStyle) com.heytap.store.base.widget.R.drawable.widget_nav_bar_message_icon_light
            else com.heytap.store.base.widget.R.drawable.widget_nav_bar_message_icon_dark
        )
        tipsView?.setTextColor(
            ContextCompat.getColorStateList(
                context,
                if (isLightStyle) R.color.pf_core_cart_tips_light_color else R.color.pf_core_cart_tips_dark_color
            )
        )
    }

    /** Whether a new unread count makes the badge jump. */
    fun setNeedAnim(needAnim: Boolean) {
        this.needAnim = needAnim
    }

    /** Stops the jump and puts the badge back in place. */
    fun resetAnim() {
        animator?.cancel()
        animator = null
        tipsView?.translationY = 0f
    }

    private fun playAnim() {
        val tips = tipsView ?: return
        // The running bounce is cancelled first so two animators never drive translationY at once.
        animator?.cancel()
        // The keyframes 0, -height/3 and 0 lift the badge by a third of its height and back. For
        // example, a 30 px badge rises 10 px over 400 ms. A badge not yet laid out has height 0
        // and does not move.
        animator = ObjectAnimator.ofFloat(tips, View.TRANSLATION_Y, 0f, -tips.height / 3f, 0f).apply {
            duration = 400L
            start()
        }
    }
}
