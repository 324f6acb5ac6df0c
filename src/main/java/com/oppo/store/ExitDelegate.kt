/*
 * Decides what a back press on the main screen does, using state set up earlier by onEnterMain.
 * When a retention item was fetched and the press comes within five seconds of construction, it
 * shows a dialog. Otherwise it toasts and reports, and a second press inside two seconds returns
 * true to the caller. onEnterMain counts entries in shared preferences and may start the fetch.
 * disposeAll cancels that request through the shared CompositeDisposable.
 */
package com.oppo.store

import android.app.Activity
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.ToastUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.LogUtils
import com.oppo.http.RetrofitManager
import com.oppo.model.AbTestConfigCenter
import com.oppo.store.api.StoreApiService
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.data.HomeResponseData
import com.oppo.store.main.R
import com.oppo.store.widget.AnnounceDialogManagement
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class ExitDelegate {
    companion object {
        val logTag = ExitDelegate::class.simpleName ?: "ExitDelegate"
    }

    /**
     * Sent as the attach field of the statistics event in the toast branch of handleBackPressed.
     */
    var attachText = ""

    /**
     * Construction time; the five-second dialog window is measured from here, not from when the
     * data arrives.
     */
    private val createTime = System.currentTimeMillis()
    /**
     * Starts at 0, so the first press is always far more than 2000 ms later and takes the toast
     * branch.
     */
    private var lastBackPressTime = 0L

    /**
     * After dispose, RxJava's CompositeDisposable disposes anything added later at once, so a
     * fetch started after disposeAll is cancelled straight away.
     */
    val disposables: CompositeDisposable by lazy { CompositeDisposable() }
    private var announceDetail: HomeItemDetail? = null
    private val enterCountKey = "enterCountOfMainActivity"
    private val backPressIntervalMs = 2000L
    private val maxEnterCount = 3

    private fun loadImage(pic: String) {
        ImageLoader.preload(pic, null)
    }

    /**
     * Keeps only the first detail of the first data entry, and only when both pic and link are
     * non-empty. The image is preloaded so the dialog can show it.
     */
    private fun fetchAnnounceData() {
        RetrofitManager.getInstance().create(StoreApiService::class.java)
            .getExitRetainData()
            .subscribeOn(Schedulers.io())
            .subscribe(object : HttpResultSubscriber<HomeResponseData>() {

                override fun onSuccess(t: HomeResponseData?) {
                    t?.run {
                        data?.takeIf { !it.isEmpty() }
                            ?.get(0)
                            ?.details
                            ?.takeIf { !it.isEmpty() }
                            ?.get(0)
                            ?.let {
                                if (it.pic.isNotEmpty() && it.link.isNotEmpty()) {
                                    announceDetail = it
                                    loadImage(it.pic)
                                }
                            }
                    }
                    // Also reached when the response had data but the first detail lacked a pic or
                    // a link.
                    if (announceDetail == null) {
                        LogUtils.warn(logTag, "获取首页退出挽留数据成功，但最终没取到值，数据：$t")
                    }
                }

                override fun onFailure(e: Throwable?) {
                    super.onFailure(e)
                    LogUtils.warn(logTag, "获取首页退出挽留数据出错")
                    e?.printStackTrace()
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Registered so disposeAll can cancel a request still in flight.
                    disposables.add(d)
                }
            })
    }

    /**
     * Returns true when the back press comes within the interval after the previous one.
     */
    fun handleBackPressed(
        activity: Activity,
        action: () -> Unit,
        exitCallBack: (() -> Unit)? = null,
    ): Boolean {
        // The retention dialog is only offered within 5 seconds of creation
        if (announceDetail != null && System.currentTimeMillis() -
            createTime < TimeUnit.SECONDS.toMillis(5)
        ) {
            // The null check in the condition above guards these !! reads.
            AnnounceDialogManagement().showExitPersuadeDialog(activity,
                announceDetail!!.pic,
                announceDetail!!.link)
            // Stamping the time here means a press within 2000 ms of the dialog returns true.
            lastBackPressTime = System.currentTimeMillis()
            // Clearing it limits the dialog to one showing per fetched item.
            announceDetail = null
            SensorsBean().apply {
                setValue("module", "弹窗-app退出")
            }.run {
                StatisticsUtil.sensorsStatistics("storeapp_module_exp", this)
            }
            LogUtils.debug("BackPressed", "挽留弹窗逻辑...")
        } else if (System.currentTimeMillis() - lastBackPressTime > backPressIntervalMs) {
            if (AbTestConfigCenter.isAppExitExpB()) {
                action()
            }
            ToastUtil.show(activity, R.string.main_back_pressed)
            lastBackPressTime = System.currentTimeMillis()
            SensorsBean().apply {
                setValue("module", "退出应用")
                setValue("copywriting", "再点一次退出应用")
                setValue("attach", attachText)
            }.run {
                StatisticsUtil.sensorsStatistics("storeapp_module_exp", this)
            }
            LogUtils.debug("BackPressed", "挽再点一次退出应用逻辑...")
            exitCallBack?.invoke()
        } else {
            // Only path that returns true; both other branches return false.
            return true
        }
        return false
    }

    fun disposeAll() {
        disposables.dispose()
    }

    fun onEnterMain() {
        SpUtil.getIntAsync(
            enterCountKey,
            1,
            object : SpUtil.SpResultSubscriber<Int>() {

                // With default 1 and maxEnterCount 3, stored values 1 and 2 trigger a fetch and
                // store 2 and 3. From 3 on no fetch happens, though the count keeps growing.
                override fun onSuccess(o: Int) {
                    o
                        .let {
                            if (it < maxEnterCount) {
                                fetchAnnounceData()
                            }
                            // Written after the check, so the value read on this entry decides
                            // whether to fetch.
                            SpUtil.pubIntegerOnBackground(enterCountKey, it + 1)
                        }
                }
            }
        )
    }
}
