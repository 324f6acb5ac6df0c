/*
 * A themeless preference row with an optional jump icon, three optional status texts and a click
 * style, all read from the NearPreference attributes at construction. Each setter stores a value
 * and calls notifyChanged only when the value differs, which asks for the row to be bound again.
 * onBindViewHolder copies the stored values into the matching views and hides each icon or text
 * view that has no value. The click style only changes whether the nx_preference view is
 * clickable, and it is applied on bind.
 */
package com.heytap.nearx.uikit.widget.preference

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceViewHolder
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.preference.NearThemelessPreference
import com.heytap.nearx.uikit.utils.NearDrawableUtil

/**
 * NearUI JumpPreference
 */
open class NearJumpThemelessPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.nxJumpPreferenceStyle,
                                                                 defStyleRes: Int = 0) : NearThemelessPreference(context, attrs, defStyleAttr) {
    /**
     * Click style
     */
    private var clickStyle: Int = 0

    /**
     * Icon drawable
     */
    private var jumpIcon: Drawable? = null

    /**
     * Status 1 text
     */
    private var statusText1: CharSequence? = null

    /**
     * Status 2 text
     */
    private var statusText2: CharSequence? = null

    /**
     * Status 3 text
     */
    private var statusText3: CharSequence? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NearPreference,
                defStyleAttr, 0)
        // The setters are used here so that each attribute goes through the same change check;
        // every field is still null at this point, so any non-null value calls notifyChanged.
        setJumpIcon(NearDrawableUtil.getDrawableFromTypedArray(context, typedArray, R.styleable.NearPreference_nxJumpMark))
        setStatusText1(typedArray.getText(R.styleable.NearPreference_nxJumpStatus1))
        setStatusText2(typedArray.getText(R.styleable.NearPreference_nxJumpStatus2))
        setStatusText3(typedArray.getText(R.styleable.NearPreference_nxJumpStatus3))
        // When the attribute is absent this defaults to 0, which leaves clickability as the layout
        // set it.
        clickStyle = typedArray.getInt(R.styleable.NearPreference_nxClickStyle, 0)
        typedArray.recycle()
    }

    /**
     * Return the click style
     *
     */
    fun getClickStyle(): Int {
        return clickStyle
    }

    fun getJumpIcon(): Drawable? {
        return jumpIcon
    }

    fun getStatusText1(): CharSequence? {
        return statusText1
    }

    fun getStatusText2(): CharSequence? {
        return statusText2
    }

    fun getStatusText3(): CharSequence? {
        return statusText3
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        var jumpView = holder.findViewById(R.id.nx_preference_widget_jump)
        if (jumpView != null) {
            if (jumpIcon != null) {
                // The icon is set as the view's background, not as an image source, so it is drawn
                // to fill the view's bounds.
                jumpView.setBackgroundDrawable(jumpIcon)
                jumpView.visibility = View.VISIBLE
            } else {
                jumpView.visibility = View.GONE
            }
        }
        // The same variable is reused for the nx_preference view, which receives the click style.
        jumpView = holder.findViewById(R.id.nx_preference)
        if (jumpView != null) {
            // Style 0, and any value other than 1 or 2, makes no change, so the view keeps
            // whatever clickable state it already has.
            when (clickStyle) {
                0 -> {
                }
                1 ->
                    // 不响应点击
                    jumpView.setClickable(false)
                2 ->
                    // 响应用户点击操作
                    jumpView.setClickable(true)
            }
        }
        // Each status text view is filled the same way: a null or empty text hides it with GONE,
        // and a missing view or one that is not a TextView is skipped.
        var statusText = holder.findViewById(R.id.nx_statusText1) as? TextView
        if (statusText != null) {
            if (!TextUtils.isEmpty(statusText1)) {
                statusText.text = statusText1
                statusText.visibility = View.VISIBLE
            } else {
                statusText.visibility = View.GONE
            }
        }
        statusText = holder.findViewById(R.id.nx_statusText2) as? TextView
        if (statusText != null) {
            if (!TextUtils.isEmpty(statusText2)) {
                statusText.text = statusText2
                statusText.visibility = View.VISIBLE
            } else {
                statusText.visibility = View.GONE
            }
        }
        statusText = holder.findViewById(R.id.nx_statusText3) as? TextView
        if (statusText != null) {
            if (!TextUtils.isEmpty(statusText3)) {
                statusText.text = statusText3
                statusText.visibility = View.VISIBLE
            } else {
                statusText.visibility = View.GONE
            }
        }
    }

    /**
     * Set the click style
     * 1 : the item is not clickable
     * 2 : the item is clickable
     * other values leave the clickability unchanged
     *
     */
    fun setClickStyle(j: Int) {
        clickStyle = j
    }

    /**
     * Set Icon resId
     *
     */
    fun setJumpIconRes(nearJumpIconRes: Int) {
        setJumpIcon(NearDrawableUtil.getDrawable(context, nearJumpIconRes))
    }

    /**
     * Set Icon drawable
     *
     * @param jumpIcon icon drawable
     */
    fun setJumpIcon(jumpIcon: Drawable?) {
        // The check compares by reference, so passing the same drawable again causes no rebind,
        // while an equal but distinct drawable does.
        if (this.jumpIcon !== jumpIcon) {
            this.jumpIcon = jumpIcon
            notifyChanged()
        }
    }

    /**
     * Set status text
     *
     */
    fun setStatusText1(statusText: CharSequence?) {
        // The text changes when the new text is null and the old one was not, or when the new text
        // is non-null and not equal to the old. For example, null over null and "On" over "On" do
        // nothing, while "On" over null calls notifyChanged.
        if (statusText == null && statusText1 != null || statusText != null && statusText != statusText1) {
            statusText1 = statusText
            notifyChanged()
        }
    }

    /**
     * @param statusText
     */
    fun setStatusText2(statusText: CharSequence?) {
        if (statusText == null && statusText2 != null || statusText != null && statusText != statusText2) {
            statusText2 = statusText
            notifyChanged()
        }
    }

    /**
     * @param statusText
     */
    fun setStatusText3(statusText: CharSequence?) {
        if (statusText == null && statusText3 != null || statusText != null && statusText != statusText3) {
            statusText3 = statusText
            notifyChanged()
        }
    }

}
