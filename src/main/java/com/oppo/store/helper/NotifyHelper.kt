/*
 * Shows a one-off dialog that asks the user to turn on notifications, and records analytics for
 * its exposure and clicks. checkAndShow decides whether the dialog is due. showDialog builds the
 * PopupDialog once and hands it to PopupManager, and the two click handlers close it. The
 * "is_show_notify" preference is shared state: checkAndShow clears it, showDialog sets it when the
 * dialog is queued, and either button clears it again. Both public methods cast the context to
 * AppCompatActivity, so it must be one.
 */
package com.oppo.store.helper

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.heytap.store.base.core.splash.SplashHelper
import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.FirstInNotifyUtil
import com.heytap.store.base.core.util.GotoSettingsUtil
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.platform.tools.ContextGetterUtils
import com.oppo.store.ContextGetter
import com.oppo.store.R
import com.oppo.store.usercenter.UserCenterProxy
import com.heytap.store.platform.ILoginCallback
import com.oppo.store.util.popupcontroller.PopupManager
import com.oppo.store.util.popupcontroller.PopupParam
import com.oppo.store.util.popupcontroller.base.PopupDialog

class NotifyHelper(private val context: Context) {

    /**
     * Built lazily by showDialog and kept, so repeated calls queue the same dialog instance.
     */
    private var dialog: PopupDialog? = null

    /**
     * Back presses and outside touches are disabled in showDialog, so this button and the open
     * button are the dialog's own ways to close.
     */
    private fun onCloseClicked(view: View) {
        val sensorsBean = SensorsBean()
        sensorsBean.setValue("module", context.getString(R.string.statistics_push_dialog_close))
        StatisticsUtil.sensorsStatistics("storeapp_module_clk", sensorsBean)
        dialog?.dismiss4(false)
        SpUtil.putBooleanOnBackground("is_show_notify", false)
    }

    /**
     * Settings are opened and a login is started together, and the dialog closes at once. The
     * click event is sent only from the login callback, with an "attach" suffix that differs
     * between failure and success.
     */
    private fun onOpenClicked(view: View) {
        GotoSettingsUtil.goToSettings(ContextGetter.getContext())
        UserCenterProxy.getInstance().login(true, object : ILoginCallback {
            override fun onLoginFailed() {
                val sensorsBean = SensorsBean()
                sensorsBean.setValue("module", context.getString(R.string.statistics_push_dialog_open))
                sensorsBean.setValue("attach", "${context.getString(R.string.statistics_push_dialog_open)}首次启动")
                StatisticsUtil.sensorsStatistics("storeapp_module_clk", sensorsBean)
            }

            override fun onLoginSuccessed() {
                val sensorsBean = SensorsBean()
                sensorsBean.setValue("module", context.getString(R.string.statistics_push_dialog_open))
                sensorsBean.setValue("attach", "${context.getString(R.string.statistics_push_dialog_open)}登录成功")
                StatisticsUtil.sensorsStatistics("storeapp_module_clk", sensorsBean)
            }
        })
        dialog?.dismiss4(false)
        SpUtil.putBooleanOnBackground("is_show_notify", false)
    }

    fun showDialog() {
        if (dialog == null) {
            dialog = PopupDialog(context)
            dialog?.setContentView(R.layout.dialog_notify)

            //弹窗宽度为屏幕宽度减去两侧边距
            val lp = dialog?.window!!.attributes
            // Width is the screen width minus 20 dp on each side: on a 1080 px screen where dip2px
            // gives 60 px for 20 dp, the dialog is 1080 - 120 = 960 px wide.
            lp.width = DisplayUtil.getScreenWidth(ContextGetter.getContext()) - DisplayUtil.dip2px(ContextGetter.getContext(), 20f) * 2
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            dialog?.window?.attributes = lp
            dialog?.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setCancelable(false)

            val close = dialog!!.findViewById<ImageView>(R.id.dialog_close)
            close.setOnClickListener { view -> onCloseClicked(view) }
            val open = dialog!!.findViewById<TextView>(R.id.notify_open)
            open.setOnClickListener { view -> onOpenClicked(view) }
        }
        // For a finishing activity there is no exposure event, no queued dialog and no saved flag.
        if (!(context as AppCompatActivity).isFinishing && dialog != null) {
            val sensorsBean = SensorsBean()
            sensorsBean.setValue("module", context.getString(R.string.statistics_homepage_push_guide))
            StatisticsUtil.sensorsStatistics("storeapp_module_exp", sensorsBean)
            // The push guide queues at normal priority, behind any highest-priority popup.
            val param = PopupParam(context, dialog, PopupManager.PRIORITY_NORMAL)
            PopupManager.getInstance().show(param)
            FirstInNotifyUtil.saveVersion(ContextGetterUtils.getAppContext())
            // Once APP_SHOW_NOTIFY is true, the second half of the first-in test in checkAndShow
            // is false, so from then on only the version comparison can make the dialog due again.
            SpUtil.putBooleanOnBackground(FirstInNotifyUtil.APP_SHOW_NOTIFY, true)
            SpUtil.putBooleanOnBackground("is_show_notify", true)
        }
    }

    /**
     * 是否需要弹出推送弹窗
     */
    fun checkAndShow() {
        // Cleared up front so the flag reads false whenever this pass does not show the dialog.
        SpUtil.putBooleanOnBackground("is_show_notify", false)
        if (!(context as AppCompatActivity).isFinishing && !SplashHelper.get().isShowSplashView) {
            // True when the installed version code is above the stored APP_VERSION_CODE (for
            // example 120 against 110, or any code against the default 0), or when the dialog has
            // never been recorded as shown.
            val isCurVersionFirstIn =
                    DeviceInfoUtil.getVersionCode(ContextGetterUtils.getAppContext()) > SpUtil.getInt(FirstInNotifyUtil.APP_VERSION_CODE, 0) ||
                            !SpUtil.getBoolean(FirstInNotifyUtil.APP_SHOW_NOTIFY, false)
            // Even on a first-in pass, the dialog is skipped when notifications are already
            // enabled.
            if ((isCurVersionFirstIn
                            && !FirstInNotifyUtil.isNotificationEnabled(ContextGetterUtils.getAppContext()))) {
                showDialog()
            }
        }
    }
}
