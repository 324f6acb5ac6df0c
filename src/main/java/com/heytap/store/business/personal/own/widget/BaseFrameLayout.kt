/*
 * Base FrameLayout for data-binding widgets. A subclass supplies a layout id and must call
 * inflateBinding() before it reads binding. The class is its own View.OnClickListener, so a
 * subclass can pass itself as the click handler and override onClick. The helpers set a TextView's
 * text, visibility and colour from nullable strings.
 */
package com.heytap.store.business.personal.own.widget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.heytap.store.apm.util.reportException

abstract class BaseFrameLayout<BD : ViewDataBinding> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * This is lateinit, so reading it before inflateBinding() runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: BD

    open fun inflateBinding() {
        // attachToRoot is true, so the inflated views become children of this layout at once.
        this.binding =
            DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutId(), this, true)

    }

    open fun initViews() {

    }


    override fun onClick(v: View) {}


    /**
     * Empty or null text keeps the old text, and visibility depends only on moreLink. For example,
     * text "A" with a null moreLink sets "A" but hides the view.
     */
    fun setTextWithMoreLink(tv: TextView, text: CharSequence?, moreLink: CharSequence?) {
        if (!TextUtils.isEmpty(text)) {
            tv.text = text
        }
        tv.visibility = if (TextUtils.isEmpty(moreLink)) GONE else VISIBLE
    }

    fun setTextOrHide(tv: TextView, text: CharSequence?) {
        // The text is set even when it is empty, and the view is then hidden.
        tv.text = text
        tv.visibility = if (TextUtils.isEmpty(text)) GONE else VISIBLE
    }

    /**
     * 显示文字和颜色
     *
     * @param tv 文本控件
     * @param txt  文字
     * @param color 文字颜色
     */
    fun setTvConfig(tv: TextView?, txt: String, color: String = "") {
        if (!TextUtils.isEmpty(txt) && tv != null) {
            tv.text = txt
        }
        // The colour is applied even when txt was empty and the text was left unchanged.
        if (!TextUtils.isEmpty(color)) {
            try {
                // 没有#时手动添加
                val colorStr = if (!color.startsWith("#")) "#${color}" else color

                // For example, "ff0000" becomes "#ff0000". A string Color.parseColor cannot read
                // throws, which is reported and swallowed, so the colour stays as it was.
                tv?.setTextColor(Color.parseColor(colorStr))
            } catch (e: Exception) {
                reportException(e)
                e.printStackTrace()
            }
        }
    }


}
