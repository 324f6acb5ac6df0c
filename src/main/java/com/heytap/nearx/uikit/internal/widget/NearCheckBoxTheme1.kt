/*
 * Theme delegate whose applyTheme does nothing, so the checkbox is left unchanged.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import com.heytap.nearx.uikit.widget.NearCheckBox

class NearCheckBoxTheme1 : NearCheckBoxDelegate() {
    override fun applyTheme(context: Context, checkbox: NearCheckBox) {
    }
}
