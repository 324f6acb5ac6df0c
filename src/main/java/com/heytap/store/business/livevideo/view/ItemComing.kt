/*
 * Shows a short notice, either a user arrival or a purchase, by sliding it in and hiding it again
 * with a view animation. The ViewStub passed in is inflated once at construction, and its content
 * starts hidden. bindDefaultUserData and bindBuyData set the icon, background and text and then
 * call startComingAnimation, which shows the content and hides it when the animation ends. While
 * an animation runs, bind calls still store the data but skip the display, so a notice arriving
 * mid-animation is not shown.
 */
package com.heytap.store.business.livevideo.view

import android.os.Build
import android.view.View
import android.view.ViewStub
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.heytap.store.business.livevideo.R

/**
 * 用于展示直播间“xx来了” 和 购买商品提示动画
 * <p>
 * content: 真实用户进入直播间提示<br></br>
 */
class ItemComing(view: View, private val action: (() -> Unit)?) :
    BaseItem<String>(view) {
    override fun getLayoutId(): Int = 0

    private var contentView: View? = null
    private var comingTextView: TextView? = null
    /**
     * Set by the inflate listener and checked before inflating, since a ViewStub can be inflated
     * only once.
     */
    private var stubInflated = false
    /**
     * True between the animation's start and end callbacks; while set, both bind methods return
     * before touching the view.
     */
    private var isAnimating = false

    init {
        inflateStub()
    }

    private fun inflateStub() {
        // The constructor's view must be a ViewStub, or this cast throws.
        val viewStub = view as ViewStub
        viewStub.setOnInflateListener { _: ViewStub?, _: View? -> stubInflated = true }
        if (!stubInflated) {
            contentView = viewStub.inflate()
            comingTextView = contentView?.findViewById(R.id.tv_lr_coming)
            if (contentView != null) {
                // Hidden until startComingAnimation shows it.
                contentView?.visibility = View.GONE
            }
        }
    }

    /**
     * 开始所有的提示动画
     */
    fun startComingAnimation() {
        // Does nothing when the stub gave no content.
        val contentView = contentView ?: return
        contentView.visibility = View.VISIBLE
        // The constructor's callback runs each time a notice starts, before the animation is
        // loaded.
        action?.invoke()
        val inAnimation = AnimationUtils.loadAnimation(
            context, R.anim.pf_livevideo_in_out_left
        )
        inAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                isAnimating = true
            }

            override fun onAnimationEnd(animation: Animation) {
                // Hides the notice again, so the next notice starts from a hidden view.
                isAnimating = false
                this@ItemComing.contentView?.visibility = View.GONE
            }

            override fun onAnimationRepeat(
                animation: Animation,
            ) {
            }
        })
        this.contentView?.startAnimation(inAnimation)
    }

    /**
     * 提示所有过来的用户通用的方法
     */
    fun bindDefaultUserData(data: String?) {
        this.data = data
        if (contentView == null) {
            return
        }
        // A notice that arrives during an animation is dropped from the screen, though its data
        // was stored above.
        if (isAnimating) {
            return
        }
        // 默认用户头像
        val drawable = context?.let {
            it.resources?.getDrawable(
                R.drawable.pf_livevideo_default_user_little_icon
            ).apply {
                // setCompoundDrawables needs explicit bounds, so the icon is sized to its own
                // minimum width and height.
                this?.setBounds(0, 0, this.minimumWidth, this.minimumHeight)
            }
        }
        comingTextView?.setCompoundDrawables(drawable, null, null, null)
        // 内容背景
        comingTextView?.background = context?.resources?.getDrawable(
            R.drawable.pf_livevideo_lr_green_bg
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            comingTextView?.isForceDarkAllowed = false
        }
        // 内容
        comingTextView?.text = data
        startComingAnimation()
    }

    /**
     * 更新所有的消息通用的方法
     */
    fun updateData(data: String, liveStatus: Int) {
        // 直播状态为 2 时不刷新
        if (liveStatus == 2) {
            return
        }
        // Only the stored data changes; nothing on screen is updated.
        this.data = data
    }

    /**
     * 提示购买了xx的信息通用方法
     */
    fun bindBuyData(data: String?) {
        this.data = data
        if (contentView == null) {
            return
        }
        if (isAnimating) {
            return
        }
        // 购买图标
        val buyDrawable = context?.let {
            it.resources?.getDrawable(
                R.drawable.pf_livevideo_icon_buy
            ).apply {
                this?.setBounds(0, 0, this.minimumWidth, this.minimumHeight)
            }
        }
        comingTextView?.setCompoundDrawables(buyDrawable, null, null, null)
        // 内容背景
        comingTextView?.background = context.resources?.getDrawable(
            R.drawable.pf_livevideo_lr_orange_bg
        )
        comingTextView?.text = data
        startComingAnimation()
    }

    override fun onClick(v: View) {}
}
