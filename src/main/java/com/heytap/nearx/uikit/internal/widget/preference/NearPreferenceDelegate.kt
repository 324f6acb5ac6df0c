package com.heytap.nearx.uikit.internal.widget.preference

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

/**
 * The theme part of a NearX preference: each theme (NearPreferenceTheme1..5) reads its own
 * attributes and styles the row's views when the preference is bound. The setters store values
 * that the next bind applies.
 */
abstract class NearPreferenceDelegate {

    /** Reads the theme's attributes of the preference; a theme overrides it to read its own. */
    open fun applyAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
    }

    /** Styles the bound row; a theme overrides it to apply what it read and was set. */
    open fun bindViewHolder(preference: Preference, view: PreferenceViewHolder) {
    }

    abstract fun setEndIcon(endIcon: Int)

    abstract fun setPaddings(start: Int, end: Int)

    abstract fun setLegacyIcon(drawableRes: Int)

    abstract fun setSubSummary(subSummary: String?)

    abstract fun setSummaryForceDarkAllowed(forceDarkAllowed: Boolean)

    abstract fun setTitleColor(titleColor: ColorStateList)

    abstract fun setTitleForceDarkAllowed(forceDarkAllowed: Boolean)
}
