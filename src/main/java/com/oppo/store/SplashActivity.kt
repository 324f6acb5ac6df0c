/*
 * Runs the app's start screen: it applies the night-mode preference, asks for privacy consent,
 * initialises services according to the answer, and then decides where to go. A push link in the
 * launch intent goes through checkDeepLink. A positive launcher badge count leads to a login and
 * then a timed request for a start-page link. The remaining cases show the splash through a phone
 * or pad delegate. Navigation is raced between network callbacks and main-thread timers, so the
 * instance flag navigated (and a local flag in the badge path) lets only the first one act. The
 * companion keeps process-wide flags and the two methods that leave for the main screen.
 */
package com.oppo.store

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import com.heytap.store.base.core.ativitylifecycle.ActivityCollectionManager
import com.heytap.store.base.core.dpback.BackViewHelper
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.state.OStoreStateResDownLoadManager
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
import com.heytap.store.base.widget.state.OStoreStateResManager
import com.heytap.store.business.configservice.IConfigService
import com.heytap.store.business.personal.service.IPersonalService
import com.heytap.store.dialogmanager.DialogControlManager
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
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
import com.oppo.store.protobuf.Meta
import com.oppo.store.protobuf.Switches
import com.oppo.store.usercenter.DontCheckHttp403
import com.oppo.store.usercenter.UserCenterProxy
import com.oppo.store.util.BadgeUtil
import com.oppo.store.util.PermissionsGrantHelper
import com.oppo.store.util.thread.MainLooper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale

/**
 * The start proceeds onCreate → checkCtaPermission → onPermissionResult → doTaskAfterCtaPermission
 * → handleLaunchIntent, and each step after the first is reached from the previous step's
 * callback.
 */
open class SplashActivity : BaseActivity(), DontCheckHttp403 {
  /**
   * True once a hand-over has begun. The 800 ms timer and the host-switch callbacks check it
   * before acting, and onPause reads it to finish this screen.
   */
  private var navigated: Boolean = false

  /**
   * Launcher badge count, read in initAppServices on the io thread and used afterwards on the main
   * thread. A value above 0 routes a launcher start through login and checkBadgeStartLink.
   */
  private var badgeCount: Int = 0

  private var pushMessageType: Int = 0

  /**
   * Set only when the intent carried a non-empty push link; openDeepLink forwards it with
   * pushMessageType.
   */
  private var fromPush: Boolean = false

  /**
   * Empty override: focus changes do nothing here and the superclass handler is not called.
   */
  public override fun onWindowFocusChanged(hasFocus: Boolean) {
  }

  protected override fun onCreate(savedInstanceState: Bundle?) {
    LogUtils.trace("SplashActivity", "onCreate")
    // The default night mode is set before super.onCreate, so it is already in place while the
    // activity is being set up.
    if (SpUtil.getBoolean("store_app_night_mode_off", false)) {
      AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }
    super.onCreate(savedInstanceState)
    setTransparentBars()
    checkCtaPermission()
  }

  /**
   * Asks for a start-page link at most once per interval. The interval in hours and the timeout in
   * milliseconds come from remote config, with 24 and 500 as the config defaults and as the
   * parsers' fallbacks.
   */
  private fun checkBadgeStartLink() {
    LogUtils.trace("SplashActivity", "checkBadgeStartLink")
    val lastTime = SpUtil.getLong("badge_last_time", 0)
    val configService = HTAliasRouter.getInstance().getService(IConfigService::class.java)
    val strInterval = configService?.getStringConfig(
        "common_config", "BADGE_INTERVAL",
        "24") ?: "24"
    val strTimeOut = configService?.getStringConfig(
        "common_config", "BADGE_TIME_OUT",
        "500") ?: "500"
    val interval = DataParserUtil.parseInt(strInterval, 24)
    val timeOut = DataParserUtil.parseLong(strTimeOut, 500)
    if (UrlConfig.DEBUG) {
      Log.d("InitActivity", "lastTime:$lastTime,interval:$interval")
    }
    val now = System.currentTimeMillis()
    // interval * 60L makes the product a Long. With the default 24 the window is 24*3600*1000 =
    // 86,400,000 ms, so a link stored less than a day ago leads straight to the splash.
    if (now - lastTime < interval * 60L * 60 * 1000) {
      showSplash()
      return
    }
    // Shared by the response callbacks and the timeout runnable: whichever runs first sets it and
    // the others do nothing, so the splash or deep link is triggered only once.
    var isFinish = false
    RetrofitManager.getInstance().create(AdApiService::class.java)
        .getAPPStartPageLink()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : HttpResultSubscriber<AppStartPageLink>() {


          public override fun onSuccess(resInfo: AppStartPageLink?) {
            if (UrlConfig.DEBUG) {
              Log.d("InitActivity", "appStartPageLink:${resInfo?.data?.link}")
            }
            if (!isFinish) {
              isFinish = true
              val link = resInfo?.data?.link
              if (resInfo != null && link != null && link.isNotEmpty()) {
                // The timestamp is stored only when a non-empty link arrives, so an empty answer
                // or a failure lets the next start ask again.
                SpUtil.putLong("badge_last_time", System.currentTimeMillis())
                BackViewHelper.init(link)
                checkDeepLink(link)
              } else {
                this@SplashActivity.showSplash()
              }
            }
          }

          public override fun onFailure(e: Throwable?) {
            if (UrlConfig.DEBUG) {
              Log.d("InitActivity", "get appStartPageLink failure:$e")
            }
            if (!isFinish) {
              isFinish = true
              this@SplashActivity.showSplash()
            }
          }
        })
    // Fallback after timeOut ms (500 by default): if no response has arrived yet, the splash is
    // shown and the later response is ignored.
    Handler().postDelayed({
      if (!isFinish) {
        if (UrlConfig.DEBUG) {
          Log.d("InitActivity", "time out an jump")
        }
        isFinish = true
        showSplash()
      }
    }, timeOut)
  }

  private fun checkCtaPermission() {
    LogUtils.trace("SplashActivity", "checkCTAPermission")
    // In browse mode this method does not start the consent helper and does not set firstStart.
    if (BrowseModeStatement.isBrowseMode()) {
      BrowseModeStatement.enableBrowseMode(this)
    } else {
      // The helper asks for consent only while the privacy flag is unset, i.e. on a first start.
      firstStart = !SpUtil.getBoolean("privacy_statu", false)
      val permissionHelper = PermissionsGrantHelper(
          this@SplashActivity) { granted -> onPermissionResult(granted) }
      permissionHelper.showPrivacyPolicyIfNeeded()
    }
  }

  /**
   * Opens the link at once when its command type is not 0 or its host is allowed. A type-0 link
   * with an unknown host waits for the remote host switch to extend the whitelist, and then the
   * check runs again.
   */
  private fun checkDeepLink(link: String) {
    LogUtils.trace("SplashActivity", "checkDPLink")
    if (this.isFinishing()) {
      return
    }
    // Armed before either branch: if nothing has navigated after 800 ms, the main screen opens. In
    // the direct branch navigated is already true, so the timer finds nothing to do.
    this.scheduleApiTimeout(link)
    val hasRoute = DeepLinkInterpreter(link).deepLinkCommand.deepLinkUrlType == 0
    val inHost = HostDomainCenter.allowEnterStore(link)
    // 域名不在白名单时先拉取动态白名单再判断
    if (!hasRoute || inHost) {
      navigated = true
      openDeepLink(link)
    } else {
      RetrofitManager.getInstance().create(
          AdApiService::class.java)
          .getOppostoreHostSwitch()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(object : HttpResultSubscriber<Switches>() {
            public override fun onSuccess(switches: Switches?) {
              // The 800 ms timer may already have opened the main screen; in that case this late
              // response is dropped.
              if (this@SplashActivity.navigated) {
                return
              }
              this@SplashActivity.navigated = true
              // Only a response with meta code 200 updates the list. The first detail's remark is
              // a comma-separated host list, so "x,y" gives two entries.
              if (switches != null && switches.meta != null && (switches.meta as Meta).code == 200) {
                val details = switches.details
                if (details != null && details.isNotEmpty()) {
                  val detail = details[0]
                  val urls = detail?.remark
                  if (urls != null && urls.length > 0) {
                    HostDomainCenter.setDynamicDomainWhiteList(urls.split(",".toRegex()).toList())
                  }
                }
              }
              // Checked again after the list may have grown. A host that is still not allowed
              // falls back to the main screen instead of the link.
              val inHost = HostDomainCenter.allowEnterStore(link)
              if (inHost) {
                this@SplashActivity.openDeepLink(link)
              } else {
                startMainActivity(this@SplashActivity)
              }
            }

            public override fun onFailure(e: Throwable?) {
              super.onFailure(e)
              if (this@SplashActivity.navigated) {
                return
              }
              this@SplashActivity.navigated = true
              // A failed switch request never opens the link; it goes to the main screen unless
              // the timer already did.
              startMainActivity(this@SplashActivity)
            }
          })
    }
  }

  private fun scheduleApiTimeout(link: String) {
    LogUtils.trace("SplashActivity", "checkoutApiTimeout")
    // Posted to the main looper, the same thread the network callbacks observe on, so the
    // navigated check and its update cannot interleave with them.
    MainLooper.getMainHandler().postDelayed(Runnable {
      if (!this@SplashActivity.navigated) {
        startMainActivity(this@SplashActivity)
        this@SplashActivity.navigated = true
      }
    }, 800)
  }

  private fun onPermissionResult(granted: Boolean) {
    // setCatPassed(true) runs for both answers, but only a granted answer loads Glide here.
    ActivityCollectionManager.getInstance().setCatPassed(true)
    if (granted) {
      StorePlatformInit().initGlide(ContextGetter.getContext())
    }
    // Stored in the companion, so the answer is readable through isCtaPassed after this activity
    // is gone.
    ctaPassed = granted
    doTaskAfterCtaPermission()
  }

  private fun doTaskAfterCtaPermission() {
    // Core services, the user center and offline packages start on the calling thread, before the
    // heavier initAppServices moves to the io scheduler.
    if (ctaPassed) {
      val sInitTool = StorePlatformInit()
      sInitTool.initCoreServices(application)
      UserCenterProxy.getInstance().init()
      sInitTool.initOfflinePkg(application)
    }
    // The emitted empty string is only a carrier for running initAppServices off the main thread.
    // On success the main thread reads the launch intent; onFailure shows the splash instead.
    Observable.just("")
        .map {
          initAppServices()
          true
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : HttpResultSubscriber<Boolean>() {
          public override fun onSuccess(t: Boolean?) {
            this@SplashActivity.handleLaunchIntent()

          }

          public override fun onFailure(e: Throwable?) {
            this@SplashActivity.showSplash()
          }
        })
  }

  private fun handleLaunchIntent() {
    var link: String? = null
    // The extras are read inside a try, so an intent that fails to unpack only leaves link null,
    // and the start continues as a launcher start.
    try {
      link = intent.getStringExtra("key_message_from_push")
      pushMessageType = intent.getIntExtra("key_message_from_type", 0)
      StatisticsUtil.setLaunchSource(link != null && link.isNotEmpty())
    } catch (e: Exception) {
      e.printStackTrace()
    }

    if (ctaPassed) {
      // Recorded whenever ctaPassed is true at this point, stamped with the current time in
      // milliseconds.
      HTAliasRouter.getInstance().getService(IPersonalService::class.java)?.recordPrivacyEvent(
          "EVENT_TYPE_AGREE", "0", System.currentTimeMillis())
    }
    if (link != null && link.isNotEmpty()) {
      fromPush = true
      checkDeepLink(link)
    } else {
      // Launcher starts report the badge count. With a count of 0 or no user service the splash
      // shows at once; otherwise a successful login checks for a start-page link and a failed one
      // shows the splash.
      reportDeskClick(badgeCount)
      val userService = HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
      if (badgeCount > 0 && userService != null) {
        userService.requestLogin(object : LoginCallBack {
          public override fun loginFailed() {
            this@SplashActivity.showSplash()
          }

          public override fun loginSuccess(account: AccountInfo) {
            this@SplashActivity.checkBadgeStartLink()
          }
        })
      } else {
        showSplash()
      }
    }
    // Runs right after either branch is started, because both branches finish asynchronously.
    this.initStateConfig()
  }

  /**
   * Called on the io thread. Without consent, only the device ID is requested, and only when none
   * is cached.
   */
  private fun initAppServices() {
    if (ctaPassed) {
      RiskControlUtil.getCommonSignHeaders(ContextGetterUtils.getContext(), "", "", "",
          HashMap<String, String>())
      CommunitySdk.init(application, false)
      APPInitModel.initSdk(ContextGetter.getApplication())
      StatisticsUtil.setOpenNetWork()
    } else if (TextUtils.isEmpty(DeviceInfoUtil.getCachedDUID())) {
      DeviceInfoUtil.getDeviceIDAsync(application)
    }
    // initialize is skipped when initStarted is already set, for example by an earlier start in
    // the same process.
    if (!APPInitModel.initStarted.get()) {
      APPInitModel.initialize()
    }
    // Read here on the io thread; handleLaunchIntent uses it after the switch to the main thread.
    badgeCount = BadgeUtil.getBadgeCount(this)
  }


  /**
   * 上报桌面图标点击及角标红点数
   *
   * @param badgeCount 角标个数
   */
  private fun reportDeskClick(badgeCount: Int = 0) {
    val bean = SensorsBean()
    bean.setValue("red_point_cnt", badgeCount)
    StatisticsUtil.sensorsStatistics("app_desk_clk", bean)
  }

  public override fun isNeedBackground(): Boolean {
    return false
  }

  private fun setTransparentBars() {
    // Existing flags are kept and the layout flags are added, so content draws behind the
    // transparent bars; LIGHT_STATUS_BAR requests dark status-bar icons.
    val sysUiFlags = window.decorView.systemUiVisibility
    window.statusBarColor = Color.TRANSPARENT
    window.navigationBarColor = Color.TRANSPARENT
    window.decorView.systemUiVisibility = sysUiFlags or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
        View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
  }

  /**
   * Back presses are ignored while the splash is up.
   */
  public override fun onBackPressed() {}

  override fun onPause() {
    super.onPause()
    // After a hand-over has set navigated, pausing finishes this screen with no animation; before
    // that the splash stays.
    if (navigated) {
      finish()
      overridePendingTransition(0, 0)
    }
  }

  private fun showSplash() {
    LogUtils.trace("SplashActivity", "showSplash")
    // Returns once the activity is finishing, so a late timer or callback cannot draw the splash
    // after leaving.
    if (this.isFinishing()) {
      return
    }
    // A real split window together with a store brand that matches the fixed name uses the pad
    // delegate; every other case uses the normal one. Both receive the consent answer.
    if (DisplayUtil.isRealSpitWindow() && DeviceInfoUtil.getStoreBrand().uppercase(
            Locale.getDefault()) == "OPPO") {
      PadSplashDelegate(this).showSplash2(ctaPassed)
      return
    }
    NormalSplashDelegate(this).showSplash2(ctaPassed)
  }

  override fun isSplashPage(): Boolean {
    return true
  }

  fun getBadgeCount(): Int {
    return badgeCount
  }

  fun getPushMessageType(): Int {
    return pushMessageType
  }

  fun isFromPush(): Boolean {
    return fromPush
  }

  fun setFromPush(fromPush: Boolean) {
    this.fromPush = fromPush
  }

  fun setPushMessageType(pushMessageType: Int) {
    this.pushMessageType = pushMessageType
  }

  fun setBadgeCount(badgeCount: Int) {
    this.badgeCount = badgeCount
  }

  fun openDeepLink(link: String) {
    // Set before anything starts, so the pending 800 ms timer and any host-switch callback stand
    // down. In split-window mode the link goes to NoBgWindowMainActivity as extras; otherwise the
    // interpreter opens it from here and onPause later finishes this screen.
    navigated = true
    if (DisplayUtil.needSplitWindow()) {
      startDeepLinkActivity(this@SplashActivity, link, fromPush, pushMessageType)
    } else {
      DeepLinkInterpreter(link, null, fromPush, pushMessageType).operate(this, null)
    }
  }

  private fun initStateConfig() {
    val stateConfig = HTAliasRouter.getInstance().getService(
        IConfigService::class.java)?.getStringConfig(
        "common_config",
        "OSTORE_STATE_SCENES_CONFIG", "") ?: ""
    LogUtils.print("状态配置化", stateConfig)
    // An empty config skips the scene resources. Each resource the manager requests is downloaded
    // from its url to the given path and name. DialogControlManager is initialised in both cases.
    if (stateConfig.isNotEmpty()) {
      OStoreStateResManager.initSceneRes(stateConfig) { url: String, filePath: String, fileName: String ->
        OStoreStateResDownLoadManager.downLoadRes(url, filePath, fileName)
      }
    }
    DialogControlManager.init(this)
  }


  companion object {
    /**
     * Process-wide, so the consent answer outlives this activity and is read through isCtaPassed.
     */
    private var ctaPassed: Boolean = false

    /**
     * Set once the splash has handed over to the main screen (startMainActivity or
     * startDeepLinkActivity); the main screen's dialogs wait for it.
     */
    @JvmStatic
    var isNavigated: Boolean = false

    /**
     * Set in checkCtaPermission from the privacy flag; it stays false in browse mode.
     */
    private var firstStart: Boolean = false

    /**
     * Whether this start is the first one, the one that asks for the privacy consent (read when
     * the splash checks the consent; false before that).
     */
    @JvmStatic
    fun isFirstStart(): Boolean = firstStart

    /** Whether the main page has taken over from the splash: the same moment as isNavigated. */
    @JvmStatic
    val isMainPage: Boolean
      get() = isNavigated

    public fun isCtaPassed(): Boolean {
      return ctaPassed
    }

    public fun setCtaPassed(pass: Boolean) {

      SplashActivity.ctaPassed = pass
    }

    /**
     * 启动主页
     */
    fun startMainActivity(activity: Activity) {
      // In split-window mode NoBgWindowMainActivity opens with no extras; otherwise MainActivity
      // opens. The transition is overridden both before and after finish, so neither the opening
      // nor the closing animation plays.
      isNavigated = true
      val intent = Intent(activity, MainActivity::class.java)
      if (DisplayUtil.needSplitWindow()) {
        activity.startActivity(Intent(activity, NoBgWindowMainActivity::class.java))
      } else {
        activity.startActivity(intent)
      }
      activity.overridePendingTransition(0, 0)
      activity.finish()
      activity.overridePendingTransition(0, 0)
    }

    public fun startDeepLinkActivity(activity: Activity, deepLink: String?, isOutSideDeeplink: Boolean, enterId: Int) {
      isNavigated = true
      val intent = Intent(activity, NoBgWindowMainActivity::class.java)
      // The receiving screen must read these exact keys: the link, whether it came from outside
      // (fromPush at the caller), and the push message type.
      intent.putExtra("____deep_link", deepLink)
      intent.putExtra("____deep_link_outside", isOutSideDeeplink)
      intent.putExtra("____deep_link_enterId", enterId)
      activity.startActivity(intent)
      activity.overridePendingTransition(0, 0)
      activity.finish()
      activity.overridePendingTransition(0, 0)
    }
  }
}
