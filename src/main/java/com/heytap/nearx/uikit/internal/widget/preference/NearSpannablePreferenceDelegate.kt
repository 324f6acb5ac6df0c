/*
 * Declares a single abstract hook taking a bound preference holder and start, top, end and bottom
 * paddings.
 */
package com.heytap.nearx.uikit.internal.widget.preference

import androidx.preference.PreferenceViewHolder

internal abstract class NearSpannablePreferenceDelegate{
    abstract fun setSpannablePadding(holder: PreferenceViewHolder, start: Int, top: Int, end: Int, bottom: Int)
}
