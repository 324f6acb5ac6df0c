package com.heytap.store.base.widget.databinding

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.airbnb.lottie.LottieAnimationView
import com.heytap.store.platform.imageloader.ImageLoader

/**
 * Binding helpers of the base widgets: called by the generated binding classes and from code.
 */
object ViewBindingAdapter {

    /** Sets the paddings that are given (null keeps the current one), in px. */
    @JvmStatic
    fun bindPadding(view: View, left: Int?, top: Int?, right: Int?, bottom: Int?) {
        view.setPadding(
            left ?: view.paddingLeft,
            top ?: view.paddingTop,
            right ?: view.paddingRight,
            bottom ?: view.paddingBottom
        )
    }

    /** Sets the margins that are given (null keeps the current one), in px; for views in margin layouts. */
    @JvmStatic
    fun bindMargin(view: View, left: Int?, top: Int?, right: Int?, bottom: Int?) {
        val lp = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        lp.setMargins(
            left ?: lp.leftMargin,
            top ?: lp.topMargin,
            right ?: lp.rightMargin,
            bottom ?: lp.bottomMargin
        )
        view.layoutParams = lp
    }

    @JvmStatic
    fun bindBackgroundResource(view: View, @DrawableRes resId: Int) {
        view.setBackgroundResource(resId)
    }

    /** VISIBLE when true, GONE otherwise (null counts as false). */
    @JvmStatic
    fun bindVisibleOrGone(view: View, visible: Boolean?) {
        view.visibility = if (visible == true) View.VISIBLE else View.GONE
    }

    /**
     * Shows the animation at lottieUrl when the view can play one and the url is given, otherwise
     * the picture at imageUrl.
     */
    @JvmStatic
    fun loadImageOrLottieCompat(view: ImageView, imageUrl: String?, lottieUrl: String?) {
        if (view is LottieAnimationView && !lottieUrl.isNullOrEmpty()) {
            view.setAnimationFromUrl(lottieUrl)
            view.playAnimation()
            return
        }
        if (!imageUrl.isNullOrEmpty()) {
            ImageLoader.load(imageUrl, view)
        } else {
            view.setImageDrawable(null)
        }
    }
}
