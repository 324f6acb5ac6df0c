/*
 * Runs the app-upgrade flow behind a settings page. checkUpgrade fetches the upgrade config into
 * upgradeInfo and reports the result to upgradeDialogListener. openSettingPage then builds an
 * UpgradeDialogOperator whose bottom button either opens the bean's link or goes down the file
 * path. On the file path, startUpgrade3 checks network and storage permission, reuses a prefetched
 * downloadFile result or fetches one, and handleFileResult either installs the APK or starts a
 * DownloadManager download. Status codes reach the setting listener through notifyStatus, but only
 * once upgradeTriggered is set. setDialogListener must run before checkUpgrade's callbacks,
 * because upgradeDialogListener is lateinit, and the stored context must be an Activity, since
 * several methods cast it.
 */
package com.heytap.store.business.upgrade.impl.core

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.Toast

import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.download.DownLoadTask
import com.heytap.store.base.core.util.download.DownloadManager
import com.heytap.store.base.core.util.permission.PermissionUtil
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.business.upgrade.impl.api.AppUpgradeService
import com.heytap.store.business.upgrade.impl.bean.AppUpgradeBean
import com.heytap.store.business.upgrade.impl.bean.HttpResult
import com.heytap.store.business.upgrade.impl.bean.UpgradeInfo
import com.heytap.store.business.upgrade.impl.listener.IUpgradeFileDownloadListener
import com.heytap.store.business.upgrade.impl.util.ApkJumpUtil
import com.heytap.store.business.upgrade.impl.util.downloadFile
import com.heytap.store.business.upgrade.impl.util.getDownloadDir
import com.heytap.store.business.upgrade.impl.util.getFileNameFromUrl
import com.heytap.store.business.upgrade.impl.util.trackElementClick
import com.heytap.store.business.upgrade.impl.util.showWritePermissionDialog
import com.heytap.store.business.upgrade.impl.util.UpgradePermissionCheckUtil
import com.heytap.store.business.upgrade.service.IUpgradeDialogListener
import com.heytap.store.business.upgrade.service.IUpgradeSettingListener
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.NetworkUtils
import com.heytap.store.platform.tools.ThreadUtils
import com.heytap.store.platform.tools.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SettingUpgrade : ISettingUpgrade {

    /**
     * Last code given to notifyStatus, starting at 1. showUpgradeDialog replays it while a
     * download runs and installs when it equals 2.
     */
    private var status: Int = 1
    private var upgradeInfo: UpgradeInfo? = null
    private var context: Context? = null
    lateinit var upgradeDialogListener: IUpgradeDialogListener
    private var settingListener: IUpgradeSettingListener? = null
    /**
     * Rebuilt on every showUpgradeDialog call, and released and cleared by startUpgrade.
     */
    private var dialogOperator: UpgradeDialogOperator? = null
    /**
     * Set only when startUpgrade3 had to request storage permission; onRequestPermissionsResult
     * acts only while it is true.
     */
    private var permissionPending = false

    // set once the user has acted on the dialog; status changes reach the setting listener only afterwards
    private var upgradeTriggered = false
    /**
     * Keeps startDownload from starting a second DownloadManager download; the download listener
     * clears it on success or failure.
     */
    private var downloadInProgress = false
    /**
     * These three fields hold the result of prepareUpgradeFile's background check, which
     * startUpgrade3 reuses instead of calling downloadFile again.
     */
    private var fileCheckDone = false
    private var fileComplete = false
    private var checkedApkPath: String? = null

    /**
     * isUpgrading works as a re-entry guard: a second call while a request is pending returns
     * early. The flag is cleared on success or through onUpgradeFailed.
     */
    override fun checkUpgrade(context: Context) {
        this.context = context
        ensureUpgradeInfo(context)
        if (upgradeInfo?.isUpgrading == true) {
            return
        }
        upgradeInfo?.isUpgrading = true
        // The request runs on the io scheduler, and both callbacks run on the main thread.
        HTStoreFacade.getInstance().getNetworkProxy().createService(AppUpgradeService::class.java)
            .getSetPageUpgradeConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResultSubscriber<HttpResult<AppUpgradeBean>>() {
                override fun onSuccess(appUpgradeBean: HttpResult<AppUpgradeBean>?) {
                    // startUpgrade or clearCache may have nulled upgradeInfo while the request was
                    // in flight, so it is recreated here.
                    if (upgradeInfo == null) {
                        upgradeInfo = UpgradeInfo(context.javaClass.simpleName, appUpgradeBean?.data)
                    } else {
                        upgradeInfo!!.bean = appUpgradeBean?.data
                    }
                    upgradeDialogListener.onVersionChecked(isForceUpgradeRequired())
                    upgradeInfo?.isUpgrading = false
                    // When both checks hold, the file is checked in the background before the user
                    // taps, so startUpgrade3 can answer at once.
                    if (isForceUpgradeRequired() && isPermissionGranted()) {
                        prepareUpgradeFile()
                    }
                }

                override fun onFailure(e: Throwable?) {
                    super.onFailure(e)
                    // Passes true, unlike the dismiss callback, which passes false.
                    onUpgradeFailed(true)
                }
            })
    }

    override fun setUpgradeStatus(status: Int) {
    }

    /**
     * Returns silently when no context is stored. The context is cast to Activity, and nothing is
     * sent once that Activity is finishing.
     */
    private fun notifyStatus(status: Int) {
        val ctx = context ?: return
        if (!(ctx as Activity).isFinishing) {
            ThreadUtils.runOnUiThread {
                // status is stored even when upgradeTriggered is false, so a later
                // showUpgradeDialog can replay it.
                this.status = status
                if (upgradeTriggered) {
                    settingListener?.onStatusChanged(this.status)
                }
            }
        }
    }

    /**
     * Tears down the session rather than starting one: the dialog, info, context and listener are
     * dropped, so context-based methods return early until checkUpgrade runs again. The download
     * flags and status are kept.
     */
    override fun startUpgrade() {
        dialogOperator?.release()
        dialogOperator = null
        upgradeTriggered = false
        upgradeInfo = null
        context = null
        settingListener = null
    }

    override fun clearCache() {
        startUpgrade()
        upgradeInfo = null
    }

    override fun setDialogListener(listener: IUpgradeDialogListener) {
        this.upgradeDialogListener = listener
    }

    /**
     * Does nothing until checkUpgrade has created upgradeInfo.
     */
    override fun openSettingPage() {
        if (upgradeInfo == null) return
        showUpgradeDialog()
    }

    private fun showUpgradeDialog() {
        context?.let { ctx ->
            dialogOperator = UpgradeDialogOperator(
                ctx,
                upgradeInfo?.bean,
                isInstalling(),
                isDialogShowing()
            ).apply {
                // When isPermissionGranted (UpgradeInfo.isNeedDownload) holds, the tap goes to the
                // download path. Otherwise the link opens, and the dialogs close unless
                // isForceUpgrade is true.
                setBottomButtonCallback {
                    if (isPermissionGranted()) {
                        startUpgrade3()
                    } else {
                        openUpgradeLink()
                        if (upgradeInfo?.isForceUpgrade() == false) {
                            dialogOperator?.dismissDialogs()
                        }
                    }
                    trackElementClick(
                        page_id = "111",
                        page_name = "个人设置页面",
                        module_id = "02",
                        position_id = "01",
                        element_id = "1110201",
                        element_name = "立即更新",
                        button_status = "检测升级",
                        app_version = DeviceInfoUtil.getVersionName(context)
                    )
                }
                // Closing the dialog sets upgradeTriggered, so later status updates reach the
                // setting listener.
                setDismissCallback {
                    upgradeTriggered = true
                    onUpgradeFailed(false)
                }
            }
        }
        when {
            downloadInProgress -> {
                if (upgradeTriggered) {
                    notifyStatus(status)
                    if (status == 2) {
                        installNewVersion()
                    }
                } else {
                    dialogOperator?.show()
                }
            }

            !upgradeTriggered -> {
                dialogOperator?.show()
            }

            !upgradeInfo?.apkPath.isNullOrEmpty() -> {
                notifyStatus(2)
                installNewVersion()
            }

            else -> {
                dialogOperator?.show()
            }
        }
    }

    private fun ensureUpgradeInfo(context: Context) {
        if (upgradeInfo == null) {
            upgradeInfo = UpgradeInfo(context.javaClass.simpleName)
        }
    }

    private fun openUpgradeLink() {
        val ctx = context ?: return
        ApkJumpUtil.handleLink(ctx, upgradeInfo?.bean?.link)
    }

    /**
     * Installs from the path stored by handleFileResult or by the download listener.
     */
    private fun installNewVersion() {
        val ctx = context ?: return
        ApkJumpUtil.installApkFromPath(ctx, upgradeInfo?.apkPath)
        trackElementClick(
            page_id = "111",
            page_name = "个人设置页面",
            module_id = "02",
            position_id = "01",
            element_id = "1110202",
            element_name = "安装新版本",
            button_status = "检测升级",
            app_version = DeviceInfoUtil.getVersionName(ctx)
        )
    }

    /**
     * Clears isUpgrading so that checkUpgrade can run again.
     */
    private fun onUpgradeFailed(isNetWorkFail: Boolean) {
        upgradeInfo?.isUpgrading = false
        upgradeDialogListener.onUpgradeComplete(isNetWorkFail)
    }

    /**
     * Only checks for an existing storage permission and never requests one. The result fields are
     * reset first; an error leaves fileCheckDone false, so startUpgrade3 will fetch again.
     */
    private fun prepareUpgradeFile() {
        val ctx = context ?: return
        if (!UpgradePermissionCheckUtil.hasStoragePermission(ctx)) return
        fileCheckDone = false
        fileComplete = false
        checkedApkPath = null
        downloadFile(
            upgradeInfo?.bean?.downloadUrl,
            object : IUpgradeFileDownloadListener {
                override fun onDownloadFinished(isComplete: Boolean, path: String?) {
                    fileCheckDone = true
                    fileComplete = isComplete
                    checkedApkPath = path
                }

                override fun onDownloadError(error: String) {
                }
            }
        )
    }

    @SuppressLint("MissingPermission")
    private fun startUpgrade3() {
        val ctx = context ?: return
        if (!NetworkUtils.isConnected(ctx)) {
            ToastUtils.show("网络连接失败，请检测网络")
            return
        }
        // Reset before each request and set only when requestStoragePermission returns false, so
        // that onRequestPermissionsResult re-enters this method after the user answers.
        permissionPending = false
        if (!UpgradePermissionCheckUtil.requestStoragePermission(context!!)) {
            permissionPending = true
            return
        }
        if (fileCheckDone) {
            handleFileResult(fileComplete, checkedApkPath)
            return
        }
        downloadFile(
            upgradeInfo?.bean?.downloadUrl,
            object : IUpgradeFileDownloadListener {
                override fun onDownloadFinished(isComplete: Boolean, path: String?) {
                    handleFileResult(isComplete, path)
                }

                override fun onDownloadError(error: String) {
                    // Posted to the UI thread; non-forced dialogs close, and failedStatus reaches
                    // the listener because upgradeTriggered is set first.
                    ThreadUtils.runOnUiThread {
                        if (upgradeInfo?.isForceUpgrade() == false) {
                            dialogOperator?.dismissDialogs()
                        }
                        upgradeTriggered = true
                        notifyStatus(failedStatus)
                        ToastUtils.show(error)
                    }
                }
            }
        )
    }

    /**
     * A complete result needs a non-null path, because of the !! below. An incomplete result
     * starts the point download and sends 1, but only when a context is stored.
     */
    private fun handleFileResult(isComplete: Boolean, path: String?) {
        if (isComplete) {
            dialogOperator?.dismissDialogs()
            upgradeInfo?.apkPath = path
            upgradeTriggered = true
            notifyStatus(2)
            context?.let { ctx ->
                ApkJumpUtil.installApkFromPath(ctx, path!!)
            }
        } else if (context != null) {
            ApkJumpUtil.initRxBus()
            startDownload(context as Activity, upgradeInfo?.bean?.downloadUrl)
            Toast.makeText(
                context,
                com.heytap.store.business.upgrade.service.R.string.pf_appupgrade_download_toast,
                Toast.LENGTH_SHORT
            ).show()
            upgradeTriggered = true
            notifyStatus(1)
            dialogOperator?.dismissDialogs()
        }
    }

    /**
     * The file name comes from the bean's downloadUrl, not from link; the only caller passes that
     * same URL.
     */
    private fun startDownload(activity: Activity, link: String?) {
        if (link.isNullOrEmpty()) {
            return
        }
        if (downloadInProgress) {
            return
        }
        downloadInProgress = true
        DownloadManager.getInstance().downloadForPointDown(
            activity,
            link,
            downLoadListener.value,
            getDownloadDir(),
            getFileNameFromUrl(upgradeInfo?.bean?.downloadUrl!!)
        )
    }

    /**
     * These overrides forward to UpgradeInfo methods with different names, and each returns false
     * while upgradeInfo is null.
     */
    override fun isForceUpgradeRequired(): Boolean {
        return upgradeInfo?.isNeedUpgrade() ?: false
    }

    override fun isDialogShowing(): Boolean {
        return upgradeInfo?.isUpgrading ?: false
    }

    override fun isPermissionGranted(): Boolean {
        return upgradeInfo?.isNeedDownload() ?: false
    }

    override fun isInstalling(): Boolean {
        return upgradeInfo?.isForceUpgrade() ?: false
    }

    override fun isDownloading(): Boolean {
        return upgradeInfo?.isGetNetMsg() ?: false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        val ctx = context ?: return
        // Only request codes 109 or 10001 count, and only while a request is pending. Both write
        // and read storage permission are needed to retry; otherwise the write-permission dialog
        // is shown.
        if ((requestCode == 109 || requestCode == 10001) && permissionPending) {
            if (PermissionUtil.checkPermission(
                    ctx as Activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) && PermissionUtil.checkPermission(
                    context as Activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                startUpgrade3()
            } else {
                context?.let { showWritePermissionDialog(it as Activity) }
            }
        }
    }

    fun setUpgradeSettingListener(iupgradeSettingListener: IUpgradeSettingListener) {
        this.settingListener = iupgradeSettingListener
    }

    /**
     * Created on the first startDownload call and shared by every later download.
     */
    private val downLoadListener: Lazy<DownLoadTask.DownLoadListener<String?>> = lazy {
        object : DownLoadTask.DownLoadListener<String?> {
            override fun onDownLoadStart() {
                notifyStatus(1)
            }

            override fun updateProgress(
                t: String?, total: Long, current: Long
            ) {
                // The total and current values are dropped; each update just sends progressStatus.
                notifyStatus(progressStatus)
            }

            override fun onSuccess(t: String?, position: Int) {
                downloadInProgress = false
                upgradeInfo?.apkPath = t
                notifyStatus(2)
                // Posts the downloaded path on RxBus under "upgrade_download_complete". t must be
                // non-null here.
                RxBus.get().post(RxBus.Event("upgrade_download_complete", t!!))
                val version = DeviceInfoUtil.getVersionName(ContextGetterUtils.getApp().baseContext)

                trackElementClick(
                    page_id = "111",
                    page_name = "个人设置页面",
                    module_id = "02",
                    position_id = "01",
                    element_id = "1110203",
                    element_name = "下载完成",
                    button_status = "检测升级",
                    app_version = version
                )
            }

            override fun onFailure(t: String?, e: Throwable?) {
                // Clearing the flag lets a later tap start a new download.
                downloadInProgress = false
                notifyStatus(failedStatus)
            }
        }
    }
}
