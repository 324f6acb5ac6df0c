/*
 * Abstract hook through which a theme styles a NearCheckBox using its context.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import com.heytap.nearx.uikit.widget.NearCheckBox

abstract class NearCheckBoxDelegate {

    abstract fun applyTheme(context: Context, checkbox: NearCheckBox): Unit

}
