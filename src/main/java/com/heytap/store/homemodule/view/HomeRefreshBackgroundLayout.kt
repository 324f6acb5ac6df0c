/*
 * Shows a header background behind the home page: an image loaded with Glide into a child
 * ImageView, plus a background color on the layout itself, and resizes both against a banner
 * height. The themed flag gates showBackground, so once a forced call sets it, non-forced calls
 * are ignored until clearBackground or setThemed(false) resets it. resetViewHeight and
 * adjustBannerLayout change the image height and this layout's own height and negative top margin.
 * onFinishInflate must run before any other method, since it binds imageView.
 */
package com.heytap.store.homemodule.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.heytap.store.base.core.util.setForceDarkAllowed
import com.heytap.store.home.R
import com.heytap.store.homemodule.utils.ThemeUtils
import com.heytap.store.homemodule.utils.getBannerHeight
import com.heytap.store.platform.tools.SystemUIUtils

class HomeRefreshBackgroundLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private lateinit var imageView: ImageView
    /**
     * True after a forced showBackground; while true, non-forced showBackground calls return
     * early.
     */
    private var themed: Boolean = false
    /**
     * Set by resetViewHeight so the resize happens once; it is public, so callers can clear it to
     * allow another resize.
     */
    var hasResetViewHeight: Boolean = false
    fun isThemed(): Boolean = themed

    fun setThemed(themed: Boolean) {
        this.themed = themed
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        setForceDarkAllowed(false, this)
        // Any method that touches imageView before inflation finishes throws
        // UninitializedPropertyAccessException, because the field is lateinit.
        imageView = this.findViewById(R.id.home_store_banner_head_image)
    }

    fun showBackground(url: String?, color: Int?, force: Boolean) {
        // Keeps a forced background from being overwritten by a later non-forced request.
        if (!force && themed) {
            return
        }
        // Skips all work for a destroyed Activity, since Glide refuses to start loads for one.
        if (context is Activity && (context as Activity).isDestroyed) {
            return
        }
        // themed takes the value of force, so a non-forced call made while unthemed leaves it
        // false.
        themed = force
        // A null or blank url leaves the current image in place.
        if (!url.isNullOrBlank()) {
            url.let {
                Glide.with(context)
                    .load(it)
                    .into(imageView)
            }
        }
        // The color goes on this layout, not on the image view; a null color keeps the previous
        // one.
        color?.let {
            setBackgroundColor(it)
        }
    }

    fun showBackgroundWithColor(url: String?, colorResource: String?, force: Boolean) {
        // 0 is the fallback color, and a color int of 0 is fully transparent.
        val color = ThemeUtils.parseColorWithDefault(colorResource, 0)
        showBackground(url, color, force)
    }


    fun clearBackground() {
        if (context is Activity && (context as Activity).isDestroyed) {
            return
        }
        themed = false;
        (Glide.with(context)).clear(imageView)
        imageView.setBackgroundColor(Color.TRANSPARENT)
    }

    fun resetViewHeight(isEmui11Version: Boolean, bannerHeightExpected: Int) {
        if (hasResetViewHeight) {
            return
        }
        // Example: bannerHeightExpected 300 gives finalHeight 600 and topMargin -300, so the upper
        // half of the layout sits above its parent's top edge; 0 means the height is computed
        // instead.
        val bannerHeight = if (bannerHeightExpected == 0) {
            getBannerHeight(context)
        } else {
            bannerHeightExpected
        }
        val finalHeight = (bannerHeight * 2)
        val imageParams = imageView.layoutParams
        imageParams.height = finalHeight
        // Throws ClassCastException if the parent gives layout params that are not
        // MarginLayoutParams.
        val params = this.layoutParams as(MarginLayoutParams)
        params.topMargin = -bannerHeight
        params.height = finalHeight
        // Reassigning layoutParams requests a new layout pass with the changed margin and height.
        this.layoutParams = params
        hasResetViewHeight = true
    }


    fun adjustBannerLayout(marginOffset: Int, isEmui11Version: Boolean) {
        val bannerHeight = getBannerHeight(context)
        val statusBarHeight = SystemUIUtils.getStatusBarHeight()
        val imageParams = imageView.layoutParams
        imageParams.height = bannerHeight
        val params = this.layoutParams as(MarginLayoutParams)
        // Example: bannerHeight 600, status bar 80 and marginOffset 100 give topMargin 420 and
        // height 80; the 600-pixel image is taller than the layout, so only an 80-pixel strip lies
        // within its bounds.
        params.topMargin = -statusBarHeight + bannerHeight - marginOffset
        params.height = statusBarHeight
        this.layoutParams = params
    }
}
