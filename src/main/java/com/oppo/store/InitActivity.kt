/*
 * InitActivity is the launch screen. It applies the night-mode default and transparent system
 * bars, then either enters browse mode or asks PermissionsGrantHelper for privacy consent. The
 * consent result goes into the companion flag privacyAgreed, and startCtaTask runs initialisation
 * on an io thread. Back on the main thread, handleLaunchIntent picks a push deep link, a badge
 * landing page reached after login, or the splash screen. Deep-link handling can be settled by
 * several callbacks (a 500 ms timer, a host-switch request, or direct opening), and the shared
 * linkHandled flag lets only the first of them act; onStop then finishes the activity.
 */
package com.oppo.store

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import com.heytap.store.base.core.ativitylifecycle.ActivityCollectionManager
import com.heytap.store.base.core.dpback.BackViewHelper
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.DataParserUtil
import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.RiskControlUtil
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.app.HostDomainCenter
import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.business.configservice.IConfigService
import com.heytap.store.business.marketing.activity.ActionSeckillActivity
import com.heytap.store.business.personal.service.IPersonalService
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack
import com.oppo.community.discovery.CommunitySdk
import com.oppo.http.RetrofitManager
import com.oppo.store.app.BaseActivity
import com.oppo.store.app.StorePlatformInit
import com.oppo.store.bean.AppStartPageLink
import com.oppo.store.delegate.NormalSplashDelegate
import com.oppo.store.delegate.PadSplashDelegate
import com.oppo.store.http.api.AdApiService
import com.oppo.store.model.APPInitModel
import com.oppo.store.protobuf.Switches
import com.oppo.store.usercenter.DontCheckHttp403
import com.oppo.store.usercenter.UserCenterProxy
import com.oppo.store.util.BadgeUtil
import com.oppo.store.util.PermissionsGrantHelper
import com.oppo.store.util.thread.MainLooper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.text.Regex
import java.util.Locale

class InitActivity : BaseActivity(), DontCheckHttp403 {

    /**
     * Set to true only when the intent carries a non-empty push message; forwarded to openLink as
     * the outside-deeplink flag.
     */
    var fromPush: Boolean = false

    /**
     * Read from the intent extra key_message_from_type, defaulting to 0, and forwarded as the
     * enter id when a link is opened.
     */
    var pushType: Int = 0

    /**
     * Filled by onCtaGranted on the io thread and read later on the main thread by
     * handleLaunchIntent; it stays 0 if onCtaGranted never reaches that line.
     */
    var badgeCount = 0

    /**
     * Becomes true once any path has opened a link or fallen back to the main screen; later
     * callbacks check it to avoid acting twice, and onStop uses it to finish this screen.
     */
    private var linkHandled: Boolean = false


    fun isFullScreenAllowed(): Boolean {
        return true
    }

    override fun isNeedBackground(): Boolean {
        return false
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        return
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the mode is in place when the activity is set up; a
        // missing key counts as true and forces light mode, while false leaves the current default
        // untouched.
        if (SpUtil.getBoolean("app_night_mode_off", true)) { //  系统默认夜间模式状态  true: 关闭夜间模式  false：开启夜间模式
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()

        // Everything after this point waits for the consent callback, or for browse mode when that
        // branch is taken.
        requestPermissions()
    }

    override fun onStop() {
        super.onStop()
        // Finishes only after a link was handed off, so the launch screen does not linger behind
        // the target page; the zero transition suppresses the exit animation.
        if (linkHandled) {
            finish()
            overridePendingTransition(0, 0)
        }
    }

    /**
     * Back presses are swallowed, so the user cannot leave while consent or the splash is pending.
     */
    override fun onBackPressed() {
        return
    }

    override fun finish() {
        super.finish()
    }

    private fun requestPermissions() {
        val isShow = BrowseModeStatement.isBrowseMode()
        if (isShow) {
            // In browse mode the consent callback is never created, so startCtaTask is not started
            // from here.
            BrowseModeStatement.enableBrowseMode(this)
        } else {
            val permissionsGrantHelper = PermissionsGrantHelper(this) { res ->
                ActivityCollectionManager.getInstance().setCatPassed(true)
                when (res) {
                    true -> {
                        StorePlatformInit().initGlide(ContextGetter.getContext())
                    }
                    else -> {

                    }
                }
                privacyAgreed = res
                startCtaTask()
            }
            permissionsGrantHelper.showPrivacyPolicyIfNeeded()
        }
    }


    private fun startCtaTask() {
        // Core services and the user center start only after agreement; the rest of the chain runs
        // either way.
        if (privacyAgreed) {
            StorePlatformInit().initCoreServices(application)
            UserCenterProxy.getInstance().init()
        }
        // A single emission whose map step runs onCtaGranted on the io thread. A normal return
        // leads to handleLaunchIntent on the main thread, while an exception thrown there goes to
        // onFailure and skips intent handling in favour of the splash.
        Observable.just("")
                .map {
                    onCtaGranted()
                    return@map true
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<Boolean>() {
                    override fun onSuccess(t: Boolean?) {
                        handleLaunchIntent()
                    }

                    override fun onFailure(e: Throwable?) {
                        showSplash()
                    }
                })

    }

    private fun onCtaGranted() {
        if (privacyAgreed) {
            RiskControlUtil.getCommonSignHeaders(ContextGetterUtils.getContext(), "", "", "", HashMap<String, String>())
            CommunitySdk.init(application, false)
            APPInitModel.initSdk(ContextGetter.getApplication())
            StatisticsUtil.setOpenNetWork()
        }
        // initStarted is checked first so that a later launch does not run initialize again once
        // it has begun.
        if (!APPInitModel.initStarted.get()) {
            APPInitModel.initialize()
        }
        badgeCount = BadgeUtil.getBadgeCount(this)
    }

    private fun handleLaunchIntent() {
        var message: String? = null
        // If reading the extras throws, message stays null and the flow continues as a non-push
        // launch.
        try {
            message = intent.getStringExtra("key_message_from_push")
            pushType = intent.getIntExtra("key_message_from_type", 0)
            // The launch source is true exactly when the push message is non-empty.
            StatisticsUtil.setLaunchSource(message != null && message.isNotEmpty())
        } catch (e: Exception) {
            e.printStackTrace()
        }


        if (privacyAgreed) {
            val personalService = HTAliasRouter.getInstance().getService(IPersonalService::class.java)
            if (personalService != null) {
                // An agreement event with the current timestamp is recorded on every agreed launch
                // where the personal service is available.
                personalService.recordPrivacyEvent("EVENT_TYPE_AGREE", "0", System.currentTimeMillis())
            }
        }

        // A push message takes priority over the badge check and goes straight to deep-link
        // handling.
        if (message != null && message.isNotEmpty()) {
            fromPush = true
            handleDeepLink(message)
        } else {
            reportDeskClick(badgeCount)
            //登录态,要校验badge
            val centerService = HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
            // Login is requested only when there is a badge and the user service exists; a failed
            // login falls back to the splash.
            if (badgeCount > 0 && centerService != null) {
                centerService?.requestLogin(object : LoginCallBack {

                    override fun loginSuccess(account: AccountInfo) {
                        checkBadgeStartLink()

                    }

                    override fun loginFailed() {
                        showSplash()

                    }

                })

            } else {
                showSplash()
            }
        }
    }


    //开屏角标落地页
    private fun checkBadgeStartLink() {
        val lastTime = SpUtil.getLong("badge_last_time", 0L)
        val configService = HTAliasRouter.getInstance().getService(IConfigService::class.java)
        // Config values arrive as strings; unparseable ones fall back to 24 hours and 500 ms, so
        // "abc" becomes 24.
        val interval = configService?.getStringConfig("common_config", "BADGE_INTERVAL", "24") ?: "24"
        val timeOut = configService?.getStringConfig("common_config", "BADGE_TIME_OUT", "500") ?: "500"
        val intInterval = DataParserUtil.parseInt(interval, 24)
        val longTimeOut = DataParserUtil.parseLong(timeOut, 500)
        if (UrlConfig.DEBUG) {
            Log.d(TAG, "lastTime:${lastTime},interval:${intInterval}")
        }
        val currentTime = System.currentTimeMillis()
        //间隔时间控制 默认是24h
        if (currentTime - lastTime < (intInterval) * 60L * 60 * 1000) {
            showSplash()
            return
        }
        // Shared by both network callbacks and the timeout below; whichever runs first sets it,
        // and the others do nothing.
        var isFinish = false
        RetrofitManager.getInstance().create(AdApiService::class.java)
                .getAPPStartPageLink()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<AppStartPageLink>() {
                    override fun onSuccess(resInfo: AppStartPageLink?) {
                        if (UrlConfig.DEBUG) {
                            Log.d(TAG, "appStartPageLink:${resInfo?.data?.link}")
                        }
                        if (!isFinish) {
                            isFinish = true
                            // Only a non-empty link records the time, so the interval counts from
                            // the last real landing; an empty link shows the splash without
                            // updating it.
                            if (resInfo?.data?.link?.isNotEmpty() == true) {
                                SpUtil.putLong("badge_last_time", System.currentTimeMillis())
                                BackViewHelper.init(resInfo!!.data.link!!)
                                handleDeepLink(resInfo!!.data.link!!)
                            } else {
                                showSplash()
                            }
                        }
                    }

                    override fun onFailure(e: Throwable?) {
                        if (UrlConfig.DEBUG) {
                            Log.d(TAG, "get appStartPageLink failure:$e")
                        }
                        if (!isFinish) {
                            isFinish = true
                            showSplash()
                        }
                    }

                })
        // Timeout fallback: after longTimeOut ms (500 by default) the splash is shown if neither
        // network callback has finished, and later network results are ignored.
        Handler().postDelayed({
            if (!isFinish) {
                if (UrlConfig.DEBUG) {
                    Log.d(TAG, "time out an jump")
                }
                isFinish = true
                showSplash()
            }
        }, longTimeOut)
    }

    /**
     * 给个缓冲时间点
     */
    private fun handleDeepLink(link: String) {
        // A finishing activity must not start another navigation.
        if (this.isFinishing) {
            return
        }
        // The delayed fallback is queued before the host check; it acts only if nothing else has
        // handled the link within 500 ms.
        postDeepLink(link)
        val interpreter = DeepLinkInterpreter(link);
        val cmd = interpreter.getDeepLinkCommand();
        // URL type 0 marks a store-host link, which may only be opened when HostDomainCenter
        // allows its domain.
        val isStoreHostUrl = cmd.getDeepLinkUrlType() == 0;
        val isAllowStoreHost = HostDomainCenter.allowEnterStore(link);
        if (isStoreHostUrl && !isAllowStoreHost) {
            //未知域名, 拉取动态域名域名列表, 校验后再决定拉起功能页或启动首页
            RetrofitManager.getInstance().create(AdApiService::class.java)
                    .getOppostoreHostSwitch()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpResultSubscriber<Switches> () {
                        override fun onSuccess(switches: Switches?) {
                            if (linkHandled) {
                                return;
                            }
                            linkHandled = true
                            // The whitelist is replaced only when meta.code is 200 and the first
                            // detail's remark is non-empty. The remark is split on commas, so
                            // "a.com,b.com" gives ["a.com", "b.com"].
                            if (switches?.meta != null && switches?.details != null && switches!!.meta != null
                                    && switches!!.meta!!.code != null && switches!!.meta!!.code == 200 && switches!!.details.isNotEmpty() &&
                                    switches!!.details[0]?.remark?.isNotEmpty() == true) {
                                val words =  switches!!.details[0]!!.remark.split(Regex(",")).toTypedArray()
                                HostDomainCenter.setDynamicDomainWhiteList(listOf(*words))
                            }
                            // The link is checked again against the possibly updated list; a
                            // domain that is still unknown goes to the main screen instead.
                            if (HostDomainCenter.allowEnterStore(link)){
                                openLink(link)
                            }else{
                                launchMainActivity(this@InitActivity)
                            }

                        }

                        override fun onFailure(e: Throwable?) {
                            super.onFailure(e)

                            // A failed request leads to the main screen, unless the link was
                            // already handled.
                            if (linkHandled) {
                                return;
                            }
                            linkHandled = true;
                            launchMainActivity(this@InitActivity);
                        }
                    })
        } else {
            // Allowed or non-store links are handled at once, which turns the queued 500 ms
            // fallback into a no-op.
            linkHandled = true
            openLink(link)
        }
    }

    private fun postDeepLink(link: String) {
        MainLooper.getInstance().postDelayed({
            // Checks the host again at run time, so it opens the link only if it is still
            // unhandled and currently allowed.
            if (!linkHandled && isLinkHostAllowed(link)) {
                openLink(link)
                linkHandled = true;
            }
        }, 500)
    }

    private fun isLinkHostAllowed(link: String): Boolean {
        val isStoreHostUrl = DeepLinkInterpreter(link).getDeepLinkCommand().getDeepLinkUrlType() == 0
        // Non-store URL types always pass; store-host links need an allowed domain.
        return !isStoreHostUrl || HostDomainCenter.allowEnterStore(link)
    }

    fun openLink(link: String) {
        // Sets the flag itself, so callers that reach this method directly also stop the other
        // paths.
        linkHandled = true;
        // In split-window mode the link is passed to NoBgWindowMainActivity; otherwise the
        // interpreter runs it from this activity.
        if (DisplayUtil.needSplitWindow()) {
            openSplitWindowLink(this, link, fromPush, pushType)
        } else {
            val interpreter = DeepLinkInterpreter(link, null, fromPush, pushType)
            interpreter.operate(this, null)
        }
    }


    private fun reportDeskClick(badgeCount: Int = 0) {
        val bean = SensorsBean()
        // The badge count goes with the desk-click event as red_point_cnt.
        bean.setValue("red_point_cnt", badgeCount)
        StatisticsUtil.sensorsStatistics("app_desk_clk", bean)
    }

    private fun setTransparentStatusBar() {
        // The existing visibility flags are kept and the layout flags are ORed on top.
        val flags = window.decorView.systemUiVisibility
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = flags or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    private fun showSplash() {
        if (this.isFinishing) {
            return
        }
        // The pad splash is used only for a real split window on a store brand that equals OPPO
        // after upper-casing; every other case uses the normal splash.
        if (DisplayUtil.isRealSpitWindow() && DeviceInfoUtil.getStoreBrand().uppercase(Locale.getDefault()) == "OPPO") {
            PadSplashDelegate(this).showSplash2(privacyAgreed)
            return
        }
        NormalSplashDelegate(this).showSplash2(privacyAgreed)
    }

    companion object {
        private const val TAG = "InitActivity"

        /**
         * Kept in the companion so it outlives the activity instance; written by the consent
         * callback and read by the CTA steps, handleLaunchIntent and showSplash.
         */
        var privacyAgreed = false


        /**
         * Passes the link, outside flag and enter id under the ____deep_link keys and also stores
         * the link in ActionSeckillActivity.seckillActivityUrl. It then finishes the caller, with
         * transitions disabled both before and after finish.
         */
        fun openSplitWindowLink(activity: Activity, link: String?, isOutSideDeeplink: Boolean, enterId: Int) {
            val main = Intent(activity, NoBgWindowMainActivity::class.java)
            val bundle = Bundle()
            bundle.putString("____deep_link", link)
            bundle.putBoolean("____deep_link_outside", isOutSideDeeplink)
            bundle.putInt("____deep_link_enterId", enterId)
            ActionSeckillActivity.seckillActivityUrl = link
            main.putExtras(bundle)
            activity.startActivity(main)
            activity.overridePendingTransition(0, 0)
            activity.finish()
            activity.overridePendingTransition(0, 0)
        }

        /**
         * Opens NoBgWindowMainActivity instead of MainActivity when a split window is needed, then
         * finishes the caller without animation.
         */
        fun launchMainActivity(activity: Activity) {
            val main = Intent(activity, MainActivity::class.java)
            var intent: Intent? = main
            if (DisplayUtil.needSplitWindow()) {
                val windowMain = Intent(activity, NoBgWindowMainActivity::class.java)
                intent = windowMain
            }
            intent?.let {
                activity.startActivity(it)
            }
            activity.overridePendingTransition(0, 0)
            activity.finish()
            activity.overridePendingTransition(0, 0)
        }
    }

}
