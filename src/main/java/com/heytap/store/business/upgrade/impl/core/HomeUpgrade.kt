/*
 * Drives the home-screen upgrade prompt. checkUpgrade fetches the upgrade config on the io
 * scheduler, handles the reply on the main thread and stores it in upgradeInfo. It then either
 * signals onUpgradeStart for a forced upgrade or checks the saved prompt record to decide whether
 * a prompt is due. startUpgrade2 then shows the dialog, whose main button downloads in-app (after
 * network and storage-permission checks) or opens a link; a finished file is installed, otherwise
 * a resumable download starts. checkUpgrade must run first because it sets context, and
 * setDialogListener must run before any result is reported.
 */
package com.heytap.store.business.upgrade.impl.core

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.Log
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
import com.heytap.store.business.upgrade.service.IUpgradeDialogCancelListener
import com.heytap.store.business.upgrade.service.IUpgradeDialogListener
import com.heytap.store.business.upgrade.service.R
import com.heytap.store.platform.tools.NetworkUtils
import com.heytap.store.platform.tools.ToastUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 *  desc   : 首页升级处理类 1 升级弹窗显示 2 权限申请处理 3 网络请求
 */
class HomeUpgrade : IUpgrade {

    /**
     * Set only by checkUpgrade; checkFileThenRun dereferences it with !!, and onDownloadFinished
     * and onRequestPermissionsResult cast it to Activity.
     */
    private var context: Context? = null
    /**
     * Replaced on every showNewVersionDialog call and cleared by clearCache, so every use is
     * null-safe.
     */
    private var dialogOperator: UpgradeDialogOperator? = null
    /**
     * Holds the fetched bean and the isUpgrading flag. It is null before the first check and again
     * after clearCache, which makes startUpgrade2 report a network failure.
     */
    private var upgradeInfo: UpgradeInfo? = null
    /**
     * True only while a permission request issued by startDownload is outstanding;
     * onRequestPermissionsResult ignores results while it is false.
     */
    private var waitingPermission = false//权限申请结果未返回前使用
    /**
     * Set by checkFileThenRun's callback; while true, startDownload reuses downloadSucceeded and
     * downloadPath instead of calling downloadFile again.
     */
    private var fileChecked = false   //文件是否已检查
    private var downloadSucceeded = false //如果文件已下载好，下载是否成功
    /**
     * finishUpgradeCheck and showIfAllowed call it, so using this class before setDialogListener
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mUpgradeDialogListener: IUpgradeDialogListener
    private var downloadPath: String? = null //如果文件已下载好，下载成功后，文件路径
    /**
     * Holds the subscription for the saved-record load: set in onSubscribe and cleared on
     * completion.
     */
    private var disposable: Disposable? = null
    private val logTag: String = HomeUpgrade::class.java.simpleName
    var cancelListener: IUpgradeDialogCancelListener? = null
    /**
     * Bottom-button action, reinstalled after a failed point download so the button retries. When
     * isPermissionGranted (isNeedDownload) is true it downloads in-app; otherwise it opens the
     * bean's link and closes the dialog unless the upgrade is forced, so a forced prompt stays up.
     * Every tap is then tracked, tagged as forced or suggested.
     */
    @SuppressLint("MissingPermission")
    private val mainAction: () -> Unit = {
        if (isPermissionGranted()) {
            startDownload()
        } else {
            jumpToLink()
            if (upgradeInfo?.isForceUpgrade() == false) {
                dialogOperator?.dismissDialogs()
            }
        }
        context?.let {
            trackElementClick(
                    "111",
                    "首页升级弹窗",
                    "02",
                    "01",
                    "1110201",
                    "立即更新",
                    if (upgradeInfo?.isForceUpgrade() == true) "强制升级" else "建议升级",
                    DeviceInfoUtil.getVersionName(it))
        }
    }

    /**
     * Puts the dialog into its forced state, with a button that installs the APK at path and
     * tracks the tap. It is used both for a pre-checked file and for a finished point download.
     */
    private fun showInstallDialog(path: String) {
        dialogOperator?.showDialogForceStatus(true) {
            context?.let {
                ApkJumpUtil.installApkFromPath(it, path)
                trackElementClick("111",
                        "首页升级弹窗",
                        "02",
                        "01",
                        "1110202",
                        "安装新版本",
                        if (upgradeInfo?.isForceUpgrade() == true) "强制升级" else "建议升级",
                        DeviceInfoUtil.getVersionName(it))
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun startDownload() {
        // Without a context nothing can be downloaded or installed, so only the dialog is closed.
        if (context == null) {
            dialogOperator?.dismissDialogs()
            return
        }
        // 网络检测
        if (!NetworkUtils.isNetworkAvailable(context!!)) {
            ToastUtils.showToast("网络连接失败，请检测网络")
            // The dialog is left open so the user can tap again once the network is back.
            return
        }

        // 先check权限
        waitingPermission = false
        // A false result means a permission request is in flight; waitingPermission lets
        // onRequestPermissionsResult call startDownload again after the user answers.
        if (!UpgradePermissionCheckUtil.requestStoragePermission(context!!)) {
            waitingPermission = true
            // Wait permission apply
            return
        }


        // A forced upgrade keeps the dialog and resets its progress to 0 of 100; a suggested
        // upgrade closes it and continues in the background.
        if (isInstalling()) {
            dialogOperator?.reportProgress(0, 100)
        } else {
            dialogOperator?.dismissDialogs()
        }
        // 权限申清完毕，可以开始下载，先check文件
        if (fileChecked) {
            // Reuses the pre-check result so the file is not looked up twice.
            onDownloadFinished(downloadSucceeded, downloadPath)
            return
        } else {
            // With no pre-check, asks downloadFile now; an error only closes the dialog.
            downloadFile(upgradeInfo?.bean?.downloadUrl, object : IUpgradeFileDownloadListener {
                override fun onDownloadFinished(isComplete: Boolean, path: String?) {
                    this@HomeUpgrade.onDownloadFinished(isComplete, path)
                }

                override fun onDownloadError(msg: String) {
                    dismissDialog()
                }

            })
        }
    }

    /**
     * Runs downloadFile before the dialog shows so that startDownload can act on the stored
     * result. Without storage permission it skips the check. The three cached fields are reset
     * first, so an error leaves fileChecked false. onFinished runs on every outcome, so the dialog
     * is shown either way.
     */
    private fun checkFileThenRun(onFinished: () -> Unit) {
        if (!UpgradePermissionCheckUtil.hasStoragePermission(context!!)) {
            onFinished()
            return
        }
        fileChecked = false
        downloadSucceeded = false
        downloadPath = null
        downloadFile(upgradeInfo?.bean?.downloadUrl, object : IUpgradeFileDownloadListener {
            override fun onDownloadFinished(isComplete: Boolean, path: String?) {
                fileChecked = true
                downloadSucceeded = isComplete
                downloadPath = path
                onFinished()
            }

            override fun onDownloadError(msg: String) {
                onFinished()
            }

        })
    }

    /**
     * Creates a placeholder keyed by the context's class name only once; later calls keep the
     * existing object and its isUpgrading guard.
     */
    private fun initUpgradeInfo(context: Context) {
        if (upgradeInfo == null) {
            upgradeInfo = UpgradeInfo(context.javaClass.simpleName)
        }
    }

    private fun dismissDialog() {
        dialogOperator?.dismissDialogs()
    }

    /**
     * Closes the upgrade sheet and the stay dialog if they are showing.
     */
    fun dismissUpgradeDialog() {
        dismissDialog()
    }

    /**
     * On success it installs the APK at path, which must be non-null because of the !!; a forced
     * upgrade first switches the dialog to an install button so the install can be retried. On
     * failure it starts a point download, with the forced flag deciding whether progress shows in
     * the dialog; a suggested upgrade only shows a toast.
     */
    private fun onDownloadFinished(isComplete: Boolean, path: String?) {
        if (isComplete) {
            if (isInstalling()) {
                showInstallDialog(path!!)
            }
            context?.let {
                ApkJumpUtil.installApkFromPath(it, path!!)
            }
        } else {
            context?.let {
                ApkJumpUtil.initRxBus()
                startPointDownload(it as Activity, upgradeInfo?.bean?.downloadUrl, isInstalling())
                if (!isInstalling()) {
                    Toast.makeText(it,
                            R.string.pf_appupgrade_download_toast,
                            Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Merges the saved prompt record with the network bean, treating a read error as having no
     * record. With isRealShow false it only decides whether a prompt is due; with true it also
     * counts the prompt and shows it.
     */
    private fun loadLocalRecord(bean: AppUpgradeBean, isRealShow: Boolean) {
        UpgradeSp.subscribeUpgradeBean(object : Observer<AppUpgradeBean> {
            override fun onSubscribe(d: Disposable) {
                disposable = d
            }

            override fun onNext(entity: AppUpgradeBean) {
                mergeRecordAndShow(entity, bean, isRealShow)
            }

            override fun onError(e: Throwable) {
                // 加载本地记录失败
                mergeRecordAndShow(null, bean, isRealShow)
            }

            override fun onComplete() {
                disposable = null
            }
        })
    }

    /**
     * The file goes to getDownloadDir under a name taken from the URL, and bean and downloadUrl
     * are dereferenced with !!. On failure the button is rearmed with mainAction. On success the
     * forced path shows the install button, and the file path is posted as an
     * "upgrade_download_complete" RxBus event. Progress reaches the dialog only for forced
     * upgrades.
     */
    private fun startPointDownload(activity: Activity, link: String?, isForceUpgrade: Boolean) {
        if (link.isNullOrEmpty()) {
            dialogOperator?.dismissDialogs()
            return
        }
        DownloadManager.getInstance().downloadForPointDown(activity, link, object : DownLoadTask.DownLoadListener<String> {
            override fun onFailure(t: String?, e: Throwable?) {
                dialogOperator?.setBottomButtonCallback(mainAction)
                dialogOperator?.showDialogForceStatus(false, mainAction)
            }

            override fun onSuccess(t: String?, pisiton: Int) {
                if (isForceUpgrade) {
                    showInstallDialog(t!!)
                }
                RxBus.get().post(RxBus.Event("upgrade_download_complete", t!!))
                context?.let {
                    trackElementClick("111",
                            "首页升级弹窗",
                            "02",
                            "01",
                            "1110203",
                            "下载完成",
                            if (upgradeInfo?.isForceUpgrade() == true) "强制升级" else "建议升级",
                            DeviceInfoUtil.getVersionName(it))
                }

            }

            override fun updateProgress(t: String?, total: Long, current: Long) {
                Log.d(logTag, "updateProgress----$current----$total")
                if (isForceUpgrade) {
                    dialogOperator?.reportProgress(current, total)
                }
            }

            override fun onDownLoadStart() {
                Log.d(logTag, "onDownLoadStart")
                dialogOperator?.updateDownloadingState()
            }
        }, getDownloadDir(), getFileNameFromUrl(upgradeInfo?.bean!!.downloadUrl!!))
    }

    private fun jumpToLink() {
        context?.let { ApkJumpUtil.handleLink(it, upgradeInfo?.bean?.link) }
    }

    /**
     * When the saved record has the same id, it keeps its popedCount and lastPopTime but takes
     * showCount and interval from the network. Example: showCount 3 with popedCount 3 gives 3 <=
     * 3, so the check finishes without a prompt. A different id or no record starts fresh, with
     * remainCount equal to showCount.
     */
    private fun mergeRecordAndShow(entity: AppUpgradeBean?, netWorkEntity: AppUpgradeBean, isRealShow: Boolean) {
        if (entity != null && entity.id == netWorkEntity.id) {
            entity.showCount = netWorkEntity.showCount
            if (entity.showCount <= entity.popedCount) {
                finishUpgradeCheck(false)
                return
            }
            entity.interval = netWorkEntity.interval
            showIfAllowed(entity, isRealShow)
        } else {
            netWorkEntity.remainCount = netWorkEntity.showCount
            showIfAllowed(netWorkEntity, isRealShow)
        }
    }

    /**
     * remainCount is clamped to showCount minus popedCount when it exceeds showCount. interval is
     * in hours: with interval 24 and the last prompt 10 hours ago, 36,000,000 ms is at most
     * 86,400,000 ms, so no prompt is shown. A real show increments popedCount, stamps the time,
     * decrements remainCount and saves the record before the dialog appears.
     */
    private fun showIfAllowed(entity: AppUpgradeBean, isRealShow: Boolean) {
        if (entity.remainCount > entity.showCount) {
            entity.remainCount = entity.showCount - entity.popedCount
        }
        val currentTime = System.currentTimeMillis()
        if (entity.remainCount > 0) {
            if (currentTime - entity.lastPopTime <= entity.interval * 60 * 60 * 1000) {
                finishUpgradeCheck(false)
                // 不到间隔时间
            } else {
                if (!isRealShow) {
                    mUpgradeDialogListener.onUpgradeStart()
                } else {
                    entity.popedCount = entity.popedCount + 1
                    entity.lastPopTime = currentTime
                    entity.remainCount = entity.remainCount - 1
                    UpgradeSp.saveUpgradeBean(entity)
                    showNewVersionDialog()
                }
            }
        } else {
            finishUpgradeCheck(false)
        }
    }

    /**
     * Builds a new operator each time. Its dismiss callback clears isUpgrading so a later
     * checkUpgrade can run, and notifies cancelListener. When isPermissionGranted is true, the
     * dialog waits for checkFileThenRun before it shows.
     */
    private fun showNewVersionDialog() {
        if (dialogOperator != null) {
            dialogOperator = null
        }
        context?.let {
            dialogOperator = UpgradeDialogOperator(it, upgradeInfo?.bean, isInstalling(), isDialogShowing())
            dialogOperator!!.setBottomButtonCallback(mainAction)
            dialogOperator!!.setDismissCallback {
                upgradeInfo?.isUpgrading = false
                cancelListener?.onCancel()
            }
        }
        dialogOperator?.setUpgradeFlags(isInstalling(), isDialogShowing())
        if (isPermissionGranted()) {
            checkFileThenRun(onFinished = {
                dialogOperator?.show()
            })
        } else {
            dialogOperator?.show()
        }
    }

    /**
     * Clearing isUpgrading here is what re-enables checkUpgrade after a check that showed no
     * dialog.
     */
    private fun finishUpgradeCheck(isNetFail: Boolean) {
        mUpgradeDialogListener.onUpgradeComplete(isNetFail)
        upgradeInfo?.isUpgrading = false
    }

    override fun setDialogListener(listener: IUpgradeDialogListener) {
        mUpgradeDialogListener = listener
    }

    fun bindCancelListener(listener: IUpgradeDialogCancelListener) {
        this.cancelListener = listener
    }

    /**
     * Second stage after onUpgradeStart. A forced upgrade skips the record limits; a suggested one
     * reruns them with isRealShow true, so the counters are saved only when the dialog is really
     * shown.
     */
    fun startUpgrade2() {
        upgradeInfo?.run {
            if (this.isForceUpgrade()) {
                showNewVersionDialog()
            } else {
                loadLocalRecord(this.bean!!, true)
            }
        } ?: run {
            finishUpgradeCheck(true)
        }

    }

    override fun startUpgrade() {
    }

    /**
     * The isUpgrading guard blocks overlapping requests until finishUpgradeCheck or a dialog
     * dismissal clears it.
     */
    override fun checkUpgrade(context: Context) {
        this.context = context
        initUpgradeInfo(context)
        // 已经在更新中，就不再请求了
        if (upgradeInfo?.isUpgrading == true) {
            return
        }
        upgradeInfo?.isUpgrading = true
        RetrofitManager.createService(AppUpgradeService::class.java).getUpgradeConfig().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                object : HttpResultSubscriber<HttpResult<AppUpgradeBean>>() {
                    override fun onSuccess(appUpgradeBean: HttpResult<AppUpgradeBean>?) {
                        // upgradeInfo may have been cleared by clearCache while the request was
                        // running; in that case it is rebuilt from the reply.
                        if (upgradeInfo == null) {
                            upgradeInfo = UpgradeInfo(context.javaClass.simpleName, appUpgradeBean?.data)
                        } else {
                            upgradeInfo?.bean = appUpgradeBean?.data
                        }
                        if (upgradeInfo == null) {
                            finishUpgradeCheck(true)
                        } else {
                            // Continues only when both isGetNetMsg and isNeedUpgrade are true;
                            // otherwise it finishes, reporting a network failure exactly when
                            // isGetNetMsg is false.
                            if (!isDownloading() || !isForceUpgradeRequired()) {
                                finishUpgradeCheck(!upgradeInfo!!.isGetNetMsg())
                            } else {
                                // A forced upgrade signals onUpgradeStart at once; otherwise the
                                // record check with isRealShow false decides whether the signal
                                // fires.
                                if (upgradeInfo!!.isForceUpgrade()) {
                                    mUpgradeDialogListener.onUpgradeStart()
                                } else {
                                    loadLocalRecord(upgradeInfo!!.bean!!, false)
                                }
                            }
                        }
                    }

                    override fun onFailure(e: Throwable?) {
                        // After the base subscriber's handling, any request failure ends the check
                        // as a network failure.
                        super.onFailure(e)
                        finishUpgradeCheck(true)
                    }
                })
    }

    override fun isForceUpgradeRequired(): Boolean {

        // With no upgradeInfo this reports false, as do the other flag getters below.
        return upgradeInfo?.isNeedUpgrade() ?: false

    }

    override fun isDownloading(): Boolean {
        return upgradeInfo?.isGetNetMsg() ?: false
    }

    override fun isInstalling(): Boolean {
        return upgradeInfo?.isForceUpgrade() ?: false
    }

    override fun isDialogShowing(): Boolean {
        return upgradeInfo?.isUpgrading ?: false
    }

    /**
     * Dropping upgradeInfo makes the next checkUpgrade start from a new placeholder.
     */
    override fun clearCache() {
        dismissDialog()
        dialogOperator = null
        upgradeInfo = null
    }

    override fun isPermissionGranted(): Boolean {
        return upgradeInfo?.isNeedDownload() ?: false
    }

    /**
     * Acts only on the two listed request codes, and only while waitingPermission is set. Download
     * resumes only when both read and write storage are granted; otherwise the write-permission
     * dialog is shown.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (context == null) return
        if ((requestCode == 109 ||
                        requestCode == 10001)
                && waitingPermission) {
            if (PermissionUtil.checkPermission(context as Activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && PermissionUtil.checkPermission(context as Activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                startDownload()
            } else {
                context?.let { showWritePermissionDialog(it as Activity) }
            }
        }
    }

}
