/*
 * Supplies data binding adapters that layouts reach through custom XML attributes to set
 * visibility, text color, fonts, images and click handling. Every adapter is marked JvmStatic so
 * generated binding code can call it as a plain static method. They keep no shared state, so they
 * can run in any order.
 */
package com.heytap.store.product.common.databinding

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.heytap.store.apm.util.reportThrowable
import com.heytap.store.base.core.listener.NoFastClickListener
import com.heytap.store.product.productdetail.utils.setBebasFont

object ViewKt {
    @JvmStatic
    @BindingAdapter("isGone")
    fun View.setGone(value: Boolean) {
        visibility = if (value) View.GONE else View.VISIBLE
    }

    @JvmStatic
    @BindingAdapter("bindVisibility")
    fun View.bindVisibility(value: Boolean) {
        // This is the inverse of isGone: true shows the view, and false removes it with GONE.
        visibility = if (value) View.VISIBLE else View.GONE
    }

    @JvmStatic
    @BindingAdapter("bindingTextColor")
    fun TextView.setBindingTextColor(value: Int) {
        setTextColor(value)
    }

    @JvmStatic
    @BindingAdapter("isInVisible")
    fun View.setInVisible(value: Boolean) {
        // INVISIBLE keeps the view's layout space, unlike isGone, which frees it.
        visibility = if (value) View.INVISIBLE else View.VISIBLE
    }

    @JvmStatic
    @BindingAdapter("noFastClickListener")
    fun View.setNoFastClickListener(clickAction: Runnable?) {
        // Clicks pass through NoFastClickListener, which decides when onNoFastClick fires; a null
        // action still installs the listener but does nothing.
        setOnClickListener(object : NoFastClickListener() {
            override fun onNoFastClick(v: View) {
                clickAction?.run {
                    clickAction.run()
                }
            }
        })
    }

    @JvmStatic
    @BindingAdapter("priceFont")
    fun TextView.setPriceFont(value: Boolean) {
        // False leaves the current typeface as it is rather than resetting it.
        if (value) {
            setBebasFont()
        }
    }

    @JvmStatic
    @BindingAdapter("imageResId")
    fun setImageResId(view: ImageView, resId: Int?) {
        // A null resource id leaves the current image in place.
        if (resId == null) return

        view.setImageResource(resId)
    }

    @JvmStatic
    @BindingAdapter("textColorString")
    fun setTextColorString(view: TextView, textColor: String?) {
        // A null string keeps the existing color untouched.
        if (textColor == null) return

        // Falls back to black when the color string cannot be parsed
        runCatching {
            view.setTextColor(Color.parseColor(textColor))
        }.onFailure {
            view.setTextColor(Color.BLACK)
            // The parse error is also handed to reportThrowable after the fallback color is set.
            it.reportThrowable()
        }
    }

}
