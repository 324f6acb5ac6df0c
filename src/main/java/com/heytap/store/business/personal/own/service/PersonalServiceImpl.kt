/*
 * Router-registered implementation of IPersonalService. It forwards privacy events, versions and
 * policy resets to PrivacyPolicyEventUtil, and reloads own-page data. It also queries the
 * personalized switch and exposes OwnFragment and its cart count. Its only state is a host hook,
 * which notifyBeforePrivacyRevokeClearData hands a continuation. That method makes sure onContinue
 * runs at most once, on the main thread, either when the host calls back or after 3 seconds.
 */
package com.heytap.store.business.personal.own.service

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.heytap.store.business.personal.own.data.cache.DataPreLoader
import com.heytap.store.business.personal.own.data.cache.OwnPreLoaderUtils
import com.heytap.store.business.personal.own.data.cache.PreloadDataManager
import com.heytap.store.business.personal.own.fragment.OwnFragment
import com.heytap.store.business.personal.own.utils.PersonalUtils
import com.heytap.store.business.personal.own.utils.PrivacyPolicyEventUtil
import com.heytap.store.business.personal.sdk.util.PersonalSdkUtil
import com.heytap.store.business.personal.service.IPersonalService
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.tools.LogUtils
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

@Route(path = "/owncomponent/PersonalService")
class PersonalServiceImpl : IPersonalService {

    /**
     * Holds a host function that takes a continuation and calls it when the host is ready. Null
     * means there is no host step.
     */
    private val hostAction = AtomicReference<((() -> Unit) -> Unit)?>(null)

    override fun init(context: Context?) {}

    override fun recordPrivacyEvent(
            type: String,
            version: String,
            happenAt: Long,
            callback: ((String) -> Unit)?
    ) {
        // Only recall events pass the callback on; for every other type the callback is dropped.
        if ("EVENT_TYPE_RECALL" == type) {
            // 撤回事件带回调上报
            PrivacyPolicyEventUtil.recordEventWithCallback(type, version, happenAt, callback)
        } else {
            // 其他事件可以正常上报
            PrivacyPolicyEventUtil.recordEvent(type, version, happenAt)
        }
    }

    override fun resetPrivacyPolicy() {
        PrivacyPolicyEventUtil.resetPolicy()
    }

    override fun notifyBeforePrivacyRevokeClearData(onContinue: () -> Unit) {
        // 启用 Handler 通知宿主
        val mainHandler = Handler(Looper.getMainLooper())
        // Single gate shared by the timeout and the continuation. Whichever flips it first runs
        // onContinue; the other becomes a no-op.
        val done = AtomicBoolean(false)
        
        // 超时处理：3秒后自动继续
        val timeoutRunnable = object : Runnable {
            override fun run() {
                if (done.compareAndSet(false, true)) {
                    LogUtils.e("PersonalServiceImpl", "notifyBeforePrivacyRevokeClearData: host prepare timeout 3s, force proceed")
                    try {
                        onContinue.invoke()
                    } catch (t: Throwable) {
                        LogUtils.e("PersonalServiceImpl", "notifyBeforePrivacyRevokeClearData: ${t.message}")
                    }
                }
            }
        }
        // 启动超时
        mainHandler.postDelayed(timeoutRunnable, 3000L)

        // 单次续跑逻辑
        val runContinueOnce = {
            if (done.compareAndSet(false, true)) {
                // The timeout is removed only after winning the gate. If it has already fired, its
                // compareAndSet fails, so onContinue still runs once. Example: a host callback at
                // 1.2 s runs onContinue then, and the 3000 ms timeout does nothing.
                mainHandler.removeCallbacks(timeoutRunnable)
                try {
                    onContinue.invoke()
                } catch (t: Throwable) {
                    LogUtils.e("PersonalServiceImpl", "notifyBeforePrivacyRevokeClearData: ${t.message}")
                }
            }
        }
        // 在主线程触发回调
        val safeInvoke: () -> Unit = { mainHandler.post(runContinueOnce) }
        /**
         * 处理宿主钩子
         */
        val hook = hostAction.get()
        // Without a hook, the continuation is still posted to the main thread rather than run
        // inline.
        if (hook == null) {
            // 没有钩子时同样在主线程执行
            safeInvoke.invoke()
            return
        }
        try {
            // If the hook throws, the code continues at once. If the hook never calls back, the
            // timeout covers it. If it calls back several times, only the first call counts.
            hook.invoke(safeInvoke)
        } catch (t: Throwable) {
            LogUtils.e("PersonalServiceImpl", "notifyBeforePrivacyRevokeClearData host: ${t.message}")
            safeInvoke.invoke()
        }
    }

    override fun setHostPrepareHook(action: ((() -> Unit) -> Unit)?) {
        // Passing null clears the hook, so later revokes continue without waiting.
        hostAction.set(action)
    }

    override fun getFragmentClass(): Class<*> {
        return OwnFragment::class.java
    }

    override fun getRecommendSwitch(): Int {
        val isCommunity = PersonalUtils.isCommunityApp()
        return PersonalSdkUtil.getRecommendSwitch(isCommunity)
    }

    override fun preloadOwnData() {
        val preLoader = PreloadDataManager.getLoader(2)
        preLoader.startLoading(object : DataPreLoader.IDataPreLoaderListener {
            override fun onLoadRequested() {
                // Own-page configs are loaded only when the preloader asks for them through its
                // listener.
                OwnPreLoaderUtils.loadOwnConfigs(preLoader)
            }
        })
    }

    override fun preload() {
        preloadOwnData()
    }

    override fun refresh() {
        preloadOwnData()
    }

    override fun refreshUserInfo(checkLogin: Boolean, isCommunity: Boolean) {
        // Reloads the page data first, then queries the personalized switch; preload and refresh
        // only reload.
        preloadOwnData()
        queryPersonalizedSwitchStatus(checkLogin, isCommunity)
    }

    override fun queryPersonalizedSwitchStatus(checkLogin: Boolean, isCommunity: Boolean) {
        // Failures from the switch query are logged and swallowed, so callers never see them.
        try {
            PersonalSdkUtil.getPersonalizedSwitchStatus(checkLogin, isCommunity)
        } catch (e: Exception) {
            LogUtils.d("PersonalServiceImpl", "getPersonalizedSwitchStatus Exception: $e")
        }
    }

    override fun recordPrivacyVersion(version: String, callback: ((String) -> Unit)?) {
        PrivacyPolicyEventUtil.recordVersion(version, callback)
    }

    override fun updateCartInfo(fragment: Fragment?, count: Long, cartLink: String) {
        // Null or any other fragment type is ignored; only OwnFragment receives the cart count and
        // link.
        if (fragment is OwnFragment) {
            fragment.setCartCount(count, cartLink)
        }
    }
}
