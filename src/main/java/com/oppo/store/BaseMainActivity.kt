/*
 * Runs the store's main screen: a tab host whose tabs sit at the bottom on normal screens or in a
 * left rail on large ones, with a search and action bar on top, a splash ad and a queue of
 * start-up pop-ups. onCreate wires MainTabBarHelper, MainTabContentHelper, MainPresenter, an RxBus
 * subscription and the home-service callbacks. onInitToolBar later builds ActionBarHelper, and its
 * toolbar-ready callback lays out the tabs and handles the launch intent. The presenter answers
 * through the IMainContact.View methods, while bus events and lifecycle hooks refresh counts and
 * report the current tab to the marketing scene listener. Back presses reach exit() from onKeyDown
 * or, on API 33 and up, from an OnBackInvokedCallback.
 */
package com.oppo.store

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.MarginLayoutParamsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.garberex.appcompat.toolbar.COUIToolbar
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.google.android.material.appbar.AppBarLayout
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.activity.StoreBaseActivity
import com.heytap.store.base.core.ativitylifecycle.ActivityCollectionManager
import com.heytap.store.base.core.data.IconDetailsForms
import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.navigation.SystemUiHelper
import com.heytap.store.base.core.splash.SplashHelper
import com.heytap.store.base.core.util.CommonUtil
import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.ToastUtil
import com.heytap.store.base.core.util.app.ActivityStartUtil
import com.heytap.store.base.core.util.permission.PermissionUtil
import com.heytap.store.base.core.util.postDelayed
import com.heytap.store.base.core.util.statistics.IStatisticsInfo
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.thread.AppThreadExecutor
import com.heytap.store.base.core.vm.EmptyBaseVModel
import com.heytap.store.base.widget.state.CommonConfig
import com.heytap.store.business.component.utils.ImageOptReportManager
import com.heytap.store.business.configservice.IConfigService
import com.heytap.store.business.marketingpopup.service.MarketingPopupServiceUtil
import com.heytap.store.business.personal.sdk.util.UserCenterProxyUtils
import com.heytap.store.business.personal.service.IPersonalService
import com.heytap.store.business.rn.service.IRNServicePageService
import com.heytap.store.business.upgrade.impl.dialog.HomeUpGradeDialog
import com.heytap.store.dialogmanager.DialogControlManager
import com.heytap.store.dialogmanager.constant.DialogPageType
import com.heytap.store.homeservice.IHomeCallback
import com.heytap.store.homeservice.IHomeService
import com.heytap.store.homeservice.IMainBottomTabLocationGetter
import com.heytap.store.message.service.IMessageService
import com.heytap.store.message.service.MessageStrategy
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.share.bean.ShareBean
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.service.IProductService
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.oppo.community.discovery.CommunitySdk
import com.oppo.http.RetrofitManager
import com.oppo.store.app.StorePlatformInit
import com.oppo.store.bean.AnnounceDialogBean
import com.oppo.store.bean.BottomNavigationNetBean
import com.oppo.store.config.CommonGlobalConfigViewModel
import com.oppo.store.data.MainActionBarEntity
import com.oppo.store.databinding.MainActivityLayoutBinding
import com.oppo.store.dialog.BirthDayAnnounceDialog
import com.oppo.store.dialog.IBaseAnnounceDialog
import com.oppo.store.dialog.MessageDialog
import com.oppo.store.dialog.NewUserAnnounceDialog
import com.oppo.store.dialog.NormalAnnounceDialog
import com.oppo.store.dialog.OStoreAgreementDialog
import com.oppo.store.dialog.SplashDialog
import com.heytap.store.homemodule.data.HomeDataBean
import com.oppo.store.helper.ActionBarHelper
import com.oppo.store.helper.LaunchDialogSchedule
import com.oppo.store.helper.MainTabBarHelper
import com.oppo.store.helper.MainTabContentHelper
import com.oppo.store.http.api.AdApiService
import com.oppo.store.login.LoginDelegate
import com.oppo.store.mvp.view.IScrollState
import com.oppo.store.pay.model.ImgEntity
import com.oppo.store.pay.presenter.IMainContact
import com.oppo.store.pay.presenter.MainPresenter
import com.oppo.store.protobuf.TypeCountDetail
import com.oppo.store.protobuf.UserInfo
import com.oppo.store.sharedtoken.SharedTokenHelper
import com.oppo.store.usercenter.DontCheckHttp403
import com.oppo.store.usercenter.UserCenterProxy
import com.heytap.store.platform.ILoginCallback
import com.oppo.store.util.FragmentUtils
import com.oppo.store.util.MainThirdDynamicTabHelper
import com.oppo.store.util.PermissionsGrantHelper
import com.oppo.store.util.RNUpdateHelper
import com.oppo.store.util.popupcontroller.PopupManager
import com.oppo.store.util.thread.MainLooper
import com.oppo.store.web.listener.IWebCallbackListener
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs
import com.oppo.store.widget.AnnounceDialog
import com.oppo.store.widget.AnnounceDialogManagement
import com.readystatesoftware.systembartint.SystemBarTintManager
import com.store.tool.preview.PreViewOperateManager
import com.store.tool.preview.ui.getPreviewCodes
import com.braratra.offlinepkg.OfflinePkgManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.LinkedHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements the presenter, web-bridge, scroll and back-button callback interfaces so those layers
 * can call back into the screen; most of these callbacks forward to the tab helpers or to the
 * IHomeService looked up through HTAliasRouter.
 */
open class BaseMainActivity : StoreBaseActivity<BaseViewModel, MainActivityLayoutBinding>(), IScrollState,
  IMainContact.View, IWebCallbackListener, com.oppo.store.webview.listener.IWebCallbackListener,
  IStatisticsInfo, DontCheckHttp403, MainPresenter.IMainInterface, DefaultHardwareBackBtnHandler {

  companion object {
    /**
     * Serves as the log tag and as the key under which the login-state listener is added to and
     * removed from UserCenterProxy.
     */
    val TAG: String = BaseMainActivity::class.java.simpleName
  }

  /**
   * Set by the first image-load-complete callback in doingRNDownLoad so that
   * OfflinePkgManager.release runs at most once per activity instance, even though rnDownload runs
   * on every callback.
   */
  private var rnDownloadDone = false
  var previewDialog: Dialog? = null
  /**
   * Read by initDialogManager together with lastDialogInitTime to keep a second call within five
   * seconds from registering the start-up dialogs twice.
   */
  private var dialogManagerInited = false
  private var mLaunchDialogSchedule: LaunchDialogSchedule? = null
  var splashDialog: SplashDialog? = null
  private var newUserAnnounceDialog: NewUserAnnounceDialog? = null
  private var birthDayAnnounceDialog: BirthDayAnnounceDialog? = null
  private var normalAnnounceDialog: NormalAnnounceDialog? = null
  /**
   * Set in onResume and never cleared in this class, so netWorkChangeStatus refreshes data only
   * after the first resume.
   */
  private var resumed = false
  private var homeUpGradeDialog: HomeUpGradeDialog? = null
  /**
   * True from onResume until onStop; showAnnounce refuses to show anything while it is false.
   */
  private var mIsCurrentResumed = false
  private var messageDialog: MessageDialog? = null
  /**
   * Set by onPause when the HOME dialog page was paused, so onResume knows it must unpause
   * DialogControlManager.
   */
  private var paused = false
  private var agreementDialog: OStoreAgreementDialog? = null
  private var needReset = false
  private var lastDialogInitTime = 0L

  /**
   * Created once by registerCallback and reused for every later registration and for
   * unregisterBackCallback.
   */
  private var backInvokedCallback: OnBackInvokedCallback? = null

  private var rxBusObservable: Observable<RxBus.Event>? = null
  private var rxDisposable: Disposable? = null
  private var actionBarHelper: ActionBarHelper? = null
  private var mainTabBarHelper: MainTabBarHelper? = null
  private var mainTabContentHelper: MainTabContentHelper? = null

  /**
   * Scene path passed to every marketing scene listener call, so all of those events are
   * attributed to the home page.
   */
  private val homePath = "/app/store/index"

  override fun getNeedAppBar(): Boolean = true

  override fun getNeedLoadingView(): Boolean = true

  override fun getLayoutId(): Int = R.layout.main_activity_layout

  private var mainPresenter = MainPresenter()
  private val defaultAppBarEnabled = true
  private val exitDelegate = ExitDelegate()
  /**
   * Cleared by handleIntent when the intent selects a tab other than the current one; the
   * tab-change callback in onCreate records a click visit only while it is true and then sets it
   * back to true.
   */
  private var sameTabIndex = true

  private val messageService: IMessageService? by lazy {
    HTAliasRouter.getInstance().getService(IMessageService::class.java)
  }

  private var messageCountObserver: Observer<Long>? = null
  private var leftTabsLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
  private var splashHandler: Handler? = null
  private var loginDelegate: LoginDelegate? = null
  private var splashFallbackRunnable: SplashFallbackRunnable? = null

  /**
   * Registered with IHomeService in onCreate and removed in onDestroy; home scroll events are
   * routed into switchFragment with the scroll offset as maxOffset.
   */
  private val homeCallback = object : IHomeCallback {
    override fun onScroll(activity: Activity, fragment: Fragment, subFragment: Fragment, scrollY: Int) {
      switchFragment(fragment, subFragment, scrollY)
    }
  }

  private val splashListener = object : SplashHelper.ISplashListener {
    override fun onFinish(isAnimation: Boolean) {
      splashDialog?.dismiss3()
      postDelayed(500L) {
        checkSplashStatus()
      }
    }

    override fun onBannerShow() {
    }

    override fun onClickAd() {
    }

    override fun onSkip() {
    }
  }

  /**
   * Delay in milliseconds after which SplashFallbackRunnable forcibly clears the splash if
   * stopSplashFallback has not cancelled it first.
   */
  private val SPLASH_TIMEOUT = 5000L
  /**
   * Lets onPause skip the first pause in multi-window or split mode; it is cleared at the end of
   * every onPause.
   */
  private var firstPause = true

  /**
   * Handed to ActionBarHelper through MainActionBarEntity; when IProductService is present it
   * receives the measured toolbar height together with the tab_host_height dimension converted to
   * whole pixels.
   */
  private var toolBarHeightCallback: (Int) -> Unit = { height ->
    val productService = HTAliasRouter.getInstance().getService(IProductService::class.java)
    if (productService != null) {
      productService.setToolBarHeight(height)
      productService.setTabHostHeight(resources.getDimension(com.oppo.store.base.R.dimen.tab_host_height).toInt())
    }
  }

  /**
   * Runs once the toolbar is ready: a non-zero current tab is synced into the action bar and
   * content first, then initView lays out the tabs and handles the launch intent.
   */
  private var toolBarInitedCallback: (() -> Unit)? = {
    if (getCurrentTab() != 0) {
      syncTabSelection(getCurrentTab())
    }
    initView()
  }

  /**
   * With no network only a toast is shown; otherwise login is required, and on success the message
   * screen opens labelled with the current tab's title and a fixed suffix (an empty title if the
   * tab bar helper is missing).
   */
  private var messageViewClickCallback: ((Long) -> Unit)? = { count ->
    StatisticsUtil.clickMessageOrSearch(11, getCurrentTab(), count)
    if (DeviceInfoUtil.isNetworkConnected(ContextGetter.getContext())) {
      UserCenterProxy.getInstance().loginIfNeeded(object : ILoginCallback {
        override fun onLoginSuccessed() {
          ActivityStartUtil.startMessageActivity(this@BaseMainActivity, "${mainTabBarHelper?.getTabTitle(getCurrentTab()) ?: ""}频道")
        }

        override fun onLoginFailed() {
        }
      })
    } else {
      ToastUtil.show(this, CommonConfig.toastNoNetStr)
    }
  }

  /**
   * The click is recorded in statistics only after a successful login, then cartLink opens in the
   * in-app browser; a failed login does nothing.
   */
  private val cartCountViewClickCallback: (Long, String) -> Unit = { count, cartLink ->
    UserCenterProxy.getInstance().loginIfNeeded(object : ILoginCallback {
      override fun onLoginSuccessed() {
        StatisticsUtil.clickMessageOrSearch(11, getCurrentTab(), count)
        ActivityStartUtil.startWebBrowser(this@BaseMainActivity, cartLink, "", -1)
      }

      override fun onLoginFailed() {
      }
    })
  }

  /**
   * Opens search with no keyword for the current tab and reports the entrance click under the
   * current tab's title.
   */
  private var mainSearchLayoutClickCallback: (() -> Unit)? = {
    ActivityStartUtil.startSearchActivity(this, getCurrentTab(), "", "")
    StatisticsUtil.searchEntranceClk(mainTabBarHelper?.getTabTitle(getCurrentTab()) ?: "")
  }

  /**
   * Same as the search-layout click, but the tapped hot word is passed as the keyword and one
   * extra click event is recorded.
   */
  private var hotWordForegroundClickCallback: ((String) -> Unit)? = { hotWord ->
    ActivityStartUtil.startSearchActivity(this, getCurrentTab(), hotWord, "")
    StatisticsUtil.clickMessageOrSearch(12, getCurrentTab())
    StatisticsUtil.searchEntranceClk(mainTabBarHelper?.getTabTitle(getCurrentTab()) ?: "")
  }

  /**
   * The hot word is passed as both the keyword and the next argument, so the quick search runs it
   * directly.
   */
  private var quickSearchClickCallback: ((String) -> Unit)? = { hotWord ->
    ActivityStartUtil.startActivityWithQuickSearch(this, getCurrentTab(), hotWord, hotWord, null, null, false)
    StatisticsUtil.clickMessageOrSearch(12, getCurrentTab())
  }

  /**
   * Given to exitDelegate as the action for a back press it does not treat as an exit; it maps the
   * selected index to a tab name (for example 3 gives "Service", and null or 0 gives "Home") and
   * asks the home service to refresh recommendations, selecting tab 0 in its callback.
   */
  private val scrollToHomeRecommend: () -> Unit = {
    val tabName = when (mainTabBarHelper?.getSelectedIndex()) {
      1 -> "Category"
      2 -> "Community"
      3 -> "Service"
      4 -> "Personal"
      else -> "Home"
    }
    val fragment = mainTabContentHelper?.getHomeFragment()
    if (fragment != null) {
      HTAliasRouter.getInstance().getService(IHomeService::class.java)?.refreshRecommend(fragment, tabName) {
        mainTabBarHelper?.selectTab(0)
      }
    }
  }

  /**
   * Reads the manifest screenOrientation of the given activity and returns true only when it is
   * SCREEN_ORIENTATION_BEHIND; any lookup failure counts as false.
   */
  private fun isLandscapeLocked(activity: Activity): Boolean {
    return try {
      val info = activity.packageManager.getActivityInfo(activity.componentName, PackageManager.GET_META_DATA)
      val orientation = info.screenOrientation

      orientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND
    } catch (e: Exception) {
      false
    }
  }

  private fun clearPendingAnimations() {
  }

  /**
   * The observer is kept in a field so onDestroy can remove it; it is bound to this activity's
   * lifecycle, so updates only arrive while the activity is at least started.
   */
  private fun observeMessageCount() {
    messageCountObserver = Observer<Long> { count ->
      onMessageCountUpdated(count)
    }
    messageService?.getMessageCountLiveData()?.observe(this, messageCountObserver!!)
  }

  /**
   * Builds a one-entry map {tab1 to tab index} and reports it to the scene listener's
   * onSceneResume; when the tab bar helper is missing the index text is "null".
   */
  private fun notifyMarketingResume(tab1: String): Map<String, String> {
    val map = LinkedHashMap<String, String>()
    map["tab1"] = tab1
    MarketingPopupServiceUtil.getSceneChangeListener()?.onSceneResume(this, homePath, map)
    return map
  }

  /**
   * Reports the tab map to the scene listener's onSceneDismiss; called from onStart and, on tab
   * clicks, with the newly selected index.
   */
  private fun notifyMarketingStart(tab1: String): Map<String, String> {
    val map = LinkedHashMap<String, String>()
    map["tab1"] = tab1
    MarketingPopupServiceUtil.getSceneChangeListener()?.onSceneDismiss(this, homePath, map)
    return map
  }

  /**
   * Reports the tab map to onSceneHide; called from onStop and, on tab clicks, with the previous
   * index.
   */
  private fun notifyMarketingStopped(tab1: String) {
    val map = LinkedHashMap<String, String>()
    map["tab1"] = tab1
    MarketingPopupServiceUtil.getSceneChangeListener()?.onSceneHide(this, homePath, map)
  }

  /**
   * The action bar and content switch only when MainTabContentHelper allows the index, so a
   * refused index leaves both unchanged.
   */
  private fun syncTabSelection(selectedIndex: Int) {
    if (mainTabContentHelper?.canSwitchTab(selectedIndex) == true) {
      actionBarHelper?.onTabSelected(selectedIndex)
      mainTabContentHelper?.switchTab(selectedIndex)
    }
  }

  /**
   * Attaches a no-op observer tied to this activity's lifecycle to the shared config LiveData; any
   * exception is reported instead of being thrown out of onCreate.
   */
  private fun refreshCommonConfig() {
    try {
      CommonGlobalConfigViewModel.configViewModel?.configsLiveData?.observe(this, Observer {
      })
    } catch (e: Exception) {
      reportException(e)
    }
  }

  /**
   * forceRefresh defaults to false; only showLoading passes true.
   */
  private fun refreshMessageCountWithStrategy(
    strategy: MessageStrategy,
    forceRefresh: Boolean = false
  ) {
    messageService?.refreshMessageCount(forceRefresh, strategy)
  }

  /**
   * Lays out the tabs before handleIntent so the intent's tab index can be selected on views that
   * already exist.
   */
  private fun initView() {
    mainTabBarHelper?.initTabLayout()
    handleIntent(intent)
  }

  /**
   * Does nothing while finishing or below API 33; it is called from onCreate and again one second
   * after the splash finishes or hides.
   */
  private fun registerCallback() {
    if (isFinishing) return
    if (Build.VERSION.SDK_INT >= 33) {
      if (backInvokedCallback == null) {
        backInvokedCallback = object : OnBackInvokedCallback {
          override fun onBackInvoked() {
            LogUtils.d("BackPressed", "onBackInvoked...")
            val currentActivity = ActivityCollectionManager.getInstance().getTopActivity()
            // Another activity on top owns this back gesture, so nothing happens here.
            if (currentActivity != null && currentActivity != this@BaseMainActivity) return
            // The callback given to exit unregisters this back callback, so when the exit goes
            // ahead the next back gesture is no longer routed here.
            exit { unregisterBackCallback() }
          }
        }
      }

      onBackInvokedDispatcher.registerOnBackInvokedCallback(
        OnBackInvokedDispatcher.PRIORITY_DEFAULT,
        backInvokedCallback!!
      )
    }
  }

  /**
   * Called on network changes and by the presenter's refreshTopBar request; hot words and top-bar
   * icons load separately.
   */
  private fun requestTopBarData() {
    mainPresenter.loadHotWords()
    mainPresenter.loadTopBarIcons()
  }

  private fun rnDownload() {
    RNUpdateHelper.runRnUpdate { }
  }

  /**
   * The listener is stored so onDestroy can remove it from the left tab's view tree observer.
   */
  private fun registerLayoutListener() {
    leftTabsLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
      adjustLeftMargin()
    }
    binding.mainLeftTab.viewTreeObserver.addOnGlobalLayoutListener(leftTabsLayoutListener)
  }

  /**
   * Shared by the newcomer and operation announce dialogs: it shows the announce and reports
   * completion back to the dialog queue through onDialogClosed.
   */
  private fun showAnnounceWithDialog(
    iDialog: IBaseAnnounceDialog,
    isNewUserAdvertisement: Boolean,
    bannerDetails: AnnounceDialogBean?
  ) {
    // Closing at once while finishing lets DialogControlManager move on instead of waiting for a
    // dialog that is never shown.
    if (isFinishing) {
      iDialog.onDialogClosed()
      return
    }
    val fragment = mainTabContentHelper?.getHomeFragment()
    if (fragment != null) {
      // The link-age flag is true only when the home service reports the home fragment as active;
      // nothing is set when there is no home fragment.
      bannerDetails?.isHomePageCanLinkAge =
        HTAliasRouter.getInstance().getService(IHomeService::class.java)?.isFragmentActive(fragment) == true
      val oPPOStoreHomeService: IHomeService? = HTAliasRouter.getInstance().getService(IHomeService::class.java)
      oPPOStoreHomeService?.showFloatingImage(fragment, bannerDetails?.linkAgeUrl)
    }
    AnnounceDialogManagement.getInstance().showAnnounce(this, bannerDetails, isNewUserAdvertisement)
    val dialog = AnnounceDialogManagement.getInstance().getDialog()
    // Only the dialog created by this showAnnounce call gets the listener, so its dismissal is
    // what ends this queue entry.
    dialog?.setOnDismissListener {
      LogUtils.d(TAG, "${iDialog.javaClass.simpleName}---结束弹窗")
      iDialog.onDialogClosed()
    }
  }

  /**
   * The loading dialog is built once and reused; dismissLoginDialog hides it again when the
   * preview callback fires or an announce is shown.
   */
  private fun showPreviewLoading() {
    if (previewDialog == null) {
      previewDialog = Dialog(
        this, com.store.tool.preview.R.style.preview_Transparent_loading_DialogTheme
      )
      previewDialog?.setContentView(R.layout.main_preview_announce_dialog_layout)
    }
    previewDialog?.show()
  }

  /**
   * Any pending fallback is cancelled first, so at most one runnable is waiting at a time.
   */
  private fun startSplashFallback() {
    LogUtils.i(TAG, "startSplashFallback - 启动开屏兜底机制")
    stopSplashFallback()

    // Each start makes a new main-looper handler; stopSplashFallback needs the same handler to
    // remove the runnable.
    splashHandler = Handler(Looper.getMainLooper())
    val runnable = SplashFallbackRunnable(WeakReference(this))
    splashFallbackRunnable = runnable

    splashHandler?.postDelayed(runnable, SPLASH_TIMEOUT)
  }

  /**
   * Called from onDestroy and from checkSplashStatus once the splash is gone; calling it with
   * nothing pending only clears the two fields.
   */
  private fun stopSplashFallback() {
    LogUtils.i(TAG, "stopSplashFallback - 停止开屏兜底机制")
    splashFallbackRunnable?.let { runnable ->
      splashHandler?.removeCallbacks(runnable)
    }
    splashFallbackRunnable = null
    splashHandler = null
  }

  /**
   * Reached from the tab bar's change callback; it syncs content and selection, sets the action
   * bar title, then refreshes counts only for the tabs that show them.
   */
  private fun onTabSelected(index: Int) {
    syncTabSelection(index)
    mainTabBarHelper?.updateSelectedTab(index)
    actionBarHelper?.setTitle(
      mainTabBarHelper?.getTabTitle(
        index
      )
    )
    // Tabs 0 and 1 are the ones that trigger a medium-frequency message count refresh.
    if (index == 0 || index == 1) {
      refreshMessageCountWithStrategy(MessageStrategy.MEDIUM_FREQUENCY)
    }
    // The cart count is requested for tabs 0, 1 and 4, and for tab 2 only when
    // MainThirdDynamicTabHelper says that tab is the community tab.
    if (index == 0 || index == 1 || index == 4 || (index == 2 && MainThirdDynamicTabHelper.isCommunityTab)) {
      LogUtils.w(TAG, "getCartCountFrequency pre...")
      mainPresenter.requestCartCountFrequency()
    }
    mainTabContentHelper?.updateTabCount(index)
  }

  /**
   * Skips the call when nothing was ever registered.
   */
  private fun unregisterBackCallback() {
    if (Build.VERSION.SDK_INT >= 33 && backInvokedCallback != null) {
      onBackInvokedDispatcher.unregisterOnBackInvokedCallback(backInvokedCallback!!)
    }
  }

  /**
   * mainPageVisit always receives the unmodified enterType; only enterAppModule sees the adjusted
   * value.
   */
  private fun trackPageVisit(
    index: Int,
    enterType: Int
  ) {
    var adjustedEnterType = enterType
    StatisticsUtil.mainPageVisit(index, enterType)
    val originUrl = intent.getStringExtra("original_link")
    // Example: enterType 1 with an original_link containing "view_mode" is reported to
    // enterAppModule as 5; enterType 3 with the same link stays 3.
    if (originUrl != null && originUrl.contains("view_mode") && enterType == 1) {
      adjustedEnterType = 5
    }
    val tabTitle = (mainTabBarHelper?.getTabName(index) ?: "null") + "频道"
    // With no tab bar helper the tab counts as cached (true).
    val cached = mainTabBarHelper?.hasFragmentForTab(index) ?: true
    val moduleName = mainTabContentHelper?.getTabTitle(index) ?: ""
    val tabCode = mainTabBarHelper?.getTabCode(index)
    StatisticsUtil.enterAppModule(
      tabTitle,
      cached,
      adjustedEnterType,
      moduleName,
      tabCode
    )
  }

  // 按顺序显示弹窗
  private fun addAnnounceDialog() {
    // 生日优惠券
    val birthdayDialog = BirthDayAnnounceDialog(this, 5, "birthday") { dialog, birthdayAnnounceData ->
      if (birthdayAnnounceData != null && !isFinishing) {
        // Closing the birthday dialog first asks the presenter to refresh announces, then releases
        // the queue.
        val closeAction = View.OnClickListener {
          refreshAnnounce()
          LogUtils.d(TAG, "BirthDayAnnounceDialog---结束弹窗")
          dialog.onDialogClosed()
        }
        // The birthday dialog uses its own close listener instead of the dismiss listener used by
        // showAnnounceWithDialog.
        AnnounceDialogManagement.getInstance().showBirthdayDialogWithListener(this, birthdayAnnounceData, closeAction)
      } else {
        // No birthday data, or the activity is finishing: the entry is closed at once so the next
        // dialog can run.
        dialog.onDialogClosed()
      }
    }
    // Each dialog is registered with DialogControlManager before it starts its own check; the
    // order of registration is birthday, newcomer, then operation.
    DialogControlManager.addPageDialog(birthdayDialog)
    birthdayDialog.checkLoginThenFetch()
    birthDayAnnounceDialog = birthdayDialog
    // 新手专享广告
    val newUserDialog = NewUserAnnounceDialog(this, 6, "newcomer") { dialog, isNewUserAdvertisement, bannerDetails ->
      showAnnounceWithDialog(dialog, isNewUserAdvertisement ?: true, bannerDetails)
    }
    // The newcomer lambda above treats a null ad flag as true; the operation lambda below treats
    // it as false.
    DialogControlManager.addPageDialog(newUserDialog)
    newUserDialog.registerLoginCallback()
    newUserAnnounceDialog = newUserDialog
    // 插屏广告
    val normalDialog = NormalAnnounceDialog(this, 7, "operation") { dialog, isNewUserAdvertisement, bannerDetails ->
      showAnnounceWithDialog(dialog, isNewUserAdvertisement ?: false, bannerDetails)
    }
    DialogControlManager.addPageDialog(normalDialog)
    normalDialog.checkLoginStatus()
    normalAnnounceDialog = normalDialog
  }

  private fun checkLoginThenAnnounce() {
    // An empty login id triggers the silent sign-in check, login(false). After a successful login,
    // the announce dialogs are added by fetchOpenAvatar. They are added there on network failure,
    // or on success only when oid is non-empty.
    if (TextUtils.isEmpty(StatisticsUtil.getLoginId())) {
      UserCenterProxy.getInstance().login(false, object : ILoginCallback {
        override fun onLoginSuccessed() {
          fetchOpenAvatar()
        }

        override fun onLoginFailed() {
          addAnnounceDialog()
        }
      })
    } else {
      addAnnounceDialog()
    }
  }

  /**
   * Shifts the action bar right by the left rail's width plus start margin; it runs on every
   * global layout of the rail but only while the rail is visible and an action bar exists.
   */
  private fun adjustLeftMargin() {
    if (binding.mainLeftTab.visibility == View.VISIBLE && actionBarView != null) {
      val navOffset = getLeftNavOffset()
      val layoutParams = actionBarView?.dataBinding?.root?.layoutParams as? ViewGroup.MarginLayoutParams
      // Writing layoutParams requests another layout, which fires this listener again; comparing
      // first stops that from repeating when the margin is already right.
      if (layoutParams != null && layoutParams.leftMargin != navOffset) {
        layoutParams.leftMargin = navOffset
        actionBarView?.dataBinding?.root?.layoutParams = layoutParams
      }
    }
  }

  /**
   * 主动检测Window中是否还存在开屏控件，作为另一层兜底
   */
  private fun checkSplashStatus() {
    // Called 500 ms after the splash finishes; a splash view still present is removed forcibly,
    // otherwise the timed fallback is no longer needed.
    val splash = findSplashInWindow()
    if (splash != null) {
      LogUtils.i(TAG, "checkSplashStatus - 检测到Window中存在开屏控件，执行清理")
      forceCleanupSplash(splash)
    } else {
      LogUtils.i(TAG, "checkSplashStatus - 开屏已正常移除，停止兜底机制")
      stopSplashFallback()
    }
  }

  /**
   * 处理消息数更新
   *
   * @param count 新的消息数
   */
  private fun onMessageCountUpdated(count: Long) {
    // The same count goes to the action bar's message badge and, through
    // IHomeService.setCartCount, to the home fragment.
    LogUtils.d(TAG, "消息数更新: $count")
    actionBarHelper?.setMessageCount(count)
    val fragment = mainTabContentHelper?.getHomeFragment()
    if (fragment != null) {
      HTAliasRouter.getInstance().getService(IHomeService::class.java)?.setCartCount(fragment, count)
    }
  }

  /**
   * Removes each start-up dialog from DialogControlManager and nulls the field so
   * initDialogManager can build fresh ones; the splash dialog is not touched.
   */
  private fun dismissAllDialogs() {
    homeUpGradeDialog?.let { DialogControlManager.removePageDialog(it) }
    messageDialog?.let { DialogControlManager.removePageDialog(it) }
    newUserAnnounceDialog?.let { DialogControlManager.removePageDialog(it) }
    birthDayAnnounceDialog?.let { DialogControlManager.removePageDialog(it) }
    normalAnnounceDialog?.let { DialogControlManager.removePageDialog(it) }
    agreementDialog?.let { DialogControlManager.removePageDialog(it) }
    homeUpGradeDialog = null
    messageDialog = null
    newUserAnnounceDialog = null
    birthDayAnnounceDialog = null
    normalAnnounceDialog = null
    agreementDialog = null
  }

  /**
   * 根据当前屏幕宽度切换tab显示位置（bottom/left）
   */
  private fun applyScreenLayout() {
    // Large screens hide the bottom bar and show the left rail with one background colour; other
    // screens do the reverse with a different colour.
    if (OStoreScreenAdapterUtil.isLargeScreenDp(this)) {
      binding.mainBottomTab.visibility = View.GONE
      binding.mainLeftTab.visibility = View.VISIBLE
      binding.rootLayout.setBackgroundColor(resources.getColor(com.heytap.store.base.core.R.color.oui_color_bg_evened))
    } else {
      binding.rootLayout.setBackgroundColor(resources.getColor(com.heytap.store.base.core.R.color.oui_color_bg_withcard))
      binding.mainBottomTab.visibility = View.VISIBLE
      binding.mainLeftTab.visibility = View.GONE

      val layoutParams = actionBarView?.dataBinding?.root?.layoutParams
      if (layoutParams is ViewGroup.MarginLayoutParams) {
        // The margin is changed on the existing params object without reassigning it, so it takes
        // effect on the view's next layout.
        layoutParams.leftMargin = SizeUtils.dp2px(0)
      }
    }
  }

  /**
   * Called on every onStart; user group 1 starts the update at once, any other group waits for the
   * image-load-complete callback.
   */
  private fun doingRNDownLoad() {
    val userGroup = ImageOptReportManager.computeUserGroup()
    ImageOptReportManager.setEnabled(true)
    if (userGroup == 1) {
      LogUtils.d(TAG, "homeDataChangeCheck--old")
      rnDownload()
    } else {
      // 等待图片加载完成后再触发更新
      LogUtils.d(TAG, "homeDataChangeCheck--new")
      ImageOptReportManager.registerUrlLoadCompleteCallback {
        LogUtils.d(
          TAG,
          "ImageOptReportManager--img-loadComplete"
        )
        rnDownload()
        // rnDownload runs on every completion callback, but OfflinePkgManager.release runs only on
        // the first.
        if (!rnDownloadDone) {
          rnDownloadDone = true
          OfflinePkgManager.release()
        }
      }
    }
  }

  /**
   * Asks IPersonalService, when present, to refresh; used after network changes.
   */
  private fun refreshPersonalService() {
    HTAliasRouter.getInstance().getService(IPersonalService::class.java)?.refresh()
  }

  private fun exit(exitCallBack: (() -> Unit)? = null) {
    // Back goes through three steps in order. A non-negative home inner-tab index selects that tab
    // instead of leaving. Failing that, the marketing listener may intercept the back. The
    // activity finishes only when exitDelegate.handleBackPressed returns true, and exitCallBack is handed
    // to it as is.
    val dualTabIndex = mainTabContentHelper?.getHomeTabIndex() ?: -1
    if (dualTabIndex >= 0) {
      mainTabContentHelper?.selectHomeTab(dualTabIndex)
      LogUtils.d("BackPressed", "二楼逻辑..")
    } else if (MarketingPopupServiceUtil.getSceneChangeListener()?.onSceneIntercept(
        this, homePath, buildHomeTabParams()
      ) == true
    ) {
      LogUtils.d("BackPressed", "插入式营销逻辑..")
    } else if (exitDelegate.handleBackPressed(this, scrollToHomeRecommend, exitCallBack)) {
      paused = false
      needReset = true
      finish()
    }
  }

  /**
   * The Disposable is captured in onSubscribe so onDestroy can dispose it; events are delivered on
   * the main thread and errors and completion are ignored.
   */
  private fun initRxBus() {
    rxBusObservable = RxBus.get().register(
      RxBus.Event::class.java
    )
    rxBusObservable!!.observeOn(AndroidSchedulers.mainThread()).subscribe(object :
      io.reactivex.Observer<RxBus.Event> {
      override fun onSubscribe(d: Disposable) {
        rxDisposable = d
      }

      override fun onNext(event: RxBus.Event) {
        onRxEvent(event)
      }

      override fun onComplete() {
      }

      override fun onError(e: Throwable) {
      }
    })
  }

  /**
   * 在Window中查找开屏控件
   */
  private fun findSplashInWindow(): View? {
    // Looks for the view with id splash_root_layout under the window's content frame; a missing
    // content frame or any exception yields null.
    return try {
      val decorView = window.decorView
      val rootView = decorView.findViewById<FrameLayout>(android.R.id.content)
      if (rootView != null) {
        val splashView = rootView.findViewById<View>(R.id.splash_root_layout)
        if (splashView != null) {
          LogUtils.i(TAG, "findSplashInWindow - 发现Window中存在开屏控件: ${splashView.javaClass.simpleName}")
        }
        splashView
      } else {
        null
      }
    } catch (e: Exception) {
      LogUtils.e(TAG, "findSplashInWindow - 检查Window开屏控件异常: ${e.message}")
      null
    }
  }

  /**
   * 强制清理开屏控件
   */
  private fun forceCleanupSplash(splash: View? = null) {
    // Each step tolerates an already-clean state: no dialog skips step one, a false flag skips
    // step two and a missing view is only logged, so repeated calls do no more than log.
    LogUtils.i(TAG, "forceCleanupSplash - 开始强制清理开屏")
    try {
      // 步骤1: 清理SplashDialog
      splashDialog?.let {
        LogUtils.i(TAG, "forceCleanupSplash - 清理SplashDialog")
        it.dismiss3()
        this.splashDialog = null
      }
      // 步骤2: 重置SplashHelper状态
      val splashHelper = SplashHelper.get()
      if (splashHelper.isShowSplashView) {
        LogUtils.i(TAG, "forceCleanupSplash - 重置SplashHelper状态")
        splashHelper.isShowSplashView = false
      }
      // 步骤3: 从Window中移除开屏控件
      val splashToRemove = splash ?: findSplashInWindow()
      splashToRemove?.let {
        LogUtils.i(TAG, "forceCleanupSplash - 找到开屏控件，准备移除: ${it.javaClass.simpleName}")
        (it.parent as? ViewGroup)?.removeView(it)
        LogUtils.i(TAG, "forceCleanupSplash - 开屏控件移除成功")
      } ?: run {
        LogUtils.i(TAG, "forceCleanupSplash - 未找到开屏控件")
      }
      LogUtils.i(TAG, "forceCleanupSplash - 强制清理完成")
    } catch (e: Exception) {
      LogUtils.e(TAG, "forceCleanupSplash - 强制清理异常: ${e.message}")
    }
  }

  /**
   * Example: a rail 240 px wide with a 16 px start margin gives 256; params without margins count
   * as 0 margin.
   */
  private fun getLeftNavOffset(): Int {
    // Returns 0 when there is no binding yet.
    val leftTabs = binding?.mainLeftTab ?: return 0
    val navWidth = binding.mainLeftTab.width
    val leftMarTabs = leftTabs.layoutParams
    val startFrom = if (leftMarTabs is ViewGroup.MarginLayoutParams) {
      MarginLayoutParamsCompat.getMarginStart(leftMarTabs)
    } else 0
    return navWidth + startFrom
  }

  /**
   * 构造 homePage 下的埋点参数 Map，包含当前 tab1/tab2
   */
  private fun buildHomeTabParams(): MutableMap<String, String> {
    // Example: key_index 2 and inner_tab_index 1 in the intent give {tab1=2, tab2=1}; with no
    // extras and tab 3 selected the map is {tab1=3}.
    val selectedIndex = mainTabBarHelper?.getSelectedIndex() ?: 0
    val tab1 = if (intent.hasExtra("key_index")) {
      intent.getIntExtra("key_index", 0)
    } else selectedIndex
    val tab2 = if (intent.hasExtra("inner_tab_index")) {
      intent.getIntExtra("inner_tab_index", 0)
    } else null
    return buildMap {
      put("tab1", tab1.toString())
      if (tab2 != null) put("tab2", tab2.toString())
    }.toMutableMap()
  }

  /**
   * 折叠屏分屏模式下计算屏幕尺寸
   */
  private fun calculateScreenSize(context: Context): String {
    // The height includes the navigation bar, so the ratio is taken against the full screen
    // height.
    val widthPixels = context.resources.displayMetrics.widthPixels
    val heightPixels = context.resources.displayMetrics.heightPixels + DisplayUtil.getNavigationBarHeight()
    val scaledWidth = widthPixels * 100
    // Example: 1080 wide and 2000+100 high gives 108000/2100=51, below 60, so "1080x2100"; 1800
    // wide and 2100 high gives 85, so the height becomes 180000/59=3050 and the result is
    // "1800x3050".
    val height = if (scaledWidth / heightPixels >= 60) scaledWidth / 59 else heightPixels
    return "${widthPixels}x$height"
  }

  /**
   * Dispatches bus events by tag; unknown tags and the plain message-count tag are ignored.
   */
  private fun onRxEvent(event: RxBus.Event) {
    if (event.tag == "mesage_count") {
      // 不处理
    } else if (event.tag == "loginFail") {
      // Only a non-empty String payload is sent to the login-result statistics; both login tags
      // then go on to onActivityResult.
      val message = event.o as? String
      if (message != null && message.isNotEmpty()) {
        StatisticsUtil.sensorsLoginResult(false, event.o as String)
      }
      onActivityResult(10000, Activity.RESULT_OK, null)
    } else if (event.tag == "loginSUCCESS") {
      onActivityResult(10000, Activity.RESULT_OK, null)
    } else if (event.tag == "update_cart_count") {
      mainPresenter.refreshCartCount()
    } else if (event.tag == "push_tasK") {
      LogUtils.d(TAG, "pushTask: 推送接口调用")
      mainPresenter.syncPushStatus()
    } else if ("foreground" == event.tag) {
      trackPageVisit(
        mainTabBarHelper?.getSelectedIndex() ?: 0, 4
      )
    } else if (event.tag == "mesage_count_refresh") {
      refreshMessageCountWithStrategy(MessageStrategy.HIGH_FREQUENCY)
    } else if (event.tag == "home_page_ad_anim") {
      val bannerUrl = event.o as? String
      val fragment = mainTabContentHelper?.getHomeFragment()
      if (fragment != null) {
        HTAliasRouter.getInstance().getService(IHomeService::class.java)?.showHeaderImage(fragment, bannerUrl)
      }
    } else if (event.tag == "show_home_bottom_tab") {
      // A missing or non-Boolean payload ends handling for this event.
      val showAnim = event.o as? Boolean ?: return
      mainTabBarHelper?.setBottomBarTouchLayout(showAnim)
    } else if (event.tag == "home_bottom_tab_animal") {
      val showAnim = event.o as? Boolean ?: return
      mainTabBarHelper?.animateBottomBar(showAnim)
    } else if (event.tag == "can_touch_home_bottom_tab") {
      val canTouch = event.o as? Boolean ?: return
      mainTabBarHelper?.setCanTouch(canTouch)
    }
  }

  /**
   * Shared by onNewIntent, onBackWidthNewIntent and the toolbar-ready callback; it picks the tab,
   * records the visit, shows the tab and passes the intent on to the content helper and the
   * preview parser.
   */
  private fun handleIntent(intent: Intent?) {
    if (intent == null) {
      return
    }
    LogUtils.d("首页方法执行", "handleIntent")
    // Without key_index the current selection is kept; the visit is recorded with type 3 unless
    // the case below applies.
    var i = mainTabBarHelper?.getSelectedIndex() ?: 0
    var trackType = 3
    try {
      if (intent.hasExtra("key_index")) {
        i = intent.getIntExtra("key_index", 0)
      }
      if (intent.hasExtra("inner_tab_index")) {
        val subIndex = intent.getIntExtra("inner_tab_index", 0)
        // Example: inner_tab_index 0 together with tab 0 (from key_index or the current selection)
        // records type 1; inner_tab_index 2 keeps type 3.
        if (i == 0 && subIndex == 0) {
          trackType = 1
        }
      }
    } catch (e: Exception) {
      reportException(e)
    }
    trackPageVisit(i, trackType)
    // 判断选中的tab是否与当前tab相同
    sameTabIndex = mainTabBarHelper?.getSelectedIndex() == i
    // The selection and the shown content are updated even when the tab is unchanged.
    mainTabBarHelper?.setSelectTab(i)
    mainTabContentHelper?.showTab(i)
    // A non-negative home inner-tab index is reapplied after the tab is shown.
    val dualIndex = mainTabContentHelper?.getHomeTabIndex() ?: -1
    if (dualIndex >= 0) {
      mainTabContentHelper?.selectHomeTab(dualIndex)
    }
    mainTabContentHelper?.handleIntent(intent)
    intentDataParse(intent)
  }

  /**
   * Community builds skip this; otherwise only an original_link extra carrying an isPreview query
   * parameter is parsed.
   */
  private fun intentDataParse(intent: Intent) {
    if (GlobalParams.isCommunityAPP()) {
      return
    }
    val bundle = intent.extras
    if (bundle == null || !bundle.containsKey("original_link")) {
      return
    }
    val scheme = bundle.getString("original_link") ?: return
    val uri = Uri.parse(scheme)
    if (uri != null && uri.queryParameterNames.contains("isPreview")) {
      try {
        LogUtils.d("预览模式", "解析预览数据")
        val isPreview = uri.getBooleanQueryParameter("isPreview", false)
        var timeStamp: Long? = null
        if (uri.getQueryParameter("timeStamp") != null) {
          // A timeStamp or code that is not a number throws here, and the catch below drops the
          // whole preview request.
          timeStamp = uri.getQueryParameter("timeStamp")!!.toLong()
        }
        var previewCode: Int? = null
        if (uri.getQueryParameter("code") != null) {
          previewCode = uri.getQueryParameter("code")!!.toInt()
        }
        // Only codes listed by getPreviewCodes open a preview directly; any other case just
        // records the preview state.
        if (isPreview && previewCode != null && getPreviewCodes().contains(previewCode)) {
          // Code 200003 opens the preview through PreViewOperateManager, using the link's
          // timeStamp or the current time.
          if (previewCode == 200003) {
            PreViewOperateManager.openPreView(this, previewCode, timeStamp ?: System.currentTimeMillis())
          } else if (previewCode == 210017) {
            val schedule: LaunchDialogSchedule?
            if (mLaunchDialogSchedule == null) {
              LogUtils.d("预览模式", "launchDialogSchedule为空")
              schedule = LaunchDialogSchedule()
              schedule.setDisabled(true)
            } else {
              LogUtils.d("预览模式", "launchDialogSchedule不为空")
              mLaunchDialogSchedule?.setDisabled(true)
              schedule = mLaunchDialogSchedule
            }
            // The loading dialog is shown first and dismissed by the callback once the preview is
            // done.
            showPreviewLoading()
            schedule?.showPreview(this, timeStamp ?: System.currentTimeMillis()) {
              dismissLoginDialog()
            }
          }
        } else {
          // The preview time is stored only while no preview is active, so an active preview keeps
          // its original time; a missing code is stored as 0.
          PreViewOperateManager.setPreViewStatus(isPreview)
          if (!PreViewOperateManager.isPreViewActive()) {
            PreViewOperateManager.setPreviewTime(timeStamp ?: System.currentTimeMillis())
          }
          PreViewOperateManager.setPreviewCode(previewCode ?: 0)
        }
      } catch (e: Exception) {
      }
    }
  }

  private fun dismissLoginDialog() {
    previewDialog?.dismiss()
  }

  /**
   * The screen's logic lives in MainPresenter and the helpers, so the base class gets an empty
   * view model.
   */
  override fun createViewModel(): BaseViewModel {
    return EmptyBaseVModel()
  }

  private fun initDialogManager() {
    // Example: a first call at time 0 builds the dialogs; a second call at 3000 ms returns; a call
    // at 6000 ms removes them and builds a new set with a new timestamp.
    if (dialogManagerInited) {
      LogUtils.d(TAG, "initDialogManager已经初始化")
      // 超过5秒则重新设置弹窗
      if (System.currentTimeMillis() - lastDialogInitTime > 5000L) {
        LogUtils.d(TAG, "initDialogManager重新设置弹窗")
        dialogManagerInited = false
        dismissAllDialogs()
        initDialogManager()
      }
      return
    }
    // The flag and time are set before the dialogs are created, so a nested call during
    // construction returns early.
    dialogManagerInited = true
    lastDialogInitTime = System.currentTimeMillis()
    // 版本升级弹窗
    val upGradeDialog = HomeUpGradeDialog(this, 1, "upgrade")
    DialogControlManager.addPageDialog(upGradeDialog)
    upGradeDialog.checkUpgrade()
    homeUpGradeDialog = upGradeDialog
    // 隐私协议弹窗
    val privateDialog = OStoreAgreementDialog(this, 2, "private")
    DialogControlManager.addPageDialog(privateDialog)
    privateDialog.check()
    agreementDialog = privateDialog
    // 消息通知弹窗
    val msgSwitchDialog = MessageDialog(this, 4, "msgSwitch")
    DialogControlManager.addPageDialog(msgSwitchDialog)
    msgSwitchDialog.checkData()
    messageDialog = msgSwitchDialog
    // The announce dialogs are added after the upgrade, privacy and message-switch dialogs,
    // directly or after the sign-in check.
    checkLoginThenAnnounce()
  }

  /**
   * 初始化 Splash 启动屏广告
   * @param isFirstStart 是否首次启动
   */
  private fun initSplash(isFirstStart: Boolean) {
    // Starts the timed fallback before requesting the splash, so a splash that never reports back
    // is still cleared after SPLASH_TIMEOUT.
    LogUtils.i(TAG, "initSplash")

    startSplashFallback()
    val dialog = SplashDialog(this, 0, "splashAd")
    DialogControlManager.addPageDialog(dialog)
    dialog.requestSplash(isFirstStart, object : SplashHelper.ISplashListener {
      override fun onBannerShow() {
      }

      override fun onSkip() {
      }

      override fun onClickAd() {
      }

      override fun onFinish(isAnimation: Boolean) {
        LogUtils.d("IBaseAnnounceDialog", "开屏结束---onFinish---${splashDialog?.hashCode()}")
        splashDialog?.dismiss3()
        // The back callback is registered again one second after the splash finishes, and the
        // window is checked for a leftover splash after 500 ms.
        postDelayed(1000L) {
          registerCallback()
        }
        postDelayed(500L) {
          checkSplashStatus()
        }
      }
    }) {
      // The hide path also registers the back callback after one second and refreshes the tab bar,
      // but does not check the window.
      splashDialog?.dismiss3()
      LogUtils.d("IBaseAnnounceDialog", "开屏结束---onHid---${splashDialog?.hashCode()}")
      postDelayed(1000L) {
        registerCallback()
      }
      mainTabBarHelper?.refreshTabBar()
    }
    splashDialog = dialog
  }

  /**
   * The action bar is told the scroll belongs to home only when the root fragment is the home
   * fragment and tab 0 is selected; the tab bar reacts to home scrolls whatever tab is selected.
   */
  override fun switchFragment(
    rootFragment: Fragment?,
    subFragment: Fragment?,
    maxOffset: Int
  ) {
    val isHomeFragment = mainTabContentHelper?.isHomeFragment(rootFragment) ?: false
    val selectedZeroTab = mainTabBarHelper?.getSelectedIndex() == 0
    actionBarHelper?.onScrollChanged(
      rootFragment, subFragment, maxOffset, isHomeFragment && selectedZeroTab
    )
    if (isHomeFragment) {
      mainTabBarHelper?.onScrollChanged(maxOffset)
    }
  }

  /**
   * Called by the presenter on logout; the message count is set to 0.
   */
  override fun showEmpty() {
    messageService?.setMessageCount(0)
    LogUtils.d(TAG, "用户登出，消息数已清空")
  }

  override fun isAppBarEnabled(): Boolean {
    return defaultAppBarEnabled
  }

  /**
   * A null detail still resets the cart badge to 0 with the default cart link and clears the
   * current tab's badge.
   */
  override fun showCartCount(typeCountDetail: TypeCountDetail?) {
    typeCountDetail?.let {
      actionBarHelper?.setCartCount(
        it.count ?: 0L,
        it.link ?: "https://shop.example/cn/app/cart/index?us=gouwuche"
      )
      mainTabContentHelper?.updateTabBadge(getCurrentTab(), it)
    } ?: run {
      actionBarHelper?.setCartCount(
        0L,
        "https://shop.example/cn/app/cart/index?us=gouwuche"
      )
      mainTabContentHelper?.updateTabBadge(getCurrentTab(), null)
    }
  }

  /**
   * The same icon list goes to the action bar's search icons and to the home fragment's tab icons.
   */
  override fun showIconDetails(list: List<IconDetailsForms>) {
    actionBarHelper?.setSearchIcons(list)
    val fragment = mainTabContentHelper?.getHomeFragment()
    if (fragment != null) {
      HTAliasRouter.getInstance().getService(IHomeService::class.java)?.setTabIcons(fragment, list)
    }
  }

  /**
   * The share bean is serialised to JSON and passed, with the last fragment from FragmentUtils, to
   * the home service; with no home service nothing happens.
   */
  override fun onShare(
    shareBean: ShareBean?,
    isRightCorner: Boolean,
    jsCallback: JavaCallJs
  ) {
    val homeService = HTAliasRouter.getInstance().getService(IHomeService::class.java)
    if (homeService != null) {
      val fragment = FragmentUtils.getLastFragment()
      val shareJson = GsonUtils.toJsonString(shareBean)
      homeService.share(fragment, shareJson, isRightCorner, jsCallback)
    }
  }

  override fun refreshAnnounce() {
    mainPresenter.refreshAnnounce()
  }

  override fun showAdvertisement(url: String, adId: String, adName: String, link: String) {
  }

  /**
   * Forwards to the launch schedule; when no schedule exists the banner is dropped.
   */
  override fun showAnnounceDialog(bannerDetails: AnnounceDialogBean?) {
    mLaunchDialogSchedule?.showBanner(bannerDetails)
  }

  override fun doLogin(
    jsCallback: com.oppo.store.web.jsbridge.javacalljs.JavaCallJs,
    isRefresh: Boolean
  ) {
    val homeService = HTAliasRouter.getInstance().getService(IHomeService::class.java)
    if (homeService != null) {
      homeService.refreshData(FragmentUtils.getLastFragment(), jsCallback, isRefresh)
    }
  }

  /**
   * Returns true when an announce was shown or deliberately skipped for a child account without a
   * token; false means the screen, data, splash or schedule checks failed and the caller keeps the
   * data.
   */
  override fun showAnnounce(
    birthdayAnnounceData: AnnounceDialogBean?,
    details: AnnounceDialogBean?,
    isNewUserAd: Boolean
  ): Boolean? {
    dismissLoginDialog()
    if (!isFinishing && (details != null || birthdayAnnounceData != null) &&
      !SplashHelper.get().isShowSplashView
    ) {
      if (mLaunchDialogSchedule?.canShowAnnounce() == true && mIsCurrentResumed) {
        // A child account with no token counts as handled, so true is returned without showing
        // anything.
        if (UserCenterProxyUtils.isChildAccount() && UserCenterProxyUtils.getToken().isNullOrEmpty()) {
          LogUtils.i(TAG, " FourthDialog 儿童账号，不展示")
          return true
        }
        // Birthday data takes precedence; the ordinary announce is shown only when there is no
        // birthday data.
        if (birthdayAnnounceData != null) {
          LogUtils.i(TAG, " FourthDialog 显示会员生日权益广告")
          AnnounceDialogManagement.getInstance().showBirthdayDialog(this, birthdayAnnounceData)
        } else {
          LogUtils.i(TAG, " FourthDialog 显示插屏广告、新手广告")
          val fragment = mainTabContentHelper?.getHomeFragment()
          if (fragment != null) {
            details?.isHomePageCanLinkAge =
              HTAliasRouter.getInstance().getService(IHomeService::class.java)?.isFragmentActive(fragment) == true
            HTAliasRouter.getInstance().getService(IHomeService::class.java)
              ?.showFloatingImage(fragment, details?.linkAgeUrl)
          }
          // Preview announces use their own AnnounceDialogManagement instance and flag their
          // dialog as a preview, so the shared instance is left alone.
          if (details != null && details.isPreview) {
            val management = AnnounceDialogManagement.create()
            management.showAnnounce(this, details, isNewUserAd)
            val dialog = management.getDialog()
            if (dialog is AnnounceDialog) {
              dialog.setPreview(true)
            }
          } else {
            AnnounceDialogManagement.getInstance().showAnnounce(this, details, isNewUserAd)
          }
        }
        return true
      }
    }
    LogUtils.i(
      TAG,
      "FourthDialog showAnnounce 判断展示条件不满足 mIsCurrentResumed is $mIsCurrentResumed" +
        "  没有升级和隐私 is ${mLaunchDialogSchedule?.canShowAnnounce()}" +
        " 存在数据 : ${details != null || birthdayAnnounceData != null}" +
        "  闪屏是否还在展示 ${SplashHelper.get().isShowSplashView} "
    )
    return false
  }

  // IScrollState's delta and end callbacks: the main screen tints its status bar through
  // onScrollChanged instead, so these do nothing here.
  override fun onScrolled(dx: Float) {
  }

  override fun onScrollEnd() {
  }

  /** A 403 answer on the main screen leads to the usual re-login. */
  override fun ignoreHttp403(): Boolean = false

  /** Called after an interstitial announcement is clicked: the current tab is shown again. */
  override fun onTabChanged() {
    mainTabContentHelper?.onTabChanged(getCurrentTab())
  }

  /**
   * The tint manager is created on first use and reused; alpha is passed through to
   * SystemUiHelper.
   */
  fun onScrollChanged(alpha: Float) {
    if (mSystemBarTintManager == null) {
      mSystemBarTintManager = SystemBarTintManager(this)
    }
    SystemUiHelper.setStatusBarTint(
      this, mSystemBarTintManager, alpha
    )
  }

  /**
   * Returns the AssetManager of the activity's resources.
   */
  override fun getAssets(): AssetManager {
    return resources.assets
  }

  override fun onStateChanged(state: Int) {
  }

  /**
   * Same path as onShare, but for the web-module bridge types.
   */
  override fun h5Share(
    shareBean: ShareBean,
    isRightCorner: Boolean,
    jsCallback: com.oppo.store.web.jsbridge.javacalljs.JavaCallJs
  ) {
    val homeService = HTAliasRouter.getInstance().getService(IHomeService::class.java)
    if (homeService != null) {
      val fragment = FragmentUtils.getLastFragment()
      val shareJson = GsonUtils.toJsonString(shareBean)
      homeService.share(fragment, shareJson, isRightCorner, jsCallback)
    }
  }

  /**
   * Called by the DefaultHardwareBackBtnHandler contract; it falls through to the platform back
   * behaviour.
   */
  override fun invokeDefaultOnBackPressed() {
    super.onBackPressed()
  }

  override fun onImgEntityClick(imgEntity: ImgEntity) {
    mainTabBarHelper?.onImageEntityChanged(imgEntity)
  }

  override fun showHomeData(homeDataBean: HomeDataBean?) {
    mainTabBarHelper?.updateHomeAdExposure(homeDataBean)
  }

  /**
   * While a splash is showing or the account is marked trans-sign, the start-up dialogs are not
   * set up here; the message count is always force-refreshed.
   */
  override fun showLoading() {
    val userInfo: AccountInfo? =
      HTAliasRouter.getInstance().getService(IStoreUserService::class.java)?.getAccountInfo()
    val isTransSign = userInfo?.isTransSign() ?: false
    if (!SplashHelper.get().isShowSplashView && !isTransSign) {
      initDialogManager()
    }
    refreshMessageCountWithStrategy(MessageStrategy.HIGH_FREQUENCY, true)
    HTAliasRouter.getInstance().getService(IPersonalService::class.java)
      ?.refreshUserInfo(false, GlobalParams.isCommunityAPP())
  }

  /**
   * Does nothing until the activity has resumed once; after that every network change refreshes
   * counts, app init, clipboard token, top bar and personal data.
   */
  override fun netWorkChangeStatus() {
    super.netWorkChangeStatus()
    LogUtils.d(TAG, "netWorkChangeStatus: ")
    if (resumed) {
      clearPendingAnimations()
      refreshMessageCountWithStrategy(MessageStrategy.HIGH_FREQUENCY)
      mainPresenter.ensureAppInit()
      SharedTokenHelper.getInstance().checkClipboardOnResume(this)
      requestTopBarData()
      refreshPersonalService()
    }
  }

  override fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent?
  ) {
    super.onActivityResult(requestCode, resultCode, data)
    // On RESULT_OK, request code 0 selects tab 0 and code 3 selects tab 3; other codes change no
    // tab.
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == 0) {
        mainTabBarHelper?.selectTab(0)
      }
      if (requestCode == 3) {
        mainTabBarHelper?.selectTab(3)
      }
    }
    mainPresenter.refreshCartCount()
    // Request code 10000 is also raised by the "loginFail" and "loginSUCCESS" bus events, which
    // reuse this path to re-run the silent sign-in check. The cart count refreshes on every result
    // whatever the code.
    if (requestCode == 10000) {
      UserCenterProxy.getInstance().login(false, object : ILoginCallback {
        override fun onLoginFailed() {
        }

        override fun onLoginSuccessed() {
        }
      })
    }
    // 分发给所有Fragment
    val fragmentList = supportFragmentManager.fragments
    // Every result is also forwarded to each attached fragment, whatever its request code.
    for (fragment in fragmentList) {
      if (fragment != null) {
        fragment.onActivityResult(requestCode, resultCode, data)
      }
    }
  }

  override fun onBackWidthNewIntent(intent: Intent) {
    handleIntent(intent)
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    AnnounceDialogManagement.getInstance().onConfigurationChanged()
    // Tab layout is rebuilt 200 ms later, after the new configuration has been laid out.
    binding.mainBottomTab.postDelayed({
      mainTabBarHelper?.initTabLayout()
      mainTabBarHelper?.refreshTabBar()
    }, 200L)
    binding.mainBottomTab.adjustMargins()
    mainPresenter.refreshScreenConfig()
    applyScreenLayout()
    // Uses the rail width and visibility set by applyScreenLayout just above.
    actionBarHelper?.updateSearchLayout(getLeftNavOffset(), binding?.mainLeftTab?.visibility == View.VISIBLE)
    try {
      val configService = HTAliasRouter.getInstance().getService(IConfigService::class.java)
      val resetOrientation =
        configService?.getSwitchConfig("common_config", "NOT_LARGE_SCREEN_RESET_ORIENTATION", false) ?: false
      // Portrait is forced on the top activity only on non-large screens, when the remote switch
      // is on, the new orientation is landscape and that activity's manifest orientation is
      // BEHIND; any failure is swallowed.
      if (!OStoreScreenAdapterUtil.isLargeScreenDp(this) && resetOrientation &&
        newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
      ) {
        val topActivity = ActivityCollectionManager.getInstance().getTopActivity()
        if (topActivity != null && isLandscapeLocked(topActivity)) {
          topActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
      }
    } catch (e: Exception) {
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // The night-mode override is applied before super.onCreate so the delegate uses it when
    // creating this activity.
    val nightModeOff = SpUtil.getBoolean("store_app_night_mode_off", false)
    if (nightModeOff) {
      AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }
    super.onCreate(savedInstanceState)
    StorePlatformInit().initActivity(this)
    // Network and community SDK setup run here only if they have not run yet, so this screen also
    // works when opened before the usual start-up.
    if (!RetrofitManager.getInstance().isInited()) {
      StorePlatformInit().initNetwork(application)
    }
    if (!CommunitySdk.isSdkReady()) {
      CommunitySdk.init(application, false)
    }
    // In split-window mode the decor background is made transparent and the screen size is
    // recomputed, using calculateScreenSize for fold windows that are not pads.
    if (DisplayUtil.isRealSpitWindow()) {
      window.decorView.setBackgroundColor(Color.TRANSPARENT)
      if (DisplayUtil.isFoldWindow() && !DisplayUtil.isPadWindow()) {
        GlobalParams.SCREEN_SIZE = calculateScreenSize(this)
      } else {
        GlobalParams.SCREEN_SIZE = DisplayUtil.getScreenSize(this)
      }
    }
    // 存储空间不足时提示
    AppThreadExecutor.getInstance().executeNormalTask {
      // The free-space check runs on a worker thread, and the toast is posted back to the main
      // looper.
      if (CommonUtil.checkFreeSpace()) {
        MainLooper.getHandler().post {
          ToastUtil.show(ContextGetter.getContext(), getString(R.string.oppostore_no_enough_space))
        }
      }
    }
    SystemUiHelper.setActivityTranslucent(this)
    if (COUIDarkModeUtil.b(this)) {
      SystemUiHelper.setStatusBarTextWhite(this)
    }
    // First back-callback registration; it is repeated after the splash ends.
    registerCallback()
    // The tab-change callback records a click visit, syncs content, title and counts, informs the
    // action bar and announces, and on clicks tells the marketing listener about the new and
    // previous tabs.
    mainTabBarHelper = MainTabBarHelper(this, binding) { index: Int, fromClick: Boolean ->
      if (sameTabIndex && fromClick) {
        trackPageVisit(index, 2)
      }
      sameTabIndex = true
      mainTabContentHelper?.onTabChanged(index)
      onTabSelected(index)
      actionBarHelper?.onTabSelected(index)
      AnnounceDialogManagement.getInstance().onTabChanged(index)
      if (fromClick) {
        // The new tab goes to onSceneDismiss and the previous one to onSceneHide.
        notifyMarketingStart(mainTabBarHelper?.getSelectedIndex().toString())
        notifyMarketingStopped(mainTabBarHelper?.getPreviousIndex().toString())
      }
    }
    val contentHelper = MainTabContentHelper(this, binding)
    mainTabContentHelper = contentHelper
    // actionBarHelper is passed here with its value at this moment; it is only assigned later in
    // onInitToolBar.
    loginDelegate = LoginDelegate(this, mainPresenter, contentHelper, mainTabBarHelper, actionBarHelper)
    mainTabContentHelper?.init()
    LogUtils.d("预览模式", "oncreate")
    mLaunchDialogSchedule = LaunchDialogSchedule()
    // The splash is requested only outside split windows, when the intent asks for it and no
    // permission grant is in progress.
    if (!DisplayUtil.isRealSpitWindow()) {
      if (intent?.getBooleanExtra("____show_splash", false) == true && !PermissionsGrantHelper.isGranting) {
        initSplash(intent?.getBooleanExtra("____is_first_start", false) ?: true)
      }
    }
    // The granting flag is cleared after it has been read, so it only affects this creation.
    PermissionsGrantHelper.isGranting = false
    mainPresenter.attachView(this)
    mainPresenter.loadTabData()
    UserCenterProxy.getInstance().addListener(TAG, loginDelegate?.loginStateListener)
    mainPresenter.loadStartupConfig()
    mainPresenter.loadStartupResources()
    initRxBus()
    mainPresenter.registerMainInterface(this)
    exitDelegate.onEnterMain()
    mainPresenter.refreshScreenConfig()
    val homeService = HTAliasRouter.getInstance().getService(IHomeService::class.java)
    if (homeService != null) {
      // Header views are added when a later colour config has color 1, and also immediately below
      // if the current value already has it.
      homeService.getColorConfigLiveData().observe(this) { colorConfig ->
        if (colorConfig?.color == 1) {
          homeService.addHeaderView(binding.mainBottomTab)
          homeService.addHeaderView(binding.mainLeftTab)
        }
      }
      val colorConfig = homeService.getColorConfigLiveData().value
      if (colorConfig?.color == 1) {
        homeService.addHeaderView(binding.mainBottomTab)
        homeService.addHeaderView(binding.mainLeftTab)
      }
      homeService.addHomeCallback(homeCallback)
      // Reports tab geometry to the home module: large screens use the left rail with vertical
      // position and height, other screens use the bottom bar with horizontal position and width.
      homeService.setTabLocationGetter(object : IMainBottomTabLocationGetter {
        override fun getTabWidth(index: Int): Int {
          val location = IntArray(2)
          val largeScreen = OStoreScreenAdapterUtil.isLargeScreenDp(this@BaseMainActivity)
          val tabView = if (largeScreen) {
            binding.mainLeftTab.getTabViewAt(index)
          } else {
            binding.mainBottomTab.getTabView(index)
          }
          tabView?.getLocationOnScreen(location)
          val width = tabView?.width ?: 0
          val height = tabView?.height ?: 0
          // On a large screen the rail's tab height is returned as the "width", matching the
          // vertical layout.
          return if (largeScreen) height else width
        }

        override fun getTabLeft(index: Int): Int {
          val location = IntArray(2)
          val largeScreen = OStoreScreenAdapterUtil.isLargeScreenDp(this@BaseMainActivity)
          val tabView = if (largeScreen) {
            binding.mainLeftTab.getTabViewAt(index)
          } else {
            binding.mainBottomTab.getTabView(index)
          }
          tabView?.getLocationOnScreen(location)
          // location[1] is the on-screen top for the rail, location[0] the left edge for the
          // bottom bar; a missing tab view yields 0.
          return if (largeScreen) location[1] else location[0]
        }

        fun isLeftTabShowing(activity: Activity): Boolean {
          return activity == this@BaseMainActivity && binding.mainLeftTab.visibility == View.VISIBLE
        }

        override fun isBottomTabVisible(context: Activity): Boolean {
          return context == this@BaseMainActivity && !isLeftTabShowing(context) &&
            binding.mainBottomTab.visibility == View.VISIBLE
        }

        override fun getBottomTabHeight(context: Activity): Int {
          // Returns 0 unless the bottom bar is visible on this activity and the left rail is not
          // showing.
          return if (isBottomTabVisible(context)) binding.mainBottomTab.height else 0
        }

        override fun getTabIndexByName(tabName: String): Int {
          return mainTabBarHelper?.getTabIndexByName(tabName) ?: -1
        }

        fun getLeftOffset(activity: Activity): Int {
          if (activity == this@BaseMainActivity) {
            return getLeftNavOffset()
          }
          return 0
        }

        override fun setCurrentTab(index: Int) {
          mainTabBarHelper?.selectTab(index)
        }
      })
    }
    // The service-page open state is passed to the content helper together with the current tab.
    HTAliasRouter.getInstance().getService(IRNServicePageService::class.java)?.queryPageState { open ->
      LogUtils.i(TAG, "getRouterConfigCacheAction addRnServiceOpenListener open: $open")
      mainTabContentHelper?.setRnServiceOpen(open, getCurrentTab())
    }
    // The start-up dialogs are set up in onCreate; showLoading may call this again later, which
    // the five-second check handles.
    initDialogManager()
    // The pop-up manager's page-created hook (rules request, pop-up preload); onSceneDismiss is its page-started one.
    MarketingPopupServiceUtil.getSceneChangeListener()?.onScenePause(this, homePath, buildHomeTabParams())
    refreshCommonConfig()
    lifecycleScope.launch(Dispatchers.IO) {
    }
    applyScreenLayout()
    registerLayoutListener()
    observeMessageCount()
    refreshMessageCountWithStrategy(MessageStrategy.HIGH_FREQUENCY)
  }

  override fun onCreateView(
    parent: View?,
    name: String,
    context: Context,
    attrs: AttributeSet
  ): View? {
    return super.onCreateView(parent, name, context, attrs)
  }

  override fun onDestroy() {
    // The layout listener is removed before the views are torn down, so adjustLeftMargin cannot
    // run on a destroyed layout.
    leftTabsLayoutListener?.let {
      binding.mainLeftTab.viewTreeObserver.removeOnGlobalLayoutListener(it)
      leftTabsLayoutListener = null
    }
    // Cancels any pending splash fallback so the runnable does not fire after destruction.
    stopSplashFallback()
    AnnounceDialogManagement.getInstance().reset()
    super.onDestroy()
    GlobalParams.RESERVE_EVENT_ID = ""
    SpUtil.putLongOnBackground("message_count_push", 0L)
    PopupManager.getInstance().dismissAll()
    paused = false
    needReset = true
    mainPresenter.detachView()
    UserCenterProxy.getInstance().removeListener(TAG)
    rxDisposable?.dispose()
    rxBusObservable?.unsubscribeOn(AndroidSchedulers.mainThread())
    rxBusObservable?.let { RxBus.get().unregister(RxBus.Event::class.java, it) }
    rxBusObservable = null
    rxDisposable = null
    actionBarHelper?.reset()
    FragmentUtils.clearCurrentFragment()
    exitDelegate.disposeAll()
    mLaunchDialogSchedule?.onFinish()
    homeUpGradeDialog?.clearUpgradeCache()
    mainTabBarHelper?.release()
    HTAliasRouter.getInstance().getService(IHomeService::class.java)?.removeHomeCallback(homeCallback)
    Glide.get(this).clearMemory()
    // 重置弹窗策略
    DialogControlManager.clear(DialogPageType.HOME.value)
    // The HOME dialog page is cleared and unpaused, so the next main screen starts with no
    // leftover dialogs and no pause.
    DialogControlManager.setPaused(DialogPageType.HOME.value, false)
    messageCountObserver?.let { messageService?.getMessageCountLiveData()?.removeObserver(it) }
    ImageOptReportManager.clearObservedUrls()
  }

  override fun onInitToolBar(
    appbar: AppBarLayout?,
    toolbar: COUIToolbar?
  ) {
    // Runs once the base class has a toolbar; it builds ActionBarHelper from the callbacks above
    // and hides the plain toolbar and title in favour of the search layout.
    val mainBinding = actionBarView?.dataBinding
    if (mainBinding != null) {
      val title = mainTabBarHelper?.getTabTitle(getCurrentTab()) ?: ""

      val entity = MainActionBarEntity(
        title,
        toolBarHeightCallback,
        toolBarInitedCallback,
        messageViewClickCallback,
        mainSearchLayoutClickCallback,
        hotWordForegroundClickCallback,
        quickSearchClickCallback,
        cartCountViewClickCallback
      )
      actionBarHelper = ActionBarHelper(
        this, actionBarView!!
      )
      actionBarHelper?.bindEntity(entity)
      mainBinding.idMainTitle.visibility = View.GONE
      if (title.isNotEmpty()) {
        mainBinding.tb.title = title
      }
      mainBinding.tb.visibility = View.GONE
      mainBinding.tb.setBackgroundColor(Color.TRANSPARENT)
      mainBinding.root.setBackgroundColor(Color.TRANSPARENT)
      mainBinding.baseToolbarLayout.setBackgroundColor(
        Color.TRANSPARENT
      )
      // The measured height is handed on immediately, which only has a useful value if the toolbar
      // has already been measured.
      entity.toolBarHeightCallback?.invoke(mainBinding.tb.measuredHeight)
      mainBinding.mainSearchLayout.visibility = View.VISIBLE
      mainBinding.bottomLine.visibility = View.GONE
      // This triggers tab layout and intent handling, so the first intent is handled only after
      // the action bar exists.
      entity.toolBarInitedCallback?.invoke()

      // Places the search layout after the left rail's offset when the rail is visible.
      actionBarHelper?.updateSearchLayout(getLeftNavOffset(), binding?.mainLeftTab?.visibility == View.VISIBLE)
    }
  }

  override fun onKeyDown(
    keyCode: Int,
    event: KeyEvent
  ): Boolean {
    LogUtils.d("BackPressed", "onKeyDown keyCode: " + keyCode + "....")

    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (Build.VERSION.SDK_INT < 36) { // 36: Android 16 (BAKLAVA), newer than this SDK
        exit()
      }
      // Back is never passed on to the base class: below API 36 it goes through exit(), otherwise
      // only the OnBackInvokedCallback handles it.
      return false
    }

    return super.onKeyDown(keyCode, event)
  }

  override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)
    LogUtils.d(TAG, "onNewIntent: 深度链接跳转")
    handleIntent(intent)
  }

  override fun onPause() {
    super.onPause()
    val orientation = if (Build.VERSION.SDK_INT >= 24) {
      isInMultiWindowMode
    } else {
      false
    }
    // Fold devices in split window, or any multi-window mode on API 24 and up, count as
    // multi-window.
    val isMutWindow = (DisplayUtil.isFoldDevice() && DisplayUtil.isRealSpitWindow()) || orientation
    LogUtils.d(TAG, "onPause----$isMutWindow")
    AnnounceDialogManagement.getInstance().pauseAnnounce()
    if (!isMutWindow) {
      actionBarHelper?.hideSearch()
      paused = true
      DialogControlManager.setPaused(DialogPageType.HOME.value, true)
    } else {
      // In multi-window the very first pause is ignored, so the search bar and dialogs are not
      // paused by it; later pauses pause them.
      if (!firstPause) {
        LogUtils.d(TAG, "onPause---isFoldDevice：")
        actionBarHelper?.hideSearch()
        paused = true
        DialogControlManager.setPaused(DialogPageType.HOME.value, true)
      }
    }
    firstPause = false
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // The result goes to PermissionUtil, the upgrade and message dialogs, then every attached
    // fragment.
    PermissionUtil.onRequestPermissionsResult(
      this, requestCode, permissions, grantResults
    )
    homeUpGradeDialog?.handlePermissionsResult(requestCode, permissions, grantResults)
    messageDialog?.onPermissionResult(requestCode, permissions, grantResults)
    val fragmentList = supportFragmentManager.fragments
    for (fragment in fragmentList) {
      fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
  }

  /**
   * Called after a successful silent login; failure logs the statistics user out and still adds
   * the announce dialogs.
   */
  fun fetchOpenAvatar() {
    RetrofitManager.getInstance().create(AdApiService::class.java)
      .openAvatar
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : HttpResultSubscriber<UserInfo>() {
        override fun onFailure(e: Throwable) {
          // Keeps the base subscriber's failure handling before logging out and adding the
          // dialogs.
          super.onFailure(e)
          StatisticsUtil.logout()
          addAnnounceDialog()
        }

        override fun onSuccess(userInfo: UserInfo) {
          if (!TextUtils.isEmpty(userInfo.oid)) {
            StatisticsUtil.login(userInfo.oid)
            CacheUserSsoid.ssoId = userInfo.oid
            addAnnounceDialog()
          }
        }
      })
  }

  /**
   * Holds only a weak reference, so a pending fallback does not keep a destroyed activity alive,
   * and it skips cleanup once the activity is finishing or destroyed.
   */
  private class SplashFallbackRunnable(private val activityRef: WeakReference<BaseMainActivity>) : Runnable {
    override fun run() {
      val activity = activityRef.get()
      if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
        LogUtils.i(TAG, "SplashFallbackRunnable - 兜底机制触发，强制清理开屏")
        activity.forceCleanupSplash()
      } else {
        LogUtils.i("SplashFallbackRunnable", "Activity已销毁或正在销毁，跳过兜底清理")
      }
    }
  }

  /**
   * Applies the network tab configuration, then reloads the tab data.
   */
  override fun showBottomNavigation(bottomNavigationNetBean: BottomNavigationNetBean?) {
    mainTabBarHelper?.applyNetConfig(bottomNavigationNetBean)
    mainPresenter.loadTabData()
  }

  override fun refreshTopBar() {
    requestTopBarData()
  }

  /**
   * Falls back to tab 0 before the tab bar helper exists.
   */
  override fun getCurrentTab(): Int {
    return mainTabBarHelper?.getSelectedIndex() ?: 0
  }

  /**
   * Same as doLogin: the home service refreshes the last fragment with the JS callback.
   */
  override fun onJsCallResult(
    jsCallback: JavaCallJs,
    isRefresh: Boolean
  ) {
    val homeService = HTAliasRouter.getInstance().getService(IHomeService::class.java)
    if (homeService != null) {
      homeService.refreshData(FragmentUtils.getLastFragment(), jsCallback, isRefresh)
    }
  }

  override fun getModuleName(): String {
    return "首页"
  }

  override val needTransparentAnim: Boolean
    get() = false

  override fun onCreateActivityFragment() {
  }

  @SuppressLint("MissingSuperCall")
  override fun onSaveInstanceState(outState: Bundle) {
  }

  override fun onResume() {
    super.onResume()
    LogUtils.d(TAG, "onResume")
    mIsCurrentResumed = true
    mainPresenter.refreshCartCount()
    // Hot words are loaded when no action bar exists yet or when quick search is on screen.
    if (actionBarHelper == null || actionBarHelper?.isQuickSearchShowing() == true) {
      mainPresenter.loadHotWords()
    }
    actionBarHelper?.showSearch()
    refreshMessageCountWithStrategy(
      MessageStrategy.LOW_FREQUENCY
    )
    loginDelegate?.registerLoginCallback()
    HTAliasRouter.getInstance().getService(IStoreUserService::class.java)?.isLoginCached()
    LogUtils.d(TAG, "onResume, mIsPause:$paused")
    // Only a pause recorded by onPause unpauses the HOME dialog page.
    if (paused) {
      LogUtils.d(TAG, "onResume, setPagePauseShow.")
      DialogControlManager.setPaused(DialogPageType.HOME.value, false)
    }
    paused = false
    resumed = true
    clearPendingAnimations()
    AnnounceDialogManagement.getInstance().resumeAnnounce()
    notifyMarketingResume(mainTabBarHelper?.getSelectedIndex().toString())
  }

  /**
   * Each start cleans up earlier update state, starts the update flow and reports the selected tab
   * through notifyMarketingStart.
   */
  override fun onStart() {
    super.onStart()
    LogUtils.d(TAG, "onStart")
    RNUpdateHelper.cleanUp()
    doingRNDownLoad()
    notifyMarketingStart(mainTabBarHelper?.getSelectedIndex().toString())
  }

  /**
   * Clears the resumed flag used by showAnnounce and reports the selected tab through
   * notifyMarketingStopped.
   */
  override fun onStop() {
    super.onStop()
    LogUtils.d(TAG, "onStop")
    mIsCurrentResumed = false
    LogUtils.i(TAG, "FourthDialog onStop() mIsCurrentResumed is false  ")
    notifyMarketingStopped(mainTabBarHelper?.getSelectedIndex().toString())
  }

  override fun onTopResumedActivityChanged(isTopResumedActivity: Boolean) {
    super.onTopResumedActivityChanged(isTopResumedActivity)
    LogUtils.d(TAG, "onTopResumedActivityChanged，isTopResumedActivity:$isTopResumedActivity")
  }
}
