/*
 * Applies no theming changes: applyTheme returns at once, leaving the checkbox unchanged.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import com.heytap.nearx.uikit.widget.NearCheckBox

internal class NearCheckBoxTheme2 : NearCheckBoxDelegate() {
    override fun applyTheme(context: Context, checkbox: NearCheckBox) {
    }
}
