/*
 * Builds a bottom-centred floating layer with two states. The big state is a container holding a
 * large image with a product banner drawn over it; the small state is a single small image.
 * setData clears everything and rebuilds it, adding the container first and the small image
 * second, so the small image draws above the container. toggleShowBig slides one state down out of
 * view and the other up into view at the same time, and the animating flag blocks further toggles
 * until the show animation finishes. Each image's size is derived from its URL's original
 * dimensions, scaled to a width that depends on the screen.
 */
package com.heytap.store.homemodule.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.ImageSizeUtil
import com.heytap.store.business.component.utils.isNotSmallScreen
import com.heytap.store.business.component.widget.OStoreProductBannerView
import com.heytap.store.platform.imageloader.ImageLoader
import kotlin.jvm.JvmOverloads

/**
 * 首页图片浮层展开收起view
 */
class HomeBottomImgAnimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private var bigImageView: ImageView? = null
    private var smallImageView: ImageView? = null
    /**
     * Set by toggleShowBig. It is cleared only when the show animation ends, or at once if there
     * is no view to show. The hide animation never touches it.
     */
    private var animating = false
    private var container: FrameLayout? = null
    /**
     * Sets the starting visibility of both states when setData builds the views, so set it before
     * setData. Assigning it directly does not animate anything.
     */
    var showBig = true

    // 初始化大图部分（优先添加）
    private fun setupBigLayout(bigImgUrl: String?, productLists: List<String>?) {
        // FrameLayout stacks its children in the order they are added, so the banner added later
        // draws on top of the big image.
        container = FrameLayout(context).apply {
            // 显式设置布局参数
            layoutParams = LayoutParams(
                /*width = */ViewGroup.LayoutParams.WRAP_CONTENT,
                /*height = */ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            }
        }

        // 先添加大图
        if (!bigImgUrl.isNullOrEmpty()) {
            val img = AppCompatImageView(context).also { bigImageView = it }
            loadImage(bigImgUrl, img)
            container?.addView(img) // 先在底部添加
        }

        // 后添加轮播
        if (!productLists.isNullOrEmpty()) {
            addProductBanner(productLists)
        }

        // The container is attached even when it has no children, so toggling still animates it.
        container?.isVisible = showBig
        addView(container)
    }

    // 添加商品轮播
    private fun addProductBanner(productLists: List<String>) {
        OStoreProductBannerView(context).apply {
            layoutParams = LayoutParams(
                /*width = */DisplayUtil.dip2px(context, 56f),
                /*height = */DisplayUtil.dip2px(context, 56f)
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                // The 26dp bottom margin lifts the 56dp banner above the bottom edge of the big
                // image.
                bottomMargin = DisplayUtil.dip2px(26f)
            }
            setBannerData(productLists)
            container?.addView(this) // 后添加在顶部
        }
    }

    // 添加小图
    private fun addSmallImage(smallImgUrl: String?) {
        if (smallImgUrl.isNullOrEmpty()) return
        smallImageView = AppCompatImageView(context).apply {
            loadImage(smallImgUrl, this)
            // Inside apply, this is the image view. Because ImageView has no addView, the call
            // adds the image to this FrameLayout itself, next to the container.
            addView(this)
        }
        smallImageView?.isVisible = !showBig
    }

    /**
     * 切换大图/小图显示，动画进行中返回 false
     */
    fun toggleShowBig(showBig: Boolean): Boolean {
        if (animating) return false
        // Returns false only while an animation is running. Asking for the current state returns
        // true without animating.
        if (this.showBig == showBig) return true

        animating = true
        this.showBig = showBig

        // Hide and show start together. Only animateShow releases the animating flag.
        if (showBig) {
            animateHide(smallImageView)
            animateShow(container)
        } else {
            animateShow(smallImageView)
            animateHide(container)
        }
        return true
    }

    // 通用动画方法（带可见性处理）
    private fun animateShow(view: View?) {
        if (view == null) {
            animating = false
            return
        }
        // Slides up from one view height below its place to 0. A view that has not been laid out
        // has height 0 and does not visibly move.
        ObjectAnimator.ofFloat(view, "translationY", view.height.toFloat(), 0f).apply {
            duration = 350
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    view.isVisible = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    Log.d("updateImgState", "onAnimationEnd---$showBig")
                    animating = false
                }

                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
            })
            start()
        }
    }

    private fun animateHide(view: View?) {
        if (view == null) return
        // Slides down by the view's own height in 300 ms, shorter than the 350 ms show, so the
        // outgoing view is done first and is then set GONE.
        ObjectAnimator.ofFloat(view, "translationY", 0f, view.height.toFloat()).apply {
            duration = 300
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    view.isVisible = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    view.isVisible = false
                }

                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
            })
            start()
        }
    }

    private fun loadImage(url: String, imageView: AppCompatImageView) {


        // 获取原始图片尺寸
        val originalHeight = ImageSizeUtil.getImageOriginalHeight(url)
        val originalWidth = ImageSizeUtil.getImageOriginalWight(url)
        // 动态计算宽高
        val targetWidth = if (isNotSmallScreen(context)) {
            DisplayUtil.dip2px(200f)
        } else {
            DisplayUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 160f)
        }
        // Keeps the aspect ratio using integer division. For a 750x300 original and a 600 px
        // target, the height is 600 * 300 / 750 = 240. If either dimension is 0, it falls back to
        // -2, which is WRAP_CONTENT.
        val calculatedHeight = if (originalHeight != 0 && originalWidth != 0) {
            targetWidth * originalHeight / originalWidth
        } else {
            -2 // 使用WRAP_CONTENT
        }

        imageView.layoutParams = LayoutParams(targetWidth, calculatedHeight)
            .apply { gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM }
        ImageLoader.load(url).load(imageView)
    }


    /**
     * 首页横幅-图片浮层
     */
    fun setData(bigImgUrl: String, smallImgUrl: String, productLists: List<String>) {
        // Rebuilds from scratch. The call order places the small image above the container.
        removeAllViews()
        setupBigLayout(bigImgUrl, productLists)
        addSmallImage(smallImgUrl)
    }


}
