/*
 * Implements the credit SDK entry points: page launches, a sign-in info query and setup. init
 * stores the business region and initialises the shared base app and runtime environment. It sets
 * up the web container once per process, builds the visit agent on every call, then registers four
 * JS API executors. Preloading is opt-in: setPreloadEnable toggles it, and refreshPreload builds
 * the preload pipeline on first use before refreshing its configuration.
 */
package com.platform.usercenter.credits.sdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.heytap.webpro.WebProManager;
import com.heytap.webpro.jsapi.JsApiRegister;
import com.heytap.webpro.preload.api.IPreloadManager;
import com.heytap.webpro.preload.api.WebProPreloadManager;
import com.heytap.webpro.preload.api.http.impl.PreloadOkHttpEngine;
import com.heytap.webpro.preload.parallel.PreloadParallelManager;
import com.heytap.webpro.score.WebProScoreManager;
import com.platform.usercenter.credits.ServiceManager;
import com.platform.usercenter.credits.data.request.GetSignInfoRequest;
import com.platform.usercenter.credits.data.response.CreditSignInBean;
import com.platform.usercenter.credits.preload.CreditPreloadHolder;
import com.platform.usercenter.credits.ui.TranslucentWebActivity;
import com.platform.usercenter.credits.widget.webview.executor.GetFromPkgInfoExecutor;
import com.platform.usercenter.credits.widget.webview.executor.OnFinishAllExecutor;
import com.platform.usercenter.credits.widget.webview.executor.OnFinishExecutor;
import com.platform.usercenter.credits.widget.webview.executor.PayTaskExecutor;
import com.platform.usercenter.mcbasic.annotation.Keep;
import com.platform.usercenter.mcbasic.mvvm.Resource;
import com.platform.usercenter.mcnetwork.McNetworkModule;
import com.platform.usercenter.mcnetwork.interceptor.HeaderInterceptor;
import com.platform.usercenter.mctools.McBaseApp;
import com.platform.usercenter.mctools.log.McLogUtil;
import com.platform.usercenter.mctools.os.McRuntimeEnvironment;
import com.platform.usercenter.membersdk.visit.UcVisitAgent;
import com.platform.usercenter.membersdk.visit.entity.UcVisitNodeStrategyEnum;
import com.platform.usercenter.mws.MwsAgent;
import com.veldatia.credits.CreditRepository;
import com.veldatia.credits.CreditInitHelper;
import com.veldatia.credits.CreditBasicInfoInterceptor;
import com.veldatia.credits.CreditBizHeader2;
import com.veldatia.credits.UserEntityTokenInterceptor;
import com.veldatia.credits.CreditHeaderInterceptor;
import com.veldatia.credits.CreditHelper;
import com.veldatia.credits.StatisticEventInterceptor;
import com.veldatia.credits.CreditSdkLauncher;
import com.veldatia.credits.CreditLoginInterceptor;
import com.veldatia.credits.CreditMarketFragment;

import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;

@Keep
public class CreditAgentWrapper implements CreditAgentInterface {
    /**
     * This flag belongs to each instance, but the two init guards below are static, so the setup
     * they protect happens at most once per process even across wrapper instances.
     */
    private boolean mEnablePreload;
    /**
     * getAndSet(true) lets only the first caller through, so repeated init calls skip web
     * container setup.
     */
    private static AtomicBoolean mUwsInited = new AtomicBoolean(false);
    private static AtomicBoolean mCreditPreloadInited = new AtomicBoolean(false);

    @Override
    public Fragment getCreditMarketFragment(Context context, Bundle bundle) {
        Bundle bd = new Bundle();
        // These defaults make the market fragment treat this as its first load, open on the VIP
        // tab, disallow going back and show the status bar.
        bd.putBoolean("extra_key_is_market_first_load", true);
        // 默认跳转到权益tab
        bd.putString(CreditConstant.CREDIT_TAB_PAGE_TYPE_KEY, CreditConstant.PAGE_TYPE_VIP_TAB);
        bd.putBoolean("can_go_back", false);
        bd.putBoolean("need_status_bar", true);
        // putAll runs last, so any key the caller supplies, such as the tab type, replaces the
        // default above.
        if (bundle != null) {
            bd.putAll(bundle);
        }
        Fragment fragment = new CreditMarketFragment();
        fragment.setArguments(bd);
        return fragment;
    }

    @Override
    public void startCreditHistoryActivity(Context context, Bundle bundle) {
        CreditSdkLauncher.handleMarketUrl(context, "CREDITS-RECORD", bundle);
    }

    @Override
    public void startCreditInstructionsActivity(Context context, Bundle bundle) {
        CreditSdkLauncher.startInstructionsActivity(context, bundle);
    }

    @Override
    public void startCreditSignActivity(Context context, Bundle bundle) {
        CreditSdkLauncher.startSignActivity(context, bundle);
    }

    @Override
    public void startCreditMarketActivity(Context context, Bundle bundle) {
        CreditSdkLauncher.startMarketByDeeplink(context, bundle);
    }

    @Override
    public void startMemberActivity(Context context, Bundle bundle) {
        // A non-empty url goes to the deeplink market launcher; a null bundle or a missing or
        // empty url opens the member home page instead.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("url", ""))) {
            startCreditMarketActivity(context, bundle);
        } else {
            CreditSdkLauncher.handleMarketUrl(context, "MEMBER-HOME-PAGE", bundle);
        }
    }

    @Override
    public void startTranslucentWebActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, TranslucentWebActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    public LiveData<Resource<CreditSignInBean>> getSignInfo(Context context) {
        // The region is initialised before the request is built; each call uses a new repository
        // and returns its LiveData result.
        CreditInitHelper.initRegion();
        CreditRepository creditRepository = new CreditRepository();
        GetSignInfoRequest request = new GetSignInfoRequest();
        return creditRepository.getSignInfo(request);
    }

    @Override
    public CreditAgentInterface init(Context context, String region) {
        // The region is stored before anything else, with OC mapped to CN.
        setRegion(region);

        //mc初始化
        McBaseApp.init(context.getApplicationContext());
        McRuntimeEnvironment.init(context);
        // 初始化uws
        initUws(context);
        // 初始化UcVisit
        initUcVisit(context);

        // Maps JS API names called from web pages to executor classes; this block runs on every
        // init call.
        JsApiRegister register = JsApiRegister.INSTANCE;
        register.registerJsApiExecutor("vip.nativePay", PayTaskExecutor.class);
        register.registerJsApiExecutor("vip.onFinish", OnFinishExecutor.class);
        register.registerJsApiExecutor("vip.onFinishAll", OnFinishAllExecutor.class);
        register.registerJsApiExecutor("vip.getFromPkgInfo", GetFromPkgInfoExecutor.class);
        return this;
    }

    /**
     * init PreLoad
     */
    private void initPreload() {
        // While preload is disabled this returns before touching the guard, so a later call after
        // enabling still performs the setup.
        if (!mEnablePreload) {
            return;
        }
        // Only the first enabled call builds the pipeline; later calls skip straight past and
        // leave the existing one in place.
        if (!mCreditPreloadInited.getAndSet(true)) {
            CreditPreloadHolder holder = CreditPreloadHolder.instance;
            holder.parallelManager.setEnable(true);
            holder.parallelManager.init(McBaseApp.getContext());
            PreloadParallelManager parallelManager = holder.parallelManager;
            // A separate OkHttp client for preload requests, with HeaderInterceptor adding the
            // credit business header.
            OkHttpClient client = new McNetworkModule.Builder(null)
                    .build()
                    .providesOkHttpBuilder()
                    .addInterceptor(new HeaderInterceptor(McBaseApp.getContext(), new CreditBizHeader2()))
                    .build();
            new WebProPreloadManager.Builder()
                    .setParallelManagers(new IPreloadManager.IParallelManager[]{parallelManager})
                    .setHttpEngine(new PreloadOkHttpEngine(client))
                    .build();
        }
    }

    @Override
    public void refreshPreload() {
        if (!mEnablePreload) {
            return;
        }
        // The pipeline is set up on first use, then the manager is asked to refresh its parallel
        // configuration.
        initPreload();
        CreditPreloadHolder.instance.parallelManager.refreshParallelConfig();
    }

    @Override
    public void setPreloadEnable(boolean enable) {
        mEnablePreload = enable;
        // Applied straight to the shared holder, so disabling also affects a pipeline that has
        // already been set up.
        CreditPreloadHolder.instance.parallelManager.setEnable(enable);
    }

    private void initUws(Context context) {
        // Process-wide guard: WebProManager and the web agent with its five JS API interceptors
        // are built once.
        if (!mUwsInited.getAndSet(true)) {
            // 初始化WebProManager
            WebProManager.with(context)
                    .setDebug(McLogUtil.devMode())
                    .init();

            // 初始化Uws
            new MwsAgent.Builder(context, CreditHelper.getSourceTag(context))
                    .addJsApiInterceptor(new UserEntityTokenInterceptor())
                    .addJsApiInterceptor(new CreditLoginInterceptor())
                    .addJsApiInterceptor(new CreditBasicInfoInterceptor())
                    .addJsApiInterceptor(new StatisticEventInterceptor())
                    .addJsApiInterceptor(new CreditHeaderInterceptor())
                    .forceUseSystemWeb(false)
                    .build();
        }
    }

    private void initUcVisit(Context context) {
        // Unlike the web container, the visit agent is built again on every init; a URL's domain
        // counts as valid whenever WebProScoreManager accepts it.
        new UcVisitAgent
                .Builder((Application) context.getApplicationContext())
                .setDebug(CreditInitHelper.hasCreditEnv())
                .setOpenLog(McLogUtil.getDecideResult())
                .setNodeStrategy(UcVisitNodeStrategyEnum.EASY)
                .setUcDomainChecker(url -> WebProScoreManager.getInstance().isAvailableDomain(url))
                .create();
    }

    private void setRegion(String region) {
        // Any other value, null included, is stored unchanged; the comparison ignores case, so
        // "oc" also becomes CN.
        String buzRegion = region;
        // OC按CN处理
        if ("OC".equalsIgnoreCase(region)) {
            buzRegion = "CN";
        }
        ServiceManager.getInstance().setBuzRegion(buzRegion);
    }
}
