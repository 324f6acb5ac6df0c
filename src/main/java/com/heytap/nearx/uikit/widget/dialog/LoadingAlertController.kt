/*
 * Spinner variant of AlertController that always uses one fixed loading layout. Under the red
 * theme, once the base content is installed, it widens the window to full width.
 */
package com.heytap.nearx.uikit.widget.dialog

import android.content.Context
import android.view.Window
import androidx.appcompat.app.AppCompatDialog
import com.heytap.nearx.uikit.NearManager
import com.heytap.nearx.uikit.R

@Deprecated("已过时")
class LoadingAlertController : AlertController {
    override fun resolveContentLayout(): Int {
        return R.layout.nx_color_spinner_alert_dialog_theme1
    }

    public constructor(context: Context, di: AppCompatDialog, window: Window) : super(context, di, window) {

    }

    override fun installContent() {
        super.installContent()
        if (NearManager.isRedTheme()) {
            val layoutParams = window.attributes
            // -0x1 equals MATCH_PARENT, so the window spans the full width.
            layoutParams.width = -0x1
            window.attributes = layoutParams
        }
    }
}
