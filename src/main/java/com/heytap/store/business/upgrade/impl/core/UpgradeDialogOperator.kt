/*
 * Runs an app-upgrade prompt: a bottom-sheet dialog built from an AppUpgradeBean and, for forced
 * upgrades, a secondary "stay" dialog shown when the user tries to leave. show() builds the main
 * dialog once and displays it. reportProgress, updateDownloadingState, showDialogForceStatus and
 * showNormalStatus then reach into the sheet's first content child to change button text,
 * clickability and listeners, and apply the same change to the stay dialog only while it is
 * showing. Button taps, the back key and the API 33+ back callback all lead to the bottom-button
 * or exit callbacks, which callers may replace. release drops both dialogs and the activity, so
 * later calls do nothing.
 */
package com.heytap.store.business.upgrade.impl.core

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.heytap.nearx.uikit.widget.panel.StoreBottomSheetDialog
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.business.upgrade.impl.bean.AppUpgradeBean
import com.heytap.store.business.upgrade.impl.dialog.AppUpgradeStayCouiDialog
import com.heytap.store.business.upgrade.impl.util.IOnclick
import com.heytap.store.business.upgrade.impl.util.setUrlSpansClickable
import com.heytap.store.business.upgrade.impl.widget.UpgradeNearFullPageStatement
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.ThreadUtils
import kotlin.system.exitProcess

/**
 * 升级对话框管理类
 * 负责管理升级对话框的创建、显示、状态更新和销毁
 */
class UpgradeDialogOperator(
    private val context: Context,
    private val upgradeBean: AppUpgradeBean? = null,
    private var forceUpgrade: Boolean = false,
    private var doingUpgrade: Boolean = false
) {
    
    // 对话框实例
    private var dialog: StoreBottomSheetDialog? = null
    /**
     * Created lazily by showStayDialog and reused afterwards; the state-update methods touch it
     * only while it is showing.
     */
    private var stayDialog: AppUpgradeStayCouiDialog? = null
    // Activity引用
    private var activity: AppCompatActivity? = context as AppCompatActivity
    
    // 时间控制
    private var lastClickTime: Long = 0
    
    // 回调函数
    private var dismissCallback: (() -> Unit)? = null
    private var bottomButtonCallback: (() -> Unit)? = null
    /**
     * Default exit behaviour. In forced mode it opens the stay dialog and then dismisses the main
     * sheet; onDialogDismiss skips dismissCallback in forced mode, so that dismissal notifies
     * nobody. forceUpgrade is read when the lambda runs, so setUpgradeFlags takes effect here.
     */
    private var exitButtonCallback: (() -> Unit)? = {
        if(forceUpgrade) {
             //强制更新   
            showStayDialog()
            dialog?.dismiss()
        }else{
            dialog?.dismiss()
        }
    }
    
    /**
     * 链接点击打开
     */
    private fun openDeeplink(url: String?) {
        // A click within 500 ms of the last accepted one is ignored. For example, clicks at t=1000
        // and t=1300 open only the first, and t=1600 opens again. The timestamp is updated even
        // when the url or activity is null.
        if (System.currentTimeMillis() - lastClickTime > 500) {
            lastClickTime = System.currentTimeMillis()
            if (activity != null && url != null) {
                DeeplinkHelper.navigation(activity!!, url)
            }
        }
    }
    
    /**
     * Assumes child 0 of the sheet's content layout is the UpgradeNearFullPageStatement installed
     * by createDialog; it does nothing before the dialog exists.
     */
    private fun applyProgress(progress: Long, totalProgress: Long) {
        dialog?.dragableLinearLayout?.contentLayout?.getChildAt(0)?.let {
            val upgradeFullPageStatement = it as UpgradeNearFullPageStatement
            upgradeFullPageStatement.showProgress(progress, totalProgress)
        }
        if (stayDialog != null && stayDialog!!.isShowing) {
            stayDialog?.updateProgress(progress, totalProgress)
        }
    }
    
    /**
     * 上报进度
     */
    fun reportProgress(progress: Long, totalProgress: Long) {
        // Posts to the UI thread, so a download running on another thread can report progress
        // directly.
        ThreadUtils.runOnUiThread {
            applyProgress(progress, totalProgress)
        }
    }
    
    /**
     * 设置升级标志
     */
    fun setUpgradeFlags(isForceUpgrade: Boolean = false, isDoingUpgrade: Boolean = false) {
        // forceUpgrade is read at call time by the exit callback and onDialogDismiss.
        // Cancelability is fixed when the dialog is built, so changing the flag after the first
        // show does not change it.
        this.forceUpgrade = isForceUpgrade
        this.doingUpgrade = isDoingUpgrade
    }

    /**
     * 创建对话框
     */
    private fun createDialog() {
        // Builds the dialog only when an activity is present and no dialog exists yet, so title,
        // content and cancelability come from the first successful call.
        activity?.let { act ->
            if (dialog == null) {
                dialog = StoreBottomSheetDialog(act, com.support.panel.R.style.DefaultBottomSheetDialog)
                //点击返回键。
                dialog?.setOnKeyListener { di, keyCode, event ->
                     if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                         // Acting only on ACTION_DOWN runs the exit callback once per press.
                         exitButtonCallback?.invoke()
                      }
                     // Returning true consumes every key, including the back key's up event, so
                     // the dialog's default cancel-on-back never runs.
                     true
                 }
                // On API 33+ back navigation is also delivered through OnBackInvokedDispatcher and
                // is routed to the same exit callback.
                if (Build.VERSION.SDK_INT >= 33) {
                    dialog?.let { bottomSheetDialog ->
                        bottomSheetDialog.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(0) {
                            onBackPressed()
                        }
                    }
                }
                
                val upgradeFullPageStatement = UpgradeNearFullPageStatement(act)
                // 处理HTML内容
                val content: Spanned = if (Build.VERSION.SDK_INT >= 24) {
                    // The two-argument overload taking flags exists only from API 24; older
                    // versions use the single-argument form.
                    Html.fromHtml(upgradeBean?.content, 63)
                } else {
                    Html.fromHtml(upgradeBean?.content)
                }
                
                // Turns URL spans in the content into clickable spans coloured with the
                // information colour, with taps going through the debounced openDeeplink.
                setUrlSpansClickable(content, object : IOnclick {
                    override fun onClick(view: View, url: String) {
                        openDeeplink(url)
                    }
                }, act.resources.getColor(com.heytap.store.base.core.R.color.oui_color_information_normal))
                
                // trimEnd drops trailing blank lines left by HTML paragraphs. A highlight colour
                // of 0 removes the tap highlight, and LinkMovementMethod is required for the spans
                // to receive clicks.
                upgradeFullPageStatement.appStatementView.text = content.trimEnd()
                upgradeFullPageStatement.appStatementView.highlightColor = 0
                upgradeFullPageStatement.appStatementView.movementMethod = LinkMovementMethod.getInstance()
                upgradeFullPageStatement.setTitleText(upgradeBean?.title)
                upgradeFullPageStatement.setButtonText(upgradeBean?.mainButtonDesc)
                upgradeFullPageStatement.setExitButtonText(upgradeBean?.viceButtonDesc)
                upgradeFullPageStatement.setPlaceholderFlag(DisplayUtil.isPad())
                
                // These listeners look up the callback fields at click time, so callbacks set
                // after show() still apply.
                upgradeFullPageStatement.setButtonListener(object : UpgradeNearFullPageStatement.OnButtonClickListener {
                    override fun onBottomButtonClick() {
                        bottomButtonCallback?.invoke()
                    }
                    
                    override fun onExitButtonClick() {
                        exitButtonCallback?.invoke()
                    }
                })
                
                dialog?.setContentView(upgradeFullPageStatement)
                // Together with isHideable = false below, this keeps the sheet from being dragged
                // or swiped away.
                dialog?.behavior?.setDraggable(false)
                try{
                    // A failure here is reported through reportException and otherwise ignored, so
                    // the dialog is still configured and shown.
                    dialog?.l1()?.dragView?.visibility=View.INVISIBLE
                }catch (e:Throwable){
                    e.reportException()
                }
                
                // 设置dialog属性
                dialog?.setCanceledOnTouchOutside(!forceUpgrade)
                // In forced mode neither an outside touch nor a system cancel can close the sheet.
                dialog?.setCancelable(!forceUpgrade)
                dialog?.behavior?.isHideable = false
                
                // 设置dismiss监听
                dialog?.setOnDismissListener { di ->
                    onDialogDismiss(di)
                }
                
                // Recolours the exit text with the brand colour after the content view is in
                // place.
                dialog?.findViewById<TextView>(com.heytap.store.business.upgrade.impl.R.id.txt_exit)?.let { textView ->
                    textView.setTextColor(ContextCompat.getColor(act, com.heytap.store.base.core.R.color.oui_color_brand_normal))
                }
            }
        }
    }
    
    /**
     * 处理返回键
     */
    private fun onBackPressed() {
        exitButtonCallback?.invoke()
    }
    
    /**
     * 处理对话框dismiss
     */
    private fun onDialogDismiss(di: DialogInterface) {
        // Only non-forced dismissals notify the caller.
        if (!forceUpgrade) {
            dismissCallback?.invoke()
        }
    }
    
    
    /**
     * 显示保持对话框
     */
    private fun showStayDialog() {
        // The click listener is reset on every call, which replaces any action installed earlier
        // by showDialogForceStatus.
        activity?.let { act ->
            if (stayDialog == null) {
                stayDialog = AppUpgradeStayCouiDialog(act, com.support.panel.R.style.DefaultBottomSheetDialog)
            }
            
            stayDialog?.setClickListener(object : AppUpgradeStayCouiDialog.OnUpgradeStayClickListener {
                override fun onPositive() {
                    bottomButtonCallback?.invoke()
                }
                
                override fun onNegative() {
                    activity?.finish()
                    // Declining in forced mode finishes the activity and then ends the whole
                    // process with status 0.
                    exitProcess(0)
                }
            })
            
            // 验证Activity状态后再显示对话框
            if (!act.isFinishing && stayDialog?.isShowing?.not() == true) {
                // Shown only if the activity is not finishing and the dialog is not already
                // visible.
                stayDialog?.show()
            }
        }
    }
    
    /**
     * 更新升级状态为下载中
     */
    fun updateDownloadingState() {
        // Changes the main sheet only while it is showing: "downloading" label, disabled main
        // button, and an exit button that is INVISIBLE, which keeps its layout space.
        dialog?.dragableLinearLayout?.contentLayout?.getChildAt(0)?.let {
            val upgradeFullPageStatement = it as UpgradeNearFullPageStatement
            if (dialog!!.isShowing) {
                upgradeFullPageStatement.setButtonText("下载中")
                upgradeFullPageStatement.setBottomButtonClickable(false)
                upgradeFullPageStatement.setExitButtonVisible(View.INVISIBLE)
            }
        }
        if (stayDialog != null && stayDialog!!.isShowing) {
            stayDialog!!.setPositiveText("下载中")
            stayDialog!!.setPositiveClickable(false)
            // 0 is the value of View.VISIBLE.
            stayDialog!!.setProgressVisibility(0)
        }
    }
    
    /**
     * 关闭所有对话框
     */
    fun dismissDialogs() {
        // Nulling both dialogs makes the next show() rebuild from upgradeBean and the current
        // forceUpgrade. Unlike release, the activity is kept.
        dialog?.dismiss()
        dialog = null
        
        stayDialog?.dismiss()
        stayDialog = null
    }
    
    /**
     * 获取Activity引用
     */
    fun getActivity(): AppCompatActivity? = activity
    
    /**
     * 获取dismiss回调
     */
    fun getDismissCallback(): (() -> Unit)? = dismissCallback
    
    /**
     * 获取底部按钮回调
     */
    fun getBottomButtonCallback(): (() -> Unit)? = bottomButtonCallback
    
    /**
     * 获取退出按钮回调
     */
    fun getExitButtonCallback(): (() -> Unit)? = exitButtonCallback
    
    /**
     * 释放资源
     */
    fun release() {
        dialog?.dismiss()
        dialog = null
        stayDialog?.dismiss()
        stayDialog = null
        // With the activity cleared, show() and showStayDialog do nothing until setActivity
        // supplies a new one.
        activity = null
    }
    
    /**
     * 设置Activity引用
     */
    fun setActivity(activity: AppCompatActivity?) {
        this.activity = activity
    }
    
    /**
     * 设置dismiss回调
     */
    fun setDismissCallback(callback: (() -> Unit)?) {
        this.dismissCallback = callback
    }
    
    /**
     * 设置底部按钮回调
     */
    fun setBottomButtonCallback(callback: (() -> Unit)?) {
        this.bottomButtonCallback = callback
    }
    
    /**
     * 设置退出按钮回调
     */
    fun setExitButtonCallback(callback: (() -> Unit)?) {
        // Replacing this also replaces the default forced-upgrade behaviour of opening the stay
        // dialog.
        this.exitButtonCallback = callback
    }
    
    /**
     * 显示升级对话框
     */
    fun show() {
        createDialog()
        
        // 验证Activity状态后再显示对话框
        if (activity != null && !activity!!.isFinishing && dialog?.isShowing?.not() == true) {
            // If createDialog built nothing, dialog is null, isShowing?.not() is null rather than
            // true, and nothing is shown.
            dialog?.show()
        }
    }
    
    /**
     * 显示下载成功或失败状态
     */
    fun showDialogForceStatus(isSuccess: Boolean, action: () -> Unit) {
        dialog?.dragableLinearLayout?.contentLayout?.getChildAt(0)?.let {
            val upgradeFullPageStatement = it as UpgradeNearFullPageStatement
            // Uses the install text on success and the download-failure text otherwise, read
            // through ContextGetterUtils' context. Only the bottom button is rebound to action;
            // exit still uses exitButtonCallback.
            val text = ContextGetterUtils.getContext().resources.getString(if (isSuccess) com.heytap.store.business.upgrade.service.R.string.pf_appupgrade_installapp else com.heytap.store.business.upgrade.service.R.string.pf_appupgrade_download_fail)
            upgradeFullPageStatement.setButtonText(text)
            upgradeFullPageStatement.setBottomButtonClickable(true)
            upgradeFullPageStatement.showBottomButton()
            upgradeFullPageStatement.setButtonListener(object : UpgradeNearFullPageStatement.OnButtonClickListener {
                override fun onBottomButtonClick() {
                    action()
                }
                
                override fun onExitButtonClick() {
                    exitButtonCallback?.invoke()
                }
            })
        }
        
        // 更新StayDialog状态
        if (stayDialog != null && stayDialog?.isShowing == true) {
            // Same text choice for the stay dialog, whose positive button is rebound to action
            // while its negative still exits the process.
            val text = ContextGetterUtils.getContext().resources.getString(if (isSuccess) com.heytap.store.business.upgrade.service.R.string.pf_appupgrade_installapp else com.heytap.store.business.upgrade.service.R.string.pf_appupgrade_download_fail)
            stayDialog?.setPositiveText(text)
            stayDialog?.showPositiveState()
            stayDialog?.setClickListener(object : AppUpgradeStayCouiDialog.OnUpgradeStayClickListener {
                override fun onPositive() {
                    action()
                }
                
                override fun onNegative() {
                    activity?.finish()
                    exitProcess(0)
                }
            })
        }
    }
    
    /**
     * 恢复正常状态
     */
    fun showNormalStatus() {
        dialog?.dragableLinearLayout?.contentLayout?.getChildAt(0)?.let {
            val upgradeFullPageStatement = it as UpgradeNearFullPageStatement
            // Restores button texts and listeners from the bean. Clickability and exit visibility
            // set by updateDownloadingState are left as they are.
            upgradeFullPageStatement.setButtonText(upgradeBean?.mainButtonDesc)
            upgradeFullPageStatement.setExitButtonText(upgradeBean?.viceButtonDesc)
            upgradeFullPageStatement.setButtonListener(object : UpgradeNearFullPageStatement.OnButtonClickListener {
                override fun onBottomButtonClick() {
                    bottomButtonCallback?.invoke()
                }
                
                override fun onExitButtonClick() {
                    exitButtonCallback?.invoke()
                }
            })
        }
        
        // 更新StayDialog状态
        if (stayDialog != null && stayDialog?.isShowing == true) {
            // Only the positive text is restored here; the listener goes back to
            // bottomButtonCallback.
            stayDialog?.setPositiveText(upgradeBean?.mainButtonDesc)
            stayDialog?.setClickListener(object : AppUpgradeStayCouiDialog.OnUpgradeStayClickListener {
                override fun onPositive() {
                    bottomButtonCallback?.invoke()
                }
                
                override fun onNegative() {
                    activity?.finish()
                    exitProcess(0)
                }
            })
        }
    }
}
