/*
 * Defines the operations a NearEditText hands off to a delegate, from attribute setup through
 * enabled, hint, tint and refresh state.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.util.AttributeSet
import com.heytap.nearx.uikit.widget.edittext.NearEditText

interface NearEditTextDelegate {

    fun getDefaultHeight(context: Context): Int

    /**
     * Reads the styled attributes for the given edit text.
     */
    fun initAttributes(editText: NearEditText, attrs: AttributeSet, defStyleAttr: Int)

    fun initView()

    fun updateLayout()

    fun setEnabled(enabled: Boolean)

    fun setHintEnabled(enable: Boolean)

    fun setTintColor(color: Int)

    fun refreshState()

}
