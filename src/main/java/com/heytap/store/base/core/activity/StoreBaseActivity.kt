/*
 * Base activity that pairs a view model with a data-binding layout and a switchable state overlay
 * for loading, empty, error, network-error and content views. onCreate builds each page in a fixed
 * order: transition, status bar tint, network listener, base container layout, optional action
 * bar, the subclass layout with the view model bound as data, and a full-size fragment container.
 * It then shows either the loading state or the content before onCreateActivityFragment runs.
 * Every state-view call goes to one StateViewHelper, which bindStateLayout configures. The network
 * observer funnels connect events into the netWorkChangeStatus hooks, and BackViewHelper drives
 * the back view and can intercept finish.
 */
package com.heytap.store.base.core.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.garberex.appcompat.toolbar.COUIToolbar
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.google.android.material.appbar.AppBarLayout
import com.heytap.store.base.core.BR
import com.heytap.store.base.core.R
import com.heytap.store.base.core.callback.CallBack
import com.heytap.store.base.core.callback.JumpFromOutSideCall
import com.heytap.store.base.core.dpback.BackViewHelper
import com.heytap.store.base.core.navigation.SystemUiHelper
import com.heytap.store.base.core.state.IStateViewHelper
import com.heytap.store.base.core.state.StateViewHelper
import com.heytap.store.base.core.state.StateViewService
import com.heytap.store.base.core.util.ColorUtil
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.postDelayed
import com.heytap.store.base.core.util.permission.PermissionDialog
import com.heytap.store.base.core.view.BaseActionBar
import com.heytap.store.base.widget.state.data.StateEmptyBean
import com.heytap.store.base.widget.state.data.StateErrorBean
import com.heytap.store.base.widget.state.data.StateLoadBean
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.mvvm.ViewModelActivity
import com.heytap.store.platform.tools.NetworkUtils
import com.heytap.store.platform.tools.OnNetworkStatusChangedListener
import com.heytap.store.platform.tools.SimpleNetworkInfo
import com.readystatesoftware.systembartint.SystemBarTintManager
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Subclasses choose the layout, the app bar and the loading-view behaviour through the abstract
 * members; T is the binding type produced by inflating getLayoutId().
 */
abstract class StoreBaseActivity<VM : BaseViewModel, T : ViewDataBinding> : ViewModelActivity<VM>(), CallBack, JumpFromOutSideCall, IStateViewHelper,
    DefaultHardwareBackBtnHandler {
    /**
     * Single delegate behind every IStateViewHelper method here; it is given a layout only through
     * bindStateLayout, which onCreate calls only when getNeedLoadingView() is true.
     */
    private val stateViewHelper = StateViewHelper()
    /**
     * Last info delivered to networkObserver's onConnected; null until the first connect event,
     * and a disconnect does not clear it.
     */
    protected var simpleNetworkInfo: SimpleNetworkInfo? = null
    /**
     * The activity_root_layout view of the base layout; it receives the subclass layout first and
     * the fragment container after it.
     */
    private var activityContainer: ViewGroup? = null
    /**
     * Set on the first window focus gain, so the back view is shown at most once per instance.
     */
    private var isShowReturnView = false    //识别当前页面是否显示左侧箭头
    private var isBackClose: String? = null  //启动参数isBackClose，默认为null
    /**
     * Reported by isActivityStartForOutsideCall().
     */
    private var isStartFromOutSide = false
    /**
     * Wall-clock millis stamped in onCreate before super.onCreate; onDestroy subtracts it, so
     * entering at 1000 and destroying at 6000 gives a pageStayTime of 5000.
     */
    var enterTime: Long = 0
    var pageLoadTime: Long = 0
    var pageStayTime: Long = 0
    /**
     * Created in onCreate after super.onCreate and handed to SystemUiHelper to tint the status
     * bar.
     */
    var mSystemBarTintManager: SystemBarTintManager? = null
    /**
     * Stays null unless getNeedAppBar() is true and construction succeeds; the toolbar getters
     * then return null.
     */
    var actionBarView: BaseActionBar? = null
    /**
     * Switched to "leave" in onDestroy.
     */
    var pageViewType = "enter"

    //默认由当前Activity实现状态页面展示，若不需要，则在onCreateActivityFragment()中添加Fragment，并返回false即可
    abstract fun getNeedLoadingView(): Boolean

    /**
     * When true, onCreate builds a BaseActionBar and passes its app bar and toolbar to
     * onInitToolBar.
     */
    abstract fun getNeedAppBar(): Boolean

    /**
     * Runs as the last step of onCreate, after the state layout is bound and loading or content is
     * shown.
     */
    abstract fun onCreateActivityFragment()

    /**
     * Inflated into activityContainer through data binding; if that throws, the same layout is
     * inflated again as plain views.
     */
    @LayoutRes
    abstract fun getLayoutId(): Int

    //加载页背景色资源id
    open var loadingBgColorResourceId: Int? = null

    //加载页背景是否透明
    open var loadingIsBgTransparent: Boolean = false

    /**
     * Passed unchanged to bindStateLayout; -1 is the value used when a subclass does not override
     * it.
     */
    open var stateBgColor: Int = -1

    /**
     * When set, onCreate looks up this id inside activityContainer and uses that view as the state
     * layout, and it also makes isCustomLayout true.
     */
    open val contentLayoutId: Int? = null

    /**
     * Passed to bindStateLayout as the scene.
     */
    open val scene: String = "";

    /**
     * Handler for taps on state views; if still null when onCreate runs, the default from
     * getDefaultStateClickAction is installed.
     */
    open var mStateClickAction: ((String, String) -> Unit)? = null

    // 是否将stateView 填充满全屏并显示在中心位置
    open val isStateViewFullScreenCenter: Boolean = false

    /**
     * Ignores type and content: it shows loading at once and calls reload() 500 ms later.
     */
    private fun getDefaultStateClickAction(): ((String, String) -> Unit) = { type, content ->
        showLoadingView()
        postDelayed(500) {
            reload()
        }
    }

    /**
     * Assigned in onCreate; when binding inflation throws it stays uninitialized, and reading a
     * lateinit before assignment throws.
     */
    lateinit var binding: T
    /**
     * Read once per instance from SpUtil under need_transparent_anim, defaulting to true; it gates
     * the slide transitions in onCreate and finish.
     */
    open val needTransparentAnim = SpUtil.getBoolean("need_transparent_anim", true)

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        //侧边移动
        if (needTransparentAnim) {
            // Replaces the enter transition for this activity with the slide pair.
            overridePendingTransition(
                com.support.appcompat.R.anim.coui_open_slide_enter,
                R.anim.store_open_slide_exit
            )
        }
        enterTime = System.currentTimeMillis()
        super.onCreate(savedInstanceState)
        // Only sets window flags and visibility bits, so it does not need the tint manager created
        // below.
        setStatusBarTint(this)
        //注册网络监听
        NetworkUtils.registerNetworkStatusChangedListener(networkObserver)
        mSystemBarTintManager = SystemBarTintManager(this)
        // isBackClose stays null when the extra is absent.
        intent?.run {
            isBackClose = getStringExtra("isBackClose")
        }
        //判断是否从外部跳转进入
        isJumpFromOutside(null)

        // Decor background and status bar tint both use oui_color_bg_withcard, so the bars match
        // the page background.
        this@StoreBaseActivity.window.decorView?.setBackgroundColor(ContextCompat.getColor(this@StoreBaseActivity, R.color.oui_color_bg_withcard))
        SystemUiHelper.setStatusBarWebView(this@StoreBaseActivity, mSystemBarTintManager, 1.0f, ColorUtil.colorIntToString(this@StoreBaseActivity, R.color.oui_color_bg_withcard))
        // Must come before the findViewById lookup of activity_root_layout below.
        setContentView(R.layout.pf_core_base_activity_layout)
        if (getNeedAppBar())
            // Any exception while building the action bar is swallowed, which can leave
            // actionBarView null or partly set up.
            try {
                actionBarView = BaseActionBar(this)
                actionBarView?.dataBinding?.root?.setBackgroundColor(ContextCompat.getColor(this@StoreBaseActivity, R.color.oui_color_bg_withcard))
                actionBarView?.init {
                    //子类初始化适配之类的操作，需要在当前方法以后
                    onInitToolBar(getAppBar(), getToolbar())
                }
            } catch (e: Exception) { }
        activityContainer = findViewById(R.id.activity_root_layout)
        try {
            // attachToRoot is true, so the inflated layout is added to activityContainer directly.
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(this), getLayoutId(), activityContainer, true
            )
            // Exposes the view model to the layout under the data variable.
            binding?.setVariable(BR.data, viewModel)
        } catch (e: Exception) {
            // Fallback for layouts without data binding; the views still appear, but binding is
            // not assigned.
            LayoutInflater.from(this).inflate(getLayoutId(), activityContainer, true)
        }
        // Inflated with a null parent, so the layout params are supplied explicitly when it is
        // added.
        val rootView: ViewGroup =
            LayoutInflater.from(this)
                .inflate(R.layout.pf_core_fragment_container, null) as ViewGroup
        // Added after the subclass layout, so it is the last child of activityContainer.
        activityContainer?.addView(
            rootView,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        )

        //优先使用自定义布局控制状态布局
        if (getNeedLoadingView()) {
            //判断是否用指定布局控制状态布局
            val stateLayout: ViewGroup? = if (contentLayoutId != null) {
                // If contentLayoutId is set but not found, rootView becomes the state layout while
                // isCustomLayout is still passed as true.
                activityContainer?.findViewById<ViewGroup>(contentLayoutId!!) ?: rootView
            } else {
                rootView
            }

            // A value a subclass assigned before this point takes precedence over the default.
            if (mStateClickAction == null) {
                mStateClickAction = getDefaultStateClickAction()
            }

            bindStateLayout(stateLayout, scene, stateBgColor, mStateClickAction, contentLayoutId != null, isStateViewFullScreenCenter)
            // Pages start in the loading state; subclasses switch to content or another state when
            // their data arrives.
            showLoadingView()
        } else {
            // Without a loading view, content is shown at once and no state layout is bound.
            showActivityContentView()
        }
        onCreateActivityFragment()
    }
    /**
     * 初始化ToolBar
     *
     * @param appBar
     * @param toolbar
     */
    protected open fun onInitToolBar(appBar: AppBarLayout?, toolbar: COUIToolbar?) {
        // Implement in subclass.
    }
    open fun getAppBar(): AppBarLayout? {
        // Null when there is no action bar or its root is not an AppBarLayout.
        return actionBarView?.dataBinding?.root as? AppBarLayout?
    }
    open fun getToolbar(): COUIToolbar? {
        return actionBarView?.dataBinding?.tb
    }

    //网络连接后回调
    open fun netWorkChangeStatus() {}
    /**
     * A null info, or one that is not available, is ignored. Only then does the no-argument hook
     * run.
     */
    protected open fun netWorkChangeStatus(action: SimpleNetworkInfo?) {
        if (action != null && action.isAvailable) {
            netWorkChangeStatus()
        }
    }

    override fun onConfigurationChanged(config: Configuration) {
        super.onConfigurationChanged(config)

        // 更新标准屏幕高度（重新计算全屏高度），因为横竖屏高度差可能会非常大，如果不更新，有可能出现跳屏
        DisplayUtil.updateFullScreenHeightByConfigChange(0)
    }

    /**
     * @param scrollY 滑动区域
     */
    open fun startScaleRange(scrollY: Float) {
        // Returns early when either the app bar or the toolbar is missing.
        if (getAppBar() == null || getToolbar() == null) {
            return
        }
        val totalHeight = getAppBar()?.measuredHeight
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Lets PermissionDialog react after the superclass handles the result.
        PermissionDialog.onRequestPermissionsResult(this)
    }



    /**
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the window's navigationBarColor to take
     * effect.
     */
    private fun setNavBarColor(window: Window, @ColorInt navColor: Int) {
        //设置导航栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.navigationBarColor = navColor
    }


    /**
     * 设置是否白天模式
     *
     * @param window
     * @param isLightMode
     */
    private fun setStatusBarLightMode(
        window: Window,
        isLightMode: Boolean
    ) {
        // The light status bar flag exists from API 23; below that the method changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            //android6.0以后可以对状态栏文字颜色和图标进行修改
            var systemVisibility = decorView.systemUiVisibility
            // Only the light status bar bit is set or cleared; every other visibility bit is kept.
            systemVisibility = if (isLightMode) {
                systemVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                systemVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
            decorView.systemUiVisibility = systemVisibility
        }
    }

    override fun finish() {
        // When BackViewHelper intercepts, finish returns without finishing and without a
        // transition.
        val isIntercept: Boolean = BackViewHelper.getInstance().backIntercept()
        if (isIntercept) {
            return
        }
        // Keeps super.finish and the exit transition from running a second time once the activity
        // is already finishing.
        if (!isFinishing) {
            super.finish()
            if (needTransparentAnim)
                overridePendingTransition(R.anim.store_close_slide_enter, com.support.appcompat.R.anim.coui_close_slide_exit)
        }
    }

    /**
     * 获取ColorOS版本
     *
     * @return
     */
    open val colorOSVersion: Int
        get() {
            // Stays 0 when the reflective lookup or the cast fails.
            var version = 0
            try {
                // Reflective call of the static getColorOSVERSION on ColorBuild; a missing class
                // or method, or a non-Int result, is logged and yields 0.
                val clazz = Class.forName("com.color.os.ColorBuild")
                val m = clazz.getDeclaredMethod("getColorOSVERSION")
                version = m.invoke(clazz) as Int
            } catch (e: Exception) {
                Log.e("RomVersionUtil", "getRomVersionCode failed. error = " + e.message)
            }
            return version
        }

    override fun isJumpFromOutside(intent: Intent?) {
    }

    override fun showErrorStateView(exception: Exception) {
        stateViewHelper.showErrorStateView(exception)
    }

    /**
     * Returns the back deep link kept by BackViewHelper.
     */
    override fun getJumpUrl(): String? {
        return BackViewHelper.getBackAPPDeepLink()
    }

    open fun onBackWidthNewIntent(intent: Intent) {}

    override fun isActivityStartForOutsideCall(): Boolean {
        return isStartFromOutSide
    }

    override fun invokeDefaultOnBackPressed() {
        // Called by the React Native back handling; it skips this class's onBackPressed override
        // and runs the superclass back behaviour.
        super.onBackPressed()
    }

    override fun onBackPressed() {
        try {
            // Back is routed through finish, so BackViewHelper interception and the exit
            // transition apply to it.
            finish()
        } catch (e: Exception) {
            finish()
        }
    }

    override fun showLoadingView() {
        stateViewHelper.showLoadingView()
    }

    override fun updateLoadRes(stateLoadBean: StateLoadBean) {
        stateViewHelper.updateLoadRes(stateLoadBean)
    }

    override fun showLoadView(loadBean: StateLoadBean?) {
        stateViewHelper.showLoadView(loadBean)
    }

    override fun hideLoadingView() {
        stateViewHelper.hideLoadingView()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Every subclass gets actionbar_menu_icon unless it overrides this; returning true
        // displays the menu.
        menuInflater.inflate(R.menu.actionbar_menu_icon, menu)
        return true
    }


    @SensorsDataInstrumented
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item is handled as back, but processing still continues to the superclass and
        // tracking.
        if (item.itemId == android.R.id.home) {
            onBackPressed()

        }
        val result = super.onOptionsItemSelected(item)
        // Records the menu tap for analytics after the superclass result is taken.
        SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        return result
    }

    override fun onDestroy() {
        pageViewType = "leave"
        pageStayTime = System.currentTimeMillis() - enterTime
        //注销网络监听
        NetworkUtils.unregisterNetworkStatusChangedListener(networkObserver)
        // Releases whatever BackViewHelper holds for this activity.
        BackViewHelper.clear(this@StoreBaseActivity)
        super.onDestroy()
    }

    fun showActivityContentView() {
        // Hides loading only when the page uses a state layout, then shows content.
        if (getNeedLoadingView()) {
            hideLoadingView()
        }
        showContentView()
    }

    override fun getResources(): Resources {
        // Every resource lookup for this activity goes through StoreResources.
        return StoreResources.getCustomResources(super.getResources())
    }


    override fun showNetWorkErrorView() = stateViewHelper.showNetWorkErrorView()

    override fun showEmptyView() = stateViewHelper.showEmptyView()

    override fun showErrorView() = stateViewHelper.showErrorView()

    override fun reload() {
        // The super<CallBack> qualifier selects CallBack's implementation of reload.
        super<CallBack>.reload()
    }

    /**
     * Registered in onCreate and removed in onDestroy; as a single val, both calls get the same
     * instance. Disconnect events are ignored.
     */
    val networkObserver: OnNetworkStatusChangedListener = object : OnNetworkStatusChangedListener {
        override fun onDisconnected() {}
        override fun onConnected(networkInfo: SimpleNetworkInfo?) {
            simpleNetworkInfo = networkInfo
            netWorkChangeStatus(simpleNetworkInfo)
        }
    }


    open fun getToolbarTitle1(): TextView? {
        return actionBarView?.dataBinding?.webBrowerBackTitel
    }

    open fun getToolbarTitle(): TextView? {
        return actionBarView?.titleDataBinding?.root as? TextView?
    }

    /**
     * On API 23+ only the light status bar flag is added; below that, the light navigation bar
     * flag is added when the reflected version is at least 6. API 22 with version 6 gets the
     * navigation flag, and API 22 with version 0 gets nothing.
     */
    open fun setStatusBarTint(activity: Activity) {
        //取小feature版本号
        val minor = colorOSVersion
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            val decor = activity.window.decorView as ViewGroup
            decor.systemUiVisibility = decor.systemUiVisibility.or(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        } else if (minor >= 6) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            val decor = activity.window.decorView as ViewGroup
            decor.systemUiVisibility = decor.systemUiVisibility.or(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
        }
    }

    /**
     * Starts from layout-fullscreen alone and, only in immersive mode, adds the light status bar
     * on API 23+ and the light navigation bar on API 26+. Assigning the result replaces every
     * previous visibility flag.
     */
    open fun initSystemUI() {
        val isImmersiveModeEnabled = !COUIDarkModeUtil.b(this)
        val decorView = window.decorView
        var newUiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        if (isImmersiveModeEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                newUiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                newUiOptions = newUiOptions or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
        }
        decorView.systemUiVisibility = newUiOptions
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The back view is shown on the first focus gain only; later focus changes skip it.
        if (hasFocus && !this.isShowReturnView) {
            BackViewHelper().showBackView(this)
            this.isShowReturnView = true
        }
    }

    override fun showEmptyView(emptyBean: StateEmptyBean?) = stateViewHelper.showEmptyView(emptyBean)


    override fun updateEmptyRes(emptyBean: StateEmptyBean) = stateViewHelper.updateEmptyRes(emptyBean)

    override fun showNetWorkErrorView(netErrorBean: StateErrorBean?) = stateViewHelper.showNetWorkErrorView(netErrorBean)

    override fun showErrorView(errorBean: StateErrorBean?) = stateViewHelper.showErrorView(errorBean)

    override fun showContentView() = stateViewHelper.showContentView()

    override fun bindStateLayout(stateLayout: ViewGroup?,
                                 scene: String?,
                                 stateBgColor: Int?,
                                 stateClickAction: ((type: String, content: String) -> Unit)?,
                                 isCustomLayout: Boolean,
                                 isFullScreenCenter: Boolean) {
        // Called from onCreate only when getNeedLoadingView() is true, with the layout, colour and
        // click handler chosen there.
        stateViewHelper.bindStateLayout(stateLayout, scene, stateBgColor, stateClickAction, isCustomLayout, isFullScreenCenter)
    }

    override fun showStateLayout() = stateViewHelper.showStateLayout()

    override fun hideStateLayout() = stateViewHelper.hideStateLayout()

    override fun addCreator(stateViewKey: String, stateViewService: StateViewService) = stateViewHelper.addCreator(stateViewKey, stateViewService)

    override fun showStateView(stateViewKey: String) = stateViewHelper.showStateView(stateViewKey)

    override fun hideStateView(stateViewKey: String) = stateViewHelper.hideStateView(stateViewKey)

    override fun containsStateView(stateViewKey: String): Boolean = stateViewHelper.containsStateView(stateViewKey)

    override fun containsNoneStateView(): Boolean = stateViewHelper.containsNoneStateView()

    override fun addLoadingViewCreator(stateViewService: StateViewService) = stateViewHelper.addLoadingViewCreator(stateViewService)

    override fun addEmptyViewCreator(stateViewService: StateViewService) = stateViewHelper.addEmptyViewCreator(stateViewService)

    override fun addErrorViewCreator(stateViewService: StateViewService) = stateViewHelper.addErrorViewCreator(stateViewService)

    override fun addNetworkErrorViewCreator(stateViewService: StateViewService) = stateViewHelper.addNetworkErrorViewCreator(stateViewService)

    /**
     * 判断是否需要onResume匹配DeepLink
     * @return Boolean
     */
    protected open fun isOnResumeMatchDeepLink(): Boolean = true
}
