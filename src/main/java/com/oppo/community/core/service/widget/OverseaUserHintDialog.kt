/*
 * Shows a one-button alert with a bold, centered title view built in code; the neutral button only
 * dismisses it. Callers get a shared instance through getOrCreate and pass the Activity that hosts
 * the dialog. The instance keeps no fields, so each showHintDialog call builds and shows a fresh
 * dialog.
 */
package com.oppo.community.core.service.widget

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Typeface
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.heytap.store.base.core.R
import com.oppo.community.core.common.dialog.CommunityAlertDialogBuilder
import kotlin.jvm.JvmStatic

/**
 * 提示海外数据
 */
class OverseaUserHintDialog {

    companion object {
        /**
         * Created on the first getOrCreate call and kept for the rest of the process.
         */
        private var instance: OverseaUserHintDialog? = null

        @JvmStatic
        fun getOrCreate(): OverseaUserHintDialog {
            if (instance == null) {
                instance = OverseaUserHintDialog()
            }
            return instance!!
        }
    }

    fun showHintDialog(activity: Activity) {
        val neutralButtonClick: DialogInterface.OnClickListener =
            DialogInterface.OnClickListener { dialogInterface: DialogInterface, _ ->
                dialogInterface.dismiss()
            }

        val builder: AlertDialog.Builder = CommunityAlertDialogBuilder(activity)

        val title = TextView(activity).apply {
            textSize = 16f
            setTextColor(activity.resources.getColor(R.color.oui_color_text_primary))
            text = activity.resources.getString(com.oppo.community.core.service.R.string.oversea_user_dialog_title)
            // Padding values are raw pixels, not dp, so the title spacing varies with screen
            // density.
            setPadding(48, 96, 48, 48)
            gravity = Gravity.CENTER
            setTypeface(null, Typeface.BOLD)
        }

        // The custom view replaces the default title. The dialog is shown at once and not
        // returned, so callers hold no reference to it.
        builder.setCustomTitle(title)
            .setNeutralButton(com.oppo.community.core.service.R.string.oversea_user_dialog_btn, neutralButtonClick)
            .show()
    }
}
