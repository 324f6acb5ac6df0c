/*
 * Shows a bold red +1 floating just above a tapped view. A transparent 60 dp square PopupWindow
 * holds the text, which scales up from nothing with an overshoot over 400 ms, and the window is
 * dismissed when the animation ends. findActivity walks the context chain so the popup is skipped
 * for a finishing Activity. Any exception thrown while building or showing it is swallowed,
 * leaving no popup.
 */
package com.heytap.store.content.util

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.heytap.store.base.core.util.DisplayUtil

public object LikeAnimationUtil {

    private fun createLikeView(context: Context): View {
        var llContainer = LinearLayout(context)
        // Bottom-centre gravity places the +1 at the lower middle of the square, nearest the
        // tapped view.
        llContainer.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        var likeText: TextView = TextView(context)
        likeText.setTextColor(Color.RED)
        likeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F)
        likeText.setTypeface(Typeface.DEFAULT_BOLD)
        likeText.text = "+1"
        llContainer.addView(likeText)
        return llContainer
    }

    private fun findActivity(cont: Context?): Activity? {
        if (cont == null) {
            return null
        }
        // Unwraps ContextWrapper layers recursively until an Activity appears. A chain that ends
        // in any other Context yields null.
        return if (cont is Activity) {
            cont
        } else {
            if (cont is ContextWrapper) {
                findActivity(cont.baseContext)
            } else {
                null
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public fun showLikeAnimation(clickView: View) {
        var context = clickView.context
        var activity = findActivity(context)
        // The popup is still shown when no Activity is found. Only an Activity that is found and
        // finishing stops it.
        if (activity != null && activity.isFinishing) {
            return
        }
        try {

            var window : PopupWindow = PopupWindow(context)
            window.setContentView(createLikeView(context))
            // Depends on createLikeView placing the TextView as the container's first child.
            var likeText = (window.contentView as ViewGroup).getChildAt(0) as TextView

            window.setBackgroundDrawable(ColorDrawable(0))

            var size = DisplayUtil.dip2px(context, 60F)
            window.height = size
            window.width = size

            var location = IntArray(2)
            clickView.getLocationInWindow(location)

            // Centres the square horizontally on the view and puts its bottom edge at the view's
            // top. Example: a view with left 100 and width 40, and a size of 180 px, gives x = 100
            // + 20 - 90 = 30. A view top of 500 gives y = 320.
            window.showAtLocation(
                clickView,
                Gravity.NO_GRAVITY,
                location[0] + clickView.width / 2 - size / 2,
                location[1] - size
            )

            // The pivot is half the text's own size on each axis, so the text grows from its
            // centre.
            var scaleAnimation: ScaleAnimation = ScaleAnimation(
                0.0F, 1.0F,
                0.0F, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F
            )
            scaleAnimation.interpolator = OvershootInterpolator(1.5F)
            scaleAnimation.duration = 400
            scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    if (window.isShowing) {
                        window.dismiss()
                    }
                }

                override fun onAnimationStart(animation: Animation) {
                }

            })
            likeText.startAnimation(scaleAnimation)
        }catch (e: Exception) {

        }
    }

}
