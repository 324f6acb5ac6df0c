/*
 * A cart icon with a count badge. Taps on it are throttled by NoFastClickListener and are
 * forwarded to callback only when the network is connected. setData stores the count, then sets
 * the badge text and icon. updateCartCountView chooses light or dark drawables from the stored
 * count and remembers the style. The two share mCartCount and curIsLightStyle: setData must store
 * the count before it delegates, so the home-page icon reflects the new count.
 */
package com.heytap.store.base.core.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.heytap.store.base.core.R
import com.heytap.store.base.core.databinding.PfCoreViewCartCountBinding
import com.heytap.store.base.core.listener.NoFastClickListener
import com.heytap.store.base.widget.state.CommonConfig
import com.heytap.store.platform.tools.NetworkUtils
import com.heytap.store.platform.tools.ToastUtils

class CartCountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Only invoked on a throttled tap while connected.
     */
    var callback: CartViewCallback? = null
    private var binding: PfCoreViewCartCountBinding? = null
    var mCartCount: Long = 0

    /**
     * Remembered so that setData can reapply the last home-page style when the count changes.
     */
    var curIsLightStyle = false

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.pf_core_view_cart_count, this, true
        )
        binding?.ivCartView?.setOnClickListener(object :
            NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
            override fun onNoFastClick(v: View) {
                // Offline taps show a toast and never reach the callback.
                if (!NetworkUtils.isConnected(context)) {
                    ToastUtils.show(CommonConfig.toastNoNetStr)
                    return
                }
                callback?.onClick()
            }
        })
    }

    fun setData(count: Long, isHomePage: Boolean = false) {
        binding?.let {
            // Set first because updateCartCountView reads mCartCount to pick the icon.
            mCartCount = count
            if (count == 0L) {
                it.ivCartViewTips.visibility = View.GONE
                if (!isHomePage) {
                    it.ivCartView.setImageResource(R.drawable.widget_nav_bar_cart_icon)
                } else {
                    updateCartCountView(curIsLightStyle)
                }
            } else {
                it.ivCartViewTips.visibility = View.VISIBLE
                // Counts above 99 show "...", e.g. 100 shows "..." while 99 shows "99".
                if (count > 99) {
                    it.ivCartViewTips.text = "..."
                } else {
                    it.ivCartViewTips.text = count.toString()
                }
                // Outside the home page the plain nav icons are used, whatever the stored style.
                if (!isHomePage) {
                    it.ivCartView.setImageResource(R.drawable.widget_nav_bar_cart_icon_goods)
                } else {
                    updateCartCountView(curIsLightStyle)
                }
            }
        }
    }

    fun updateCartCountView(isLightStyle: Boolean) {
        this.curIsLightStyle = isLightStyle
        // From Android Q on, force dark is turned off so that system dark mode does not recolor
        // the chosen drawables and text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding?.ivCartView?.isForceDarkAllowed = false
            binding?.ivCartViewTips?.isForceDarkAllowed = false
        }
        // A positive count picks the goods variant, e.g. count 3 with light style gives
        // widget_nav_bar_cart_icon_goods_light.
        val cartReIconLight =
            if (mCartCount > 0) R.drawable.widget_nav_bar_cart_icon_goods_light else R.drawable.widget_nav_bar_cart_icon_light
        val cartReIconDark = if (mCartCount > 0) {
            R.drawable.widget_nav_bar_cart_icon_goods_dark
        } else {
            R.drawable.widget_nav_bar_cart_icon_dark
        }

        binding?.ivCartView?.setImageResource(if (isLightStyle) cartReIconLight else cartReIconDark)
        // The badge text color follows the same light or dark choice as the icon.
        binding?.ivCartViewTips?.setTextColor(
            if (isLightStyle) ContextCompat.getColorStateList(
                context, R.color.pf_core_cart_tips_light_color
            ) else
                ContextCompat.getColorStateList(context, R.color.pf_core_cart_tips_dark_color)
        )
    }

}
