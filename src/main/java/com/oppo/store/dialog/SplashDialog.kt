/*
 * Wraps the splash screen as a home-page entry dialog that DialogControlManager can schedule.
 * requestSplash builds a delegate, registers the listener and reports success or failure. show
 * then adds the splash view, reports it shown and passes the delegate to SplashHelper, and
 * dismiss3 reports the dismissal.
 */
package com.oppo.store.dialog

import androidx.appcompat.app.AppCompatActivity
import com.heytap.store.base.core.splash.SplashHelper
import com.heytap.store.dialogmanager.DialogControlManager
import com.heytap.store.dialogmanager.IDialog
import com.heytap.store.dialogmanager.constant.DialogCheckPeriodType
import com.heytap.store.dialogmanager.constant.DialogPageType
import com.heytap.store.dialogmanager.constant.DialogParentType
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.delegate.NormalSplashDelegate
import com.oppo.store.delegate.SplashDelegate
import java.lang.ref.WeakReference

class SplashDialog(
    val activity: AppCompatActivity,
    val priority: Int,
    private val childType: String
) : IDialog<String> {
    override fun getParentType(): DialogParentType = DialogParentType.ENTER

    override fun getPageType(): DialogPageType = DialogPageType.HOME

    /**
     * Always true, because isDismissible is a val set to true.
     */
    override fun isShowable(): Boolean = isDismissible

    val isDismissible: Boolean = true

    override fun getChildType(): String = childType

    override fun getCheckPeriodType(): DialogCheckPeriodType = DialogCheckPeriodType.NO_CHECK

    private var firstStart = true

    private var dismissed = false

    /**
     * Reports the dismissal at most once per showing; show clears the flag so a later showing can
     * be dismissed again.
     */
    fun dismiss3() {
        if (dismissed) {
            return
        }
        dismissed = true
        DialogControlManager.onDialogDismissed(this)
    }

    override fun show() {
        dismissed = false
        // Inside run, this is the delegate, so addSplashView acts on it; if requestSplash set no
        // delegate, the dialog is dismissed at once.
        splashDelegate?.run {
            LogUtils.d("IBaseAnnounceDialog", "开屏开始---show---${this@SplashDialog.hashCode()}")
            addSplashView()
            DialogControlManager.onDialogShown(this@SplashDialog)
            SplashHelper.get().showSplash(splashDelegate, firstStart)
        } ?: dismiss3()
    }

    private var splashDelegate: SplashDelegate? = null

    /**
     * 请求展示开屏页
     */
    fun requestSplash(
        firstStart: Boolean,
        splashListener: SplashHelper.ISplashListener,
        splashHideCallBack: (() -> Unit)?
    ) {
        // A splash view is already present, so the request fails and the earlier delegate stays.
        if(SplashHelper.hasShowSplashView) {
            DialogControlManager.onDialogRequestFailed(this)
            return
        }
        splashDelegate = NormalSplashDelegate(activity, splashHideCallBack)
        // Qualified because the parameter shadows the field that show later passes to showSplash.
        this@SplashDialog.firstStart = firstStart
        SplashHelper.get().splashStatusListener.add(WeakReference(splashListener))
        DialogControlManager.onDialogRequestSuccess(this)
    }
}
