package com.heytap.nearx.uikit.widget.preference

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.res.TypedArrayUtils
import androidx.preference.PreferenceCategory

/**
 * NearUI PreferenceCategory: the header row of a group of preferences.
 */
open class NearPreferenceCategory @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = TypedArrayUtils.getAttr(context, androidx.preference.R.attr.preferenceCategoryStyle,
                android.R.attr.preferenceCategoryStyle)
) : PreferenceCategory(context, attrs, defStyleAttr)
