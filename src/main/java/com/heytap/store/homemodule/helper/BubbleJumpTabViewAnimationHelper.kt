package com.heytap.store.homemodule.helper

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import com.heytap.store.homeservice.IMainBottomTabLocationGetter
import java.lang.ref.WeakReference

/**
 * 底部导航引导气泡: the guide bubble that points from the home page at another bottom tab. It is
 * moved over its target tab (located through the main screen's IMainBottomTabLocationGetter),
 * faded in, and on click switches the main screen to that tab.
 */
object BubbleJumpTabViewAnimationHelper {

    private const val SHOW_DURATION = 300L
    private const val HIDE_DURATION = 200L

    private var tabLocationGetter: IMainBottomTabLocationGetter? = null
    private var containerRef: WeakReference<View>? = null
    private var animator: Animator? = null
    private var onDismissListener: (() -> Unit)? = null

    fun setTabLocationGetter(getter: IMainBottomTabLocationGetter?) {
        tabLocationGetter = getter
    }

    /**
     * Index of the bottom tab named by a bubble's jump type, or -1 when it is empty or no tab has
     * that name (or the main screen has not given a location getter yet).
     */
    fun getTabIndex(jumpType: String?): Int {
        if (jumpType.isNullOrEmpty()) return -1
        return tabLocationGetter?.getTabIndexByName(jumpType) ?: -1
    }

    /**
     * The bubble view that later calls move and fade.
     */
    fun attachContainer(container: View) {
        animator?.cancel()
        containerRef = WeakReference(container)
    }

    fun setOnDismissListener(listener: (() -> Unit)?) {
        onDismissListener = listener
    }

    /**
     * Centres the bubble over tab [tabIndex] and fades it in while it rises into place.
     */
    fun startAnimation(tabIndex: Int) {
        val container = containerRef?.get() ?: return
        if (tabIndex < 0) return
        animator?.cancel()
        val getter = tabLocationGetter
        container.post {
            if (getter != null && container.width > 0) {
                val tabCentre = getter.getTabLeft(tabIndex) + getter.getTabWidth(tabIndex) / 2f
                container.translationX = tabCentre - container.left - container.width / 2f
            }
            container.visibility = View.VISIBLE
            val rise = container.height / 4f
            val set = AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(container, View.ALPHA, 0f, 1f),
                    ObjectAnimator.ofFloat(container, View.TRANSLATION_Y, rise, 0f)
                )
                duration = SHOW_DURATION
            }
            animator = set
            set.start()
        }
    }

    /**
     * Selects bottom tab [tabIndex] on the main screen.
     */
    fun jumpToTab(tabIndex: Int) {
        if (tabIndex < 0) return
        tabLocationGetter?.setCurrentTab(tabIndex)
    }

    /**
     * Stops a running show or hide animation where it is; the bubble stays attached.
     */
    fun pauseAnimation() {
        animator?.cancel()
        animator = null
    }

    /**
     * Fades the bubble out, then hides it, tells the dismiss listener and runs [onHidden].
     */
    fun hideBubble(onHidden: (() -> Unit)? = null) {
        val container = containerRef?.get()
        animator?.cancel()
        if (container == null || container.visibility != View.VISIBLE) {
            onDismissListener?.invoke()
            onHidden?.invoke()
            return
        }
        val fade = ObjectAnimator.ofFloat(container, View.ALPHA, container.alpha, 0f).apply {
            duration = HIDE_DURATION
            addListener(object : AnimatorListenerAdapter() {
                private var done = false
                override fun onAnimationCancel(animation: Animator) {
                    done = true
                }
                override fun onAnimationEnd(animation: Animator) {
                    if (done) return
                    done = true
                    container.visibility = View.GONE
                    onDismissListener?.invoke()
                    onHidden?.invoke()
                }
            })
        }
        animator = fade
        fade.start()
    }
}
