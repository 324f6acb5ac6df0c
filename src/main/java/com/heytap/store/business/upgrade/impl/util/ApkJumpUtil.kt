package com.heytap.store.business.upgrade.impl.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.heytap.store.base.core.ativitylifecycle.ActivityCollectionManager
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.platform.tools.ToastUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.File

object ApkJumpUtil {
    /**
     * Request code passed to startActivityForResult when the store is opened, so the caller's
     * onActivityResult can recognise that return.
     */
    @JvmField
    val REQUEST_CODE_MARKET = 100001

    @JvmField
    val MARKET_SCHEME = "market://"

    /**
     * 安装新的apk
     *
     */
    private fun installApk(context: Context, file: File) {
        if (!file.exists()) {
            ToastUtils.showToast("apk不存在")
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        val name = file.name
        if (!name.endsWith(".apk")) {
            ToastUtils.showToast("不是apk文件")
            return
        }
        var uri: Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            uri = FileProvider.getUriForFile(
                context, context.packageName + ".upgrade.fileprovider", file
            )
        } else {
            uri = Uri.fromFile(file)
        }
        // Needed because the context passed in may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        context.startActivity(intent)
    }

    /**
     * 启动到应用商店app详情界面，有更新选项
     */
    private fun openMarket(context: Context, url: String) {
        // Only an Activity can start for a result; any other context makes this call do nothing.
        if (context is Activity) {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            val packageManager = context.getPackageManager()
            //优先判断市场，没有市场使用系统供用户选择
            try {
                // getPackageInfo throws when the package is absent, which moves on to the second
                // store. If the first store is installed but disabled, the intent stays unpinned
                // and the second store is not tried. With neither store pinned, the system
                // resolves the link.
                var packageInfo = packageManager.getPackageInfo("com.oppo.market", 0)
                if (packageInfo != null && packageInfo.applicationInfo != null &&
                    packageInfo.applicationInfo.enabled
                ) {
                    intent.setPackage("com.oppo.market")
                }
            } catch (throwable: Throwable) {
                try {
                    val packageInfo = packageManager.getPackageInfo("com.heytap.market", 0)
                    if (packageInfo != null && packageInfo.applicationInfo != null &&
                        packageInfo.applicationInfo.enabled
                    ) {
                        intent.setPackage("com.heytap.market")
                    }
                } catch (throwable: Throwable) {
                    //设备没有应用市场
                }
            }
            context.startActivityForResult(intent, REQUEST_CODE_MARKET)
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun openUnknownSourcesSettings(context: Context) {
        context.startActivity(
            Intent(
                Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + context.packageName)
            )
        )
    }

    private var rxBusObservable: Observable<RxBus.Event>? = null

    fun initRxBus() {
        if (rxBusObservable != null) {
            return
        }
        rxBusObservable = RxBus.get().register(RxBus.Event::class.java)
        // Events are handled on the main thread, where the install activity is started.
        rxBusObservable?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Observer<RxBus.Event> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(t: RxBus.Event) {
                if (t.tag == "upgrade_download_complete") {
                    // The payload must be a String path; any other type makes this cast throw.
                    val path = t.o as String
                    val topActivity = ActivityCollectionManager.getInstance().getTopActivity()
                    // With no activity on top, the event is dropped and nothing is installed.
                    if (topActivity != null) {
                        installApkFromPath(topActivity, path)
                    }
                }
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }
        })
    }

    fun installApkFromPath(context: Context, apkPath: String?) {
        if (apkPath.isNullOrEmpty()) {
            ToastUtils.showToast("文件不存在")
            return
        }
        installApk(context, File(apkPath))
    }

    fun handleLink(context: Context, link: String?) {
        if (link == null) {
            return
        }
        if (link.startsWith(MARKET_SCHEME)) {
            openMarket(context, link)
        } else {
            DeeplinkHelper.navigation(context as AppCompatActivity?, link)
        }
    }
}
