package com.heytap.nearx.uikit.internal.widget.preference

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.res.TypedArrayUtils
import androidx.preference.Preference

/**
 * Base of the NearX preferences that style their row themselves instead of through a theme
 * delegate (see [NearPreferenceDelegate]).
 */
open class NearThemelessPreference @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = TypedArrayUtils.getAttr(context, androidx.preference.R.attr.preferenceStyle,
                android.R.attr.preferenceStyle)
) : Preference(context, attrs, defStyleAttr)
