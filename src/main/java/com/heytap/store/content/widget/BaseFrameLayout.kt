/*
 * A FrameLayout base class that inflates a data-binding layout from getLayoutId() into itself and
 * keeps the result in binding. It also has helpers that set a TextView's text and hide it when a
 * value is empty. Subclasses must call inflateBinding() before reading binding.
 */
package com.heytap.store.content.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BaseFrameLayout<BD : ViewDataBinding>
@JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {
    @LayoutRes
    abstract fun getLayoutId(): Int
    /**
     * Reading this before inflateBinding() has run throws, because it is lateinit.
     */
    lateinit var binding: BD

    open fun inflateBinding() {
        binding =
            DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutId(), this, true)
    }

    /**
     * The text is only replaced when non-empty, so a blank value keeps the old text. Visibility
     * follows moreLink, not text.
     */
    fun setTextWithLink(tv: TextView, text: CharSequence?, moreLink: CharSequence?) {
        if (!TextUtils.isEmpty(text)) {
            tv.text = text
        }
        tv.visibility = if (TextUtils.isEmpty(moreLink)) View.GONE else View.VISIBLE
    }

    /**
     * Always assigns text, even null, then hides the view when it is empty.
     */
    fun setTextOrHide(tv: TextView, text: CharSequence?) {
        tv.text = text
        tv.visibility = if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
    }

    override fun onClick(v: View) {
    }
}
