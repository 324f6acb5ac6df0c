/*
 * Declares the hooks a NearEditText delegate implements: attribute setup, enable and animation
 * toggles, style and tint refresh, attach/detach callbacks and default height.
 */
package com.heytap.nearx.uikit.widget.edittext

import android.content.Context
import android.util.AttributeSet

interface NearEditTextDelegate {

    /**
     * Receives the owning edit text with its XML attributes and default style attribute.
     */
    fun initAttributes(editText: NearEditText, attrs: AttributeSet, defStyleAttr: Int)
    fun setAnimationEnabled(enabled: Boolean)
    fun setEnabled(enabled: Boolean)

    fun refreshStyle()
    fun setTintColor(color: Int)

    fun onAttach()
    fun onDetach()
    fun getDefaultHeight(context: Context): Int
}
