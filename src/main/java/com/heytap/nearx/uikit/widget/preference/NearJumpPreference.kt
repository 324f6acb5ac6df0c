package com.heytap.nearx.uikit.widget.preference

import android.content.Context
import android.util.AttributeSet

/**
 * NearUI JumpPreference: a preference row that opens another page when clicked.
 */
open class NearJumpPreference @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = androidx.preference.R.attr.preferenceStyle
) : NearPreference(context, attrs, defStyleAttr)
