/*
 * Acts as the host app's single entry point to the community features. init builds the Retrofit
 * and OkHttp stack and hands it to initCache, and can also start the router, image, account and
 * statistics components. It then keeps a per-install device id in preferences, registers the
 * loading-state view delegates and the logger, and starts Koin with modules gathered from router
 * services before marking itself ready. The other functions create the home and circle fragments
 * and open pages by URL or route. They also forward commands to a HomeContentFragment when one is
 * passed, and switch the network environment.
 */
package com.oppo.community.discovery

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.heytap.nearx.uikit.NearManager
import com.heytap.store.apm.Net.stetho.NetworkListener
import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.platform.applike.launch.AppLikeManager
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.track.SAStatisticsConfig
import com.heytap.store.platform.track.StatisticsConfig
import com.heytap.store.platform.trackdomestic.SAStatistics
import com.heytap.store.usercenter.UserCenterConfig
import com.heytap.store.usercenter.UserCenterSDK
import com.oppo.community.core.common.loadingview.LoadingStateView
import com.oppo.community.core.common.network.initCache
import com.oppo.community.core.common.network.interceptor.CommonParamsInterceptor
import com.oppo.community.core.common.network.interceptor.addDomainsInterceptor
import com.oppo.community.core.common.utils.initLogger
import com.oppo.community.core.common.utils.log
import com.oppo.community.core.common.utils.tagOf
import com.oppo.community.core.service.R
import com.oppo.community.core.service.constant.CommunityEnv
import com.oppo.community.core.service.constant.getBaseUrl
import com.oppo.community.core.service.constant.getDomainMap
import com.oppo.community.core.service.constant.switchCommunityEnv
import com.oppo.community.core.service.delegate.EmptyViewDelegate
import com.oppo.community.core.service.delegate.ErrorViewDelegate
import com.oppo.community.core.service.delegate.LoadingViewDelegate
import com.oppo.community.core.service.delegate.NoNetViewDelegate
import com.oppo.community.core.service.delegate.SkeletonLoadingViewDelegate
import com.oppo.community.core.service.delegate.SysErrorViewDelegate
import com.oppo.community.core.service.delegate.ToolbarViewDelegate
import com.oppo.community.core.service.interceptor.AuthInterceptor
import com.oppo.community.core.service.interceptor.addUploadTimeoutInterceptor
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.router.CommunityARouter
import com.oppo.community.core.service.services.CircleService
import com.oppo.community.core.service.services.HomeService
import com.oppo.community.core.service.services.MsgNotifyService
import com.oppo.community.core.service.services.PostService
import com.oppo.community.core.service.services.TopicService
import com.oppo.community.core.service.services.UserCenterService
import com.oppo.community.feature.home.ui.circle.CircleFragment
import com.oppo.community.feature.home.ui.home.HomeContentFragment
import com.oppo.community.feature.home.util.ObtainConfigUtil
import com.oppo.community.feature.msgnotify.ui.MsgNotifyActivity
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import java.net.Proxy
import java.util.UUID
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 社区SDK入口 — 初始化社区SDK，提供Fragment/跳转等外部可调用接口
 */
object CommunitySdk {

    /**
     * This flag is set to true only at the very end of init, so an exception thrown partway
     * through leaves it false.
     */
    private var initialized = false

    // ================== 初始化 ==================

    var isInitialized: Boolean
        get() = initialized
        set(value) {
            // Because the setter writes the flag directly, isSdkReady can report true even if init
            // never ran.
            initialized = value
        }

    /**
     * 社区SDK初始化
     *
     * @param context        应用上下文
     * @param initAppComponents 为true时，sdk同步初始化路由、图片加载、账号、统计等应用组件；为false时只初始化网络、日志和Koin。
     */
    fun init(
        context: Application,
        initAppComponents: Boolean = false
    ) {
        val builder = Retrofit.Builder()

        // The base URL is read once here, so after setEnvironment the network stack only follows
        // the new environment if init runs again.
        builder.baseUrl(getBaseUrl())
        val httpBuilder = OkHttpClient.Builder()
        //注册域名相关拦截器
        httpBuilder.addDomainsInterceptor(getDomainMap().toMutableMap())
        // OkHttp runs application interceptors in the order they are added. So AuthInterceptor
        // acts first, then CommonParamsInterceptor, and Chucker records the request with both of
        // their changes applied.
        httpBuilder.eventListenerFactory(NetworkListener.createFactory())
            .addInterceptor(AuthInterceptor())
            .addInterceptor(CommonParamsInterceptor())
            .addInterceptor(
                ChuckerInterceptor.Builder(context).build()
            ).apply {
                addUploadTimeoutInterceptor()
                // With ALLOW_PROXY on, proxy(null) leaves the choice to the system proxy selector.
                // With it off, NO_PROXY forces direct connections that ignore any device proxy.
                if (UrlConfig.ALLOW_PROXY) {
                    proxy(null)
                } else {
                    proxy(Proxy.NO_PROXY)
                }
                if (UrlConfig.ALLOW_PROXY) {
                    try {
                        val sslUtilClazz = Class.forName("com.store.tool.util.SSLUtil")
                        val socketMethod =
                            sslUtilClazz.getMethod("getNoSSLSocketFactory")
                        val trustManagerMethod =
                            sslUtilClazz.getMethod("getNoTrustManager")
                        val sslSocketFactory =
                            socketMethod.invoke(null) as SSLSocketFactory
                        val x509TrustManager =
                            trustManagerMethod.invoke(null) as X509TrustManager
                        sslSocketFactory(sslSocketFactory, x509TrustManager)
                    } catch (e: Exception) {
                    }
                }
            }.build().let {
                // The finished OkHttpClient becomes the transport for every service Retrofit
                // creates.
                builder.client(it)
            }
        builder
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().let {
                // initCache receives the Retrofit instance only after its Gson converter and
                // RxJava2 call adapter are in place.
                initCache(it)
            }

        // When this is false, none of the router, AppLike, image, account or statistics setup
        // happens here and is left to the host. buildModuleList still asks the router for
        // services, though.
        if (initAppComponents) {
            NearManager.initDefault(context)
            // WebP loading is on unless the webp_switch preference has been stored as false.
            ImageLoader.init(context, SpUtil.getBoolean("webp_switch", true), R.drawable.ic_base_feed_placeholder_one)
            // The router is initialized before AppLikeManager runs, so components that register
            // aliases in onCreate find it ready.
            HTAliasRouter.init(context)
            // init is called before onCreate, so components are loaded before their onCreate
            // callbacks run.
            AppLikeManager.getInstance().init(context)
            AppLikeManager.getInstance().onCreate()
            // The user center always gets the release environment, whatever setEnvironment has
            // selected.
            val strategy = UserCenterConfig.Builder()
                .env(UserCenterConfig.ENV.ENV_RELEASE.ordinal)
                .build()
            UserCenterSDK.getInstance().initialize(context, strategy)
            ReportManager.initStatistics(context)
            // The privacy flag is written as true in the background on every init that includes
            // app components.
            SpUtil.putBooleanOnBackground("privacy_statu", true)
            GlobalParams.initGlobalParams()
            DeviceInfoUtil.initDeviceInfo(context, true)
            AccountHelper.getInstance().checkLogin(false, null)
        }


        // The device id is created only once. If the stored value is blank, which includes the
        // empty default when the key is absent, a new random UUID is saved in the background. Any
        // existing id is kept.
        val duid = SpUtil.getString("community_duid", "")
        if (duid.isBlank()) {
            val uuid = UUID.randomUUID().toString()
            SpUtil.putStringOnBackground("community_duid", uuid)
        }
        // The lambda runs with the pool initializer as its receiver, which lets
        // registerViewDelegates add every state view to it.
        LoadingStateView.setViewDelegatePool { registerViewDelegates(this) }

        initLogger(false)

        // 初始化Koin，加载所有组件的模块
        startKoin {
            androidContext(context)
            // Modules come from services that HTAliasRouter resolves at this moment. Any service
            // that is not registered yet adds no modules.
            modules(buildModuleList())
        }
        // Readiness is flagged only after Koin has started. Koin throws if it is already started,
        // so a second init call fails before this line.
        initialized = true
    }

    /**
     * This reads the same flag as isInitialized.
     */
    fun isSdkReady(): Boolean = initialized

    // ================== 页面获取 ==================

    /**
     * 获取首页Fragment
     */
    fun getHomeFragment(): Fragment {
        // A new fragment instance is returned on every call, so the caller owns it and is
        // responsible for keeping it.
        return HomeContentFragment.newInstance()
    }

    /**
     * 获取圈子Fragment
     */
    fun getCircleFragment(): Fragment {
        // The same circle id is always passed, so every call opens the same circle.
        return CircleFragment.newInstance(520001L)
    }

    // ================== 跳转方法 ==================

    /**
     * 通过URL跳转到社区指定页面
     */
    fun openUrl(url: String, context: Context) {
        // The URL is routed through CommunityARouter, not HTAliasRouter, using the caller's
        // context to start the page.
        CommunityARouter.getInstance().navigate(url, context)
    }

    /**
     * 跳转到消息通知页
     */
    fun openMsgNotify(context: Context, code: Long) {
        MsgNotifyActivity.start(context, code)
    }


    /**
     * Nothing happens if activity is null or if PostService is not registered with the router. The
     * caller gets no signal in either case.
     */
    fun openPost(activity: Activity?) {
        val postProvider = HTAliasRouter.getInstance().getService(PostService::class.java)
        if (activity != null && postProvider != null) {
            postProvider.launchPostEditActivity(activity)
        }
    }

    // ================== Fragment交互方法 ==================

    /**
     * 刷新首页数据
     */
    fun refreshHome(fragment: Fragment?, needRefresh: Boolean = true) {
        // Null or any other fragment type is silently ignored. setCurrentTab and updateCartCount
        // follow the same pattern.
        if (fragment is HomeContentFragment) {
            fragment.refreshCurrentPage(needRefresh)
        }
    }

    /**
     * 切换首页Tab
     */
    fun setCurrentTab(fragment: Fragment?, currentTabIndex: Int, channel: String) {
        // The arguments are logged before the type check, so calls that end up ignored still
        // appear in the log.
        LogUtils.d(tagOf(this), "setCurrentTabIndex fragment = $fragment, currentTabIndex = $currentTabIndex, channel = $channel")
        if (fragment is HomeContentFragment) {
            fragment.selectTabByChannel(currentTabIndex, channel)//切换首页Tab
        }
    }

    /**
     * 更新购物车数量
     */
    fun updateCartCount(fragment: Fragment?, count: Long, cartLink: String) {
        if (fragment is HomeContentFragment) {
            fragment.setCartInfo(count, cartLink)
        }
    }

    /**
     * 获取首页Tab索引
     */
    fun getHomeTabIndex(): Int {
        // This reads a value held on the HomeContentFragment class, not on any particular
        // instance, so it reflects whichever home fragment last updated it.
        return HomeContentFragment.currentTabPosition
    }

    /**
     * 环境配置
     */
    @Throws(InterruptedException::class)
    fun setEnvironment(
        type: Int,
        webDebugAble: Boolean = false,
        relaunchApp: Boolean = false
    ) {
        // type is taken as an ordinal of CommunityEnv. For example, 0 selects its first constant.
        val env = CommunityEnv.fromOrdinal(type)
        // @Throws on this function lets Java callers catch the InterruptedException that can
        // propagate from this call.
        switchCommunityEnv(env,webDebugAble,relaunchApp = relaunchApp)
    }

    fun obtainConfig(context: Context) {
        ObtainConfigUtil.obtainConfig(context)
    }

    private fun registerViewDelegates(initializer: LoadingStateView.PoolInitializer) {
        // All seven delegates are registered in one call, so LoadingStateView can show any of
        // these states.
        initializer.register(
            ToolbarViewDelegate(),
            LoadingViewDelegate(),
            SkeletonLoadingViewDelegate(),
            ErrorViewDelegate(),
            EmptyViewDelegate(),
            NoNetViewDelegate(),
            SysErrorViewDelegate()
        )
    }
    private fun initStatistics(applicationContext: Context) {
        val saConfig = SAStatisticsConfig.Builder()
            .setContext(applicationContext)
            .setAutoTrackEventType(3)
            .setReportEnable(true)
            .setServerUrl("https://sa.shop.example/sa")
            .build()

        val builder = StatisticsConfig.Builder()
            .setSaConfig(saConfig)

        HTStoreFacade.getInstance().registerTrackProxy(0, SAStatistics())
        HTStoreFacade.getInstance().getTrackProxy(0)?.setConfig(builder.build())

    }

    /**
     * Modules are collected in a fixed order: circle, topic, home, post, user center, then message
     * notification. A service missing from the router adds nothing, and the method still returns
     * normally.
     */
    private fun buildModuleList() : List<Module>{
        val list = arrayListOf<Module>()
        val router = HTAliasRouter
        val circleService = router.getInstance().getService(CircleService::class.java)
        list.addAll(circleService?.getKoinModules() ?: emptyList())
        val topicService = router.getInstance().getService(TopicService::class.java)
        list.addAll(topicService?.getKoinModules() ?: emptyList())
        val homeService = router.getInstance().getService(HomeService::class.java)
        list.addAll(homeService?.getKoinModules() ?: emptyList())
        val postService = router.getInstance().getService(PostService::class.java)
        list.addAll(postService?.getKoinModules() ?: emptyList())
        val userCenterService = router.getInstance().getService(UserCenterService::class.java)
        list.addAll(userCenterService?.getKoinModules() ?: emptyList())
        val msgNotify = router.getInstance().getService(MsgNotifyService::class.java)
        list.addAll(msgNotify?.getKoinModules() ?: emptyList())
        // The full module list is logged before Koin receives it, which shows which services
        // contributed.
        log(message = list)
        // A read-only copy is returned, so later edits to the local list cannot reach Koin.
        return list.toList()
    }

}
