/*
 * Implements the routed app-upgrade service. It fetches upgrade data through Retrofit and RxJava
 * on an IO thread and handles the result on the main thread. checkUpgrade passes the response to
 * applyUpgradeBean, then reports completion, shows a forced dialog at once, or checks the cached
 * bean from UpgradeSp to limit how often an optional prompt appears. The fields loading,
 * updateReady, needShow, forceUpdate and upgradeBean are shared by these callbacks, and resetState
 * clears them at the start of each check. setDialogListener must run before any dialog is built,
 * because dialog code dereferences activity with !!.
 */
package com.heytap.store.business.upgrade.impl.core

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog
import com.heytap.nearx.uikit.widget.statement.NearFullPageStatement
import com.heytap.network.RetrofitManager
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.business.upgrade.impl.R
import com.heytap.store.business.upgrade.impl.api.AppUpgradeService
import com.heytap.store.business.upgrade.impl.bean.AppUpgradeBean
import com.heytap.store.business.upgrade.impl.bean.HttpResult
import com.heytap.store.business.upgrade.impl.http.HttpResultSubscriber
import com.heytap.store.business.upgrade.impl.util.IOnclick
import com.heytap.store.business.upgrade.impl.util.setLinkClickSpan
import com.heytap.store.business.upgrade.service.IAppUpgradeService
import com.heytap.store.business.upgrade.service.IUpgradeDialogListener
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.DeviceUtils
import com.oppo.store.appupgrade.ui.dialog.AppUpgradeStayDialog
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.system.exitProcess

/**
 * 应用升级实现
 */
@Route(path = "/appupgrade/upgradeservice")
class UpgradeAppHelper : IAppUpgradeService {

    /**
     * True while a checkUpgrade request is in flight. It blocks re-entry until notifyResult clears
     * it.
     */
    var loading = false

    private var forceUpdate = false

    /**
     * Set once a valid bean has been applied. notifyResult(true) clears it again.
     */
    var updateReady = false

    /**
     * Whether the server version is newer than the installed one. Optional prompts are only
     * considered when this is true.
     */
    private var needShow = true

    private var activity: AppCompatActivity? = null

    private var upgradeBean: AppUpgradeBean? = null

    /**
     * Subscription to the cached-bean read, kept so recycle can dispose it.
     */
    private var disposable: Disposable? = null

    private var listener: IUpgradeDialogListener? = null

    private var bottomSheetDialog: NearBottomSheetDialog? = null

    private var stayDialog: AppUpgradeStayDialog? = null

    /**
     * Time of the last accepted link tap, used by openUrl's 500 ms debounce.
     */
    private var lastClickTime: Long = 0

    /**
     * 检查有效的升级信息
     */
    @SuppressLint("CheckResult")
    override fun checkUpgradeInfo() {
        // Dismisses any open dialogs and clears the flags before the request. This method never
        // sets loading itself.
        resetState()
        val apiServices: AppUpgradeService = RetrofitManager.createService(HTStoreFacade.getInstance().getNetworkProxy(), AppUpgradeService::class.java)
        apiServices.checkValidUpgradeInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        object : HttpResultSubscriber<HttpResult<AppUpgradeBean>>() {
                            override fun onSuccess(t: HttpResult<AppUpgradeBean>?) {
                                val bean = t?.data
                                if (bean != null && bean.businessType != -1) {
                                    applyUpgradeBean(bean)
                                } else {
                                    updateReady = false
                                    // On an empty result only onUpgradeInfo(false) is reported.
                                    // onCheckComplete is not called on this path.
                                    listener?.onUpgradeInfo(false)
                                }
                            }

                            override fun handleError(e: Throwable?) {
                                super.handleError(e)
                                // On a network error the method passes true, which clears
                                // updateReady and reports onCheckComplete(true).
                                notifyResult(true)
                            }
                        })
    }

    /**
     * 检查升级版本
     */
    @SuppressLint("CheckResult")
    override fun checkUpgrade(showUpgradeConfirm: Boolean) {
        if (loading) {
            return
        }
        // resetState on the next line clears loading, so the check after it sets the flag back to
        // true for the in-flight request.
        loading = true
        resetState()
        if (!loading) {
            loading = true
        }
        val apiServices: AppUpgradeService = RetrofitManager.createService(HTStoreFacade.getInstance().getNetworkProxy(), AppUpgradeService::class.java)
        apiServices.checkUpgradeVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<HttpResult<AppUpgradeBean>>() {
                    override fun onSuccess(t: HttpResult<AppUpgradeBean>?) {
                        val bean = t?.data
                        // A businessType of -1 means there is no upgrade. Such a response is
                        // reported the same way as an error.
                        if (bean != null && bean.businessType != -1) {
                            applyUpgradeBean(bean)
                            if (!needShow) {
                                // The server version is not newer than the installed one, so the
                                // check finishes without a prompt.
                                notifyResult(false)
                            } else if (forceUpdate) {
                                // Forced updates skip the frequency limit in loadCachedBean and
                                // show the dialog every time.
                                showUpdateDialog()
                            } else {
                                loadCachedBean(bean)
                            }
                        } else {
                            notifyResult(true)
                        }
                    }

                    override fun handleError(e: Throwable?) {
                        super.handleError(e)
                        notifyResult(true)
                    }
                })
    }

    override fun init(context: Context?) {
    }

    override fun setDialogListener(context: Context, listener: IUpgradeDialogListener) {
        // Throws ClassCastException if the context is not an AppCompatActivity.
        activity = context as AppCompatActivity
        this.listener = listener
    }

    /**
     * 是否已获取到升级信息
     */
    override fun isUpgradeReady(): Boolean {
        return updateReady
    }

    override fun showUpgradeDialog() {
        showUpdateDialog()
    }

    override fun isChecking(): Boolean {
        return loading
    }

    /**
     * 最新版本大于当前版本时需要显示更新
     */
    private fun isNewerVersion(bean: AppUpgradeBean): Boolean {
        val lastVersion = bean.lastVersion
        // Compares the integer form of lastVersion with the installed version code. For example,
        // lastVersion 120 against installed 118 returns true.
        return lastVersion != null && lastVersion.toInt() > DeviceUtils.getVersionCode()
    }

    override fun reset() {
        resetState()
    }

    private fun resetState() {
        bottomSheetDialog?.dismiss()
        bottomSheetDialog = null
        stayDialog?.dismiss()
        stayDialog = null
        updateReady = false
        loading = false
        forceUpdate = false
        // needShow stays false until applyUpgradeBean recomputes it from the next response.
        needShow = false
        upgradeBean = null
    }

    private fun applyUpgradeBean(bean: AppUpgradeBean) {
        updateReady = true
        upgradeBean = bean
        needShow = isNewerVersion(bean)
        // businessType 4 marks a forced update, which makes the dialog non-cancellable.
        forceUpdate = bean.businessType == 4
        listener?.onUpgradeInfo(needShow)
    }

    private fun buildUpdateDialog() {
        // An existing dialog is reused, so its content comes from the bean present when it was
        // first built. resetState or recycle must null it before new content can appear.
        if (bottomSheetDialog != null) {
            return
        }

        bottomSheetDialog = NearBottomSheetDialog(activity!!, R.style.NXDefaultBottomSheetDialog)
        // The listener returns true, so it consumes every key event. Back is handled only on
        // ACTION_DOWN and goes through the same path as the exit button.
        bottomSheetDialog!!.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    onExitButtonClick()
                }
            }
            true
        }
        val view = NearFullPageStatement(activity)
        // Android N and later use the compact HTML mode. Older versions fall back to the
        // single-argument overload.
        val text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(upgradeBean?.content, Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(upgradeBean?.content)
        }
        // Link spans in the release notes are colored and routed through openUrl, which applies
        // the tap debounce.
        setLinkClickSpan(text, object : IOnclick {
            override fun onClick(view: View, url: String) {
                openUrl(url)
            }
        }, activity!!.resources.getColor(R.color.pf_appupgrade_linkurl))

        view.getAppStatementView().text = text
        view.getAppStatementView().highlightColor = Color.TRANSPARENT
        view.getAppStatementView().movementMethod = LinkMovementMethod.getInstance()
        view.setTitleText(upgradeBean?.title)
        view.setButtonText(upgradeBean?.mainButtonDesc)
        view.setExitButtonText(upgradeBean?.viceButtonDesc)
        view.setButtonListener(object : NearFullPageStatement.OnButtonClickListener {
            override fun onExitClick() {
                onExitButtonClick()
            }

            override fun onButtonClick() {
                onMainButtonClick()
            }
        })
        bottomSheetDialog!!.setContentView(view)
        val behavior = bottomSheetDialog!!.behavior
        behavior.setDraggable(false)
        // Any failure while hiding the drag handle is ignored, so the dialog still shows.
        try {
            (bottomSheetDialog!!.dragableLinearLayout?.dragView)?.visibility = View.INVISIBLE
        } catch (e: Throwable) {

        }
        // For a forced update, both outside touches and the back key are unable to cancel the
        // dialog.
        bottomSheetDialog!!.setCanceledOnTouchOutside(!forceUpdate)
        bottomSheetDialog!!.setCancelable(!forceUpdate)
        bottomSheetDialog!!.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
                // Not reported for a dialog that resetState has already dropped, so a dismissal
                // caused by resetState at the start of checkUpgrade does not signal completion.
                // Forced updates never report here.
                if (!forceUpdate && dialog === bottomSheetDialog) {
                    notifyResult(false)
                }
            }
        })
        bottomSheetDialog!!.findViewById<TextView>(R.id.txt_exit)?.setTextColor(activity!!.resources.getColor(R.color.black))
    }

    private fun onMainButtonClick() {
        openLink()
        // A forced update keeps the sheet open after the link opens, so the user cannot get past
        // it.
        if (!forceUpdate) {
            bottomSheetDialog?.dismiss()
        }

    }

    private fun onExitButtonClick() {
        if (forceUpdate) {
            // For a forced update, the stay dialog is shown before the sheet is dismissed. The
            // sheet's dismiss listener does not report completion when forceUpdate is set.
            showStayDialog()
            bottomSheetDialog?.dismiss()
        } else {
            bottomSheetDialog?.dismiss()
        }
    }

    private fun openLink() {
        activity?.let {
            // Throws if upgradeBean or its link is null at click time.
            HTAliasRouter.getInstance().navigate(upgradeBean?.link!!, it)
        }
    }

    /**
     * Reads the stored bean to limit optional prompts. Every result, including a read error,
     * continues in mergeCachedBean.
     */
    private fun loadCachedBean(bean: AppUpgradeBean) {
        UpgradeSp.getUpgradeBean(object : Observer<AppUpgradeBean> {
            override fun onSubscribe(d: Disposable) {
                disposable = d
            }

            override fun onNext(t: AppUpgradeBean) {
                mergeCachedBean(t, bean)
            }

            override fun onError(e: Throwable) {
                // A failed cache read is treated like a first-time bean, so the prompt can still
                // appear.
                mergeCachedBean(null, bean)
            }

            override fun onComplete() {
                disposable = null
            }

        })
    }

    private fun mergeCachedBean(bean: AppUpgradeBean?, bean1: AppUpgradeBean) {
        // A missing cached bean or a different id starts a new cycle. remainCount is set to the
        // server's showCount and the counters come from the server bean.
        if (bean == null || bean.id != bean1.id) {
            bean1.remainCount = bean1.showCount
            shouldPopUp(bean1)
            return
        }
        // For the same id, the cached popedCount, lastPopTime and remainCount are kept. Only
        // showCount and interval come from the server. For example, showCount 2 with popedCount 2
        // ends the check here.
        bean.showCount = bean1.showCount
        if (bean.showCount <= bean.popedCount) {
            notifyResult(false)
            return
        }
        bean.interval = bean1.interval
        shouldPopUp(bean)
    }

    private fun shouldPopUp(bean: AppUpgradeBean) {
        // Clamps remainCount when the server lowers showCount. For example, cached remainCount 5
        // with showCount 3 and popedCount 1 becomes 2.
        if (bean.remainCount > bean.showCount) {
            bean.remainCount = bean.showCount - bean.popedCount
        }
        val currentTime = System.currentTimeMillis()
        if (bean.remainCount > 0) {
            // interval is converted from hours to milliseconds. For example, interval 24 needs
            // more than 86,400,000 ms since lastPopTime.
            if ((currentTime - bean.lastPopTime) > bean.interval * 60 * 60 * 1000) {
                bean.popedCount++
                bean.lastPopTime = currentTime
                --bean.remainCount
                // The updated counters are saved before the dialog is shown. For example,
                // showCount 3 with popedCount 0 becomes popedCount 1 and remainCount 2.
                UpgradeSp.saveUpgradeBean(bean)
                showUpdateDialog()
            } else {
                notifyResult(false)
            }
        } else {
            notifyResult(false)
        }
    }

    /**
     * 展示升级停留弹窗
     * */
    private fun showStayDialog() {
        if (activity == null) {
            return
        }
        // The stay dialog is created once and kept until resetState or recycle. It can be closed
        // only through its own buttons.
        if (stayDialog == null) {
            stayDialog = AppUpgradeStayDialog(activity!!)
            stayDialog!!.setCanceledOnTouchOutside(false)
            stayDialog!!.setCancelable(false)
        }
        stayDialog?.setOnDismissListener {
        }
        stayDialog?.setClickListener(object : AppUpgradeStayDialog.OnUpgradeStayClickListener {
            override fun onExitClick() {
                // Exiting from the stay dialog ends the whole process.
                exitProcess(0)
            }

            override fun onUpgradeClick() {
                openLink()
            }
        })
        if (activity != null && !activity!!.isFinishing && stayDialog != null && !stayDialog!!.isShowing) {
            stayDialog?.show()
        }
    }

    /**
     * Every path that ends a check goes through here to clear loading and call onCheckComplete.
     * Passing true also clears updateReady.
     */
    private fun notifyResult(success: Boolean) {
        loading = false
        if (success) {
            updateReady = false
        }
        listener?.onCheckComplete(success)
    }

    private fun showUpdateDialog() {
        buildUpdateDialog()
        // The dialog is shown only while the host activity is alive and the dialog is not already
        // visible, so repeated calls have no extra effect.
        if (activity != null && !activity!!.isFinishing && bottomSheetDialog != null && !bottomSheetDialog!!.isShowing) {
            bottomSheetDialog?.show()
        }
    }

    private fun openUrl(url: String) {
        // Taps within 500 ms of the last accepted one are ignored. For example, taps at 1000 and
        // 1300 ms open the link only once.
        if (System.currentTimeMillis() - lastClickTime > 500) {
            lastClickTime = System.currentTimeMillis()
            activity?.let {
                HTAliasRouter.getInstance().navigate(url, it)
            }
        }
    }

    /**
     * Releases the cache subscription, both dialogs, the activity and the listener. Flags such as
     * updateReady are left as they are, apart from loading.
     */
    override fun recycle() {
        loading = false
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
        bottomSheetDialog?.dismiss()
        bottomSheetDialog = null
        stayDialog?.dismiss()
        stayDialog = null
        activity = null
        listener = null
    }

}
