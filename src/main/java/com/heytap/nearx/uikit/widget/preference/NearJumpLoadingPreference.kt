/*
 * A jump-style preference with an optional loading icon that spins while it is shown. The
 * visibility flag is kept across binds: setLoadingVisible only stores it, while
 * updateLoadingVisibility also applies it to the view bound at that moment. Each bind looks up the
 * loading view, applies the stored flag and builds a new endless rotation attached to that view.
 */
package com.heytap.nearx.uikit.widget.preference

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.preference.PreferenceViewHolder
import com.heytap.nearx.uikit.NearManager
import com.heytap.nearx.uikit.R

/**
 * NearUI JumpLoadingPreference
 *
 */
open class NearJumpLoadingPreference @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.NearJumpLoadingPreferenceStyle
) : NearPreference(context, attrs, defStyleAttr) {

    /**
     * The view of loading，it can be empty
     */
    private var mLoadingView: ImageView? = null
    /**
     * Loading rotation animation
     */
    private var mRotateAnimation: RotateAnimation? = null
    /**
     * check if need loading icon
     */
    private var mLoadingVisible = true

    /**
     * Set the rotate animation of the loading view
     */
    private fun initRotateAnimation() {
        // The view turns a full 360 degrees about its own centre, at 0.5 of its width and height.
        mRotateAnimation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f)
        val lir = LinearInterpolator()
        mRotateAnimation!!.interpolator = lir
        mRotateAnimation!!.duration = 1500
        // A repeat count of -1 means the turn repeats until cancelled, and with the linear
        // interpolator each 1500 ms turn runs at constant speed.
        mRotateAnimation!!.repeatCount = -1
        mRotateAnimation!!.fillAfter = true
        mRotateAnimation!!.startOffset = 10
        // If the layout has no loading view, the animation is built but attached to nothing.
        mLoadingView?.animation = mRotateAnimation
    }

    /**
     * Is the loading view visible
     *
     */
    fun isLoadingVisible(): Boolean {
        return mLoadingVisible
    }

    /**
     * stopRotateAnimation
     */
    fun stopRotateAnimation() {
        // cancel stops the current animation and the field is cleared, but the next bind builds a
        // new animation.
        if (null != mRotateAnimation) {
            mRotateAnimation!!.cancel()
            mRotateAnimation = null
        }
    }

    /**
     * Set the loading view visible
     *
     * @param visible visible
     */
    fun setLoadingVisible(visible: Boolean) {
        mLoadingVisible = visible
    }

    /**
     * Shows or hides the loading view
     *
     * @param visible whether the loading view is visible
     */
    fun updateLoadingVisibility(visible: Boolean) {
        // The flag is stored first so that later binds keep this choice; if no view is bound yet,
        // only the flag changes.
        mLoadingVisible = visible
        if (visible) {
            mLoadingView?.visibility = View.VISIBLE
        } else {
            mLoadingView?.visibility = View.GONE
        }
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // In the red theme the loading container loses its padding and the jump arrow is hidden.
        if (NearManager.isRedTheme()) {
            val loadingLayout = holder.findViewById(R.id.loading_container) as LinearLayout?
            loadingLayout?.setPaddingRelative(0, 0, 0, 0)
            val jumpView = holder.findViewById(R.id.nx_preference_widget_jump) as ImageView?
            jumpView?.visibility = View.GONE
        }
        mLoadingView = holder.findViewById(R.id.preference_loadingView) as ImageView?
        updateLoadingVisibility(mLoadingVisible)
        initRotateAnimation()
    }
}
