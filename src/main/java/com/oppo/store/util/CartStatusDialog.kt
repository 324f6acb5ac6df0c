/*
 * Shows a failed add-to-cart alert over the given activity, and does nothing when the activity is
 * null. Code 9000001 gets a cancel button plus a button that opens the configured cart URL through
 * a deep link and then dismisses. Any other code gets a single dismissing button. The message is
 * set only when it is non-empty, and tapping outside cancels the dialog.
 */
package com.oppo.store.util

import android.app.Activity
import android.content.DialogInterface
import android.text.TextUtils
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter
import com.oppo.store.ContextGetter
import com.oppo.store.R

class CartStatusDialog {
    companion object {

        fun showCartStatusDialog(mActivity: Activity?, message: String?,code: Int) {
            if (mActivity == null) {
                return
            }
            // The positive button colour is read from the theme colour through the global context,
            // not through the activity.
            val alertDialog = NearAlertDialog.Builder(mActivity)
                .setTitle("加入购物车失败")
                .setPositiveButtonColor(ContextGetter.getContext().resources.getColor(R.color.theme_color))
                .create()
            if(code == 9000001){
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,"取消") { dialog,which -> dialog.dismiss()}
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,"去购物车清理"){ dialog, which ->
                    DeepLinkInterpreter(AppConfig.getInstance().cartUrl).operate(mActivity, null)
                    dialog.dismiss() }
            }else{
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,"确定"){ dialog, which ->
                    dialog.dismiss() }
            }
            if (!TextUtils.isEmpty(message)) {
                alertDialog.setMessage(message)
            }
            alertDialog.setCanceledOnTouchOutside(true)
            alertDialog.show()
        }

    }
}
