/*
 * Wraps a HomeUpgrade flow as an IDialog so that DialogControlManager decides when the home-page
 * upgrade dialog appears. The constructor registers listeners that turn HomeUpgrade callbacks into
 * manager calls. onUpgradeStart marks the dialog ready and reports success, onUpgradeComplete
 * reports failure, and a cancel reports dismissal. The expected order is checkUpgrade, then a
 * callback, then the manager calling show, which starts the real dialog and registers it with the
 * page.
 */
package com.heytap.store.business.upgrade.impl.dialog

import android.content.Context

import com.heytap.store.business.upgrade.impl.bean.UpgradeInfo
import com.heytap.store.business.upgrade.impl.core.HomeUpgrade
import com.heytap.store.business.upgrade.service.IUpgradeDialogCancelListener
import com.heytap.store.business.upgrade.service.IUpgradeDialogListener
import com.heytap.store.dialogmanager.DialogControlManager
import com.heytap.store.dialogmanager.IDialog
import com.heytap.store.dialogmanager.constant.DialogCheckPeriodType
import com.heytap.store.dialogmanager.constant.DialogPageType
import com.heytap.store.dialogmanager.constant.DialogParentType
import com.heytap.store.platform.tools.LogUtils

/**
 * @param context context
 * @param priority 优先级
 */
class HomeUpGradeDialog(val context:Context, val priority:Int, @get:JvmName("childType") val childType:String) :
    IDialog<UpgradeInfo> {
    /**
     * This HomeUpgrade belongs to this wrapper alone, so the listeners set in init do not affect
     * any other HomeUpgrade.
     */
    private val upgradeLazy = lazy { HomeUpgrade() }
    private val upgrade by upgradeLazy

    /**
     * Set true only in onUpgradeStart; nothing here sets it back to false.
     */
    private var upgradeReady = false

    /**
     * Touching upgrade here creates the HomeUpgrade at construction, despite the lazy delegate.
     */
    init {
        upgrade.setDialogListener(object : IUpgradeDialogListener{
            override fun onUpgradeComplete(isNetWorkFail: Boolean) {
                LogUtils.log("HomeUpGradeDialog---onUpgradeComplete")
                // Reports failure whatever isNetWorkFail says.
                DialogControlManager.onDialogRequestFailed(this@HomeUpGradeDialog)
            }

            override fun onVersionChecked(isHaveNewVersion: Boolean) {
                // Only logs; readiness is decided by onUpgradeStart.
                LogUtils.log("HomeUpGradeDialog---onUpgradeNetComplete")
            }

            override fun onUpgradeStart() {
                LogUtils.log("HomeUpGradeDialog---onUpgradeDateReady")
                upgradeReady = true
                DialogControlManager.onDialogRequestSuccess(this@HomeUpGradeDialog)
            }
        })
        upgrade.bindCancelListener(object : IUpgradeDialogCancelListener{
            override fun onCancel() {
                // The manager learns that the dialog closed through this callback, not through
                // dismiss().
                DialogControlManager.onDialogDismissed(this@HomeUpGradeDialog)
            }
        })
    }

    /**
     * Does nothing; closing is left to HomeUpgrade and reported through the cancel listener.
     */
    override fun dismiss() {
    }

    override fun getPageType(): DialogPageType = DialogPageType.HOME

    override fun getParentType(): DialogParentType  = DialogParentType.ENTER

    override fun getChildType(): String  = childType

    /**
     * Uses IDialog's default ordering.
     */
    override fun compareTo(dialog: IDialog<UpgradeInfo>): Int  = super.compareTo(dialog)

    override fun getCheckPeriodType(): DialogCheckPeriodType = DialogCheckPeriodType.SESSION_ONLY


    override fun priority(): Int =  super.priority()

    override fun show() {
        LogUtils.log("HomeUpGradeDialog---show")
        // The upgrade dialog is started first, then the wrapper is registered as the page's
        // dialog.
        upgrade.startUpgrade2()
        DialogControlManager.addPageDialog(this)
    }

    override fun onDefaultBind(data: UpgradeInfo) = super.onDefaultBind(data)

    /**
     * False until onUpgradeStart arrives, so the manager sees the dialog as not showable before
     * that.
     */
    override fun isShowable() = upgradeReady

    fun checkUpgrade() {
        // Must be called to start the flow; without it no callback fires and the dialog never
        // becomes showable.
        upgrade.checkUpgrade(context)
    }

    fun clearUpgradeCache(){
        // Clears this wrapper's HomeUpgrade cache only.
        upgrade.clearCache()
    }

    fun handlePermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray){
        upgrade.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
