/*
 * Implements AcAgentInterface by wiring the vip web container and serving account, privilege and
 * page-opening requests. regist sets the app code, registers JS API executors and interceptors,
 * and builds the preload resource and parallel managers once, keeping them in instance fields that
 * the refresh, enable and statistic methods read later. Account queries run either through a
 * sign-in callback or through AccountAsyncTask subclasses, then enqueue account-info and entrance
 * requests on AcDataRepository.apiService. Page openers try an installed activity for a deep link
 * and otherwise fall back to startWebUrl, which shows AcWebExtFragment inside
 * WebExtCompatActivity.
 */
package com.pribemex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.AccountAsyncTask;
import com.heytap.usercenter.accountsdk.AccountResult;
import com.heytap.usercenter.accountsdk.helper.AccountPrefUtils;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.heytap.usercenter.accountsdk.tools.UCStatisticsHelper;
import com.heytap.usercenter.accountsdk.utils.GsonUtil;
import com.heytap.webpro.WebProManager;
import com.heytap.webpro.core.StyleRegister;
import com.heytap.webpro.core.WebProRouter;
import com.heytap.webpro.jsapi.JsApiRegister;
import com.heytap.webpro.preload.api.IPreloadManager;
import com.heytap.webpro.preload.api.WebProPreloadManager;
import com.heytap.webpro.preload.api.http.impl.PreloadOkHttpEngine;
import com.heytap.webpro.preload.parallel.PreloadParallelManager;
import com.heytap.webpro.preload.res.PreloadResManager;
import com.platform.sdk.center.cons.AcConstants;
import com.platform.sdk.center.deprecated.AcDispatcherManager;
import com.platform.sdk.center.dispatcher.IAcCommunicationDispatcher;
import com.platform.sdk.center.pay.PayTaskCallback;
import com.platform.sdk.center.preload.ILocationCallback;
import com.platform.sdk.center.sdk.AcAgentInterface;
import com.platform.sdk.center.sdk.image.IImageLoad;
import com.platform.sdk.center.sdk.image.ImageLoadManager;
import com.platform.sdk.center.sdk.instant.AcIInstantDispatcher;
import com.platform.sdk.center.sdk.mvvm.model.data.AcAccount;
import com.platform.sdk.center.sdk.mvvm.model.data.AcInfo;
import com.platform.sdk.center.sdk.mvvm.model.data.AcPrivilegeResult;
import com.platform.sdk.center.sdk.mvvm.model.net.api.AcApiService;
import com.platform.sdk.center.sdk.mvvm.model.net.callback.AcAccountResultCallback;
import com.platform.sdk.center.sdk.mvvm.model.net.callback.IAcInfoAndPrivilegeResultCallback;
import com.platform.sdk.center.sdk.mvvm.model.net.callback.IBaseResultCallBack;
import com.platform.sdk.center.sdk.mvvm.model.net.param.AcCardOperatinParam;
import com.platform.sdk.center.sdk.mvvm.model.net.param.AcInfoParam;
import com.platform.sdk.center.sdk.oaps.UCIOapsDispatcher;
import com.platform.sdk.center.sdk.statistics.UCIStatisticsDispatcher;
import com.platform.sdk.center.utils.AcAppUtils;
import com.platform.sdk.center.utils.AcGsonUtils;
import com.platform.sdk.center.utils.AcNameTask;
import com.platform.sdk.center.utils.AcNetUtils;
import com.platform.sdk.center.utils.AcStartUtils;
import com.platform.sdk.center.webview.AcWebExtFragment;
import com.platform.sdk.center.webview.WebExtCompatActivity;
import com.platform.sdk.center.webview.interceptor.UwsGetTokenInterceptorImpl;
import com.platform.sdk.center.webview.js.Executor.AssistantScreenExecutor;
import com.platform.sdk.center.webview.js.Executor.GetVisitSessionExecutor;
import com.platform.sdk.center.webview.js.Executor.OperateVisitChainExecutor;
import com.platform.sdk.center.webview.js.Executor.OperateVisitNodeExecutor;
import com.platform.sdk.center.webview.js.Executor.PassthroughCommunicationExecutor;
import com.platform.sdk.center.webview.js.Executor.PayTaskExecutor;
import com.platform.sdk.center.webview.js.Executor.ReqAccountCountryExecutor;
import com.platform.sdk.center.webview.js.Executor.StartSmsCodeExecutor;
import com.platform.sdk.center.webview.js.Executor.SupportAccountCountryExecutor;
import com.platform.sdk.center.webview.js.Executor.UnlockKeyguardExecutor;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.account.UcRouterAgent;
import com.platform.usercenter.account.mba.OutsideApk;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.bizuws.BizUwsAgent;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class VipAgentWrapper implements AcAgentInterface {
    private static final String TAG = "VipAgentWrapper";

    /**
     * Built at most once, by the first regist call that receives a non-empty product code; until
     * then it stays null, so refreshPreloadRes and setPreloadResEnable do nothing.
     */
    public PreloadResManager preloadResManager;
    /**
     * Built once by the first regist call whatever the product code; later regist calls reuse it,
     * so a location callback passed to a later call never reaches it.
     */
    public PreloadParallelManager parallelManager;
    /**
     * Read by regist when it builds the managers, so setting it before regist fixes their starting
     * state; afterwards setParallelEnable pushes changes into the parallel manager directly.
     */
    public boolean parallelEnabled;
    /**
     * Created in the same step as preloadResManager and handed to its builder, so
     * getPreloadResStatistic returns null before that step has run.
     */
    public PreloadStatistic preloadResStatistic;

    /**
     * Opens a URL in AcWebExtFragment hosted by WebExtCompatActivity and passes jsonArguments as a
     * string extra. A deep link whose scheme matches the compared literal is first unwrapped to
     * its html parameter; any other URI opens as it is, but only from an Activity context.
     */
    public static void startWebUrl(Context context, Uri uri, String jsonArguments) {
        // uri.toString() runs before any other check, so uri must not be null; an empty URI
        // returns without opening anything.
        if (TextUtils.isEmpty(uri.toString())) {
            return;
        }
        // getScheme() returns null for a relative URI; calling equalsIgnoreCase on the literal
        // keeps that case from throwing and sends it to the other branch.
        if ("".equalsIgnoreCase(uri.getScheme())) {
            // The html parameter carries the page to open; if it is missing or empty, the whole
            // deep link is dropped and nothing opens.
            String urlStr = uri.getQueryParameter("html");
            if (!TextUtils.isEmpty(urlStr)) {
                StringBuilder stringBuilder = new StringBuilder();
                // Every query parameter except html is formatted with its value into one string,
                // with "&" placed between entries but never before the first, because the check
                // tests whether anything is written yet.
                for (String name : uri.getQueryParameterNames()) {
                    if (!"html".equals(name)) {
                        if (!TextUtils.isEmpty(stringBuilder)) {
                            stringBuilder.append("&");
                        }
                        stringBuilder.append(String.format("", new Object[]{name, uri.getQueryParameter(name)}));
                    }
                }
                // The collected parameters are URL-encoded as a single value and appended after
                // "&", so with extra parameters a and b the page URL gains exactly one
                // deepLinkParams key that holds both.
                if (stringBuilder.length() > 0) {
                    urlStr = urlStr + "&deepLinkParams=" + URLEncoder.encode(stringBuilder.toString());
                }
                new WebProRouter().setUrl(urlStr).setFragment(AcWebExtFragment.class, WebExtCompatActivity.class).addString("jsonArguments", jsonArguments).start(context);
            }
            return;
        }
        // A URI outside the deep-link branch opens only from an Activity; any other context gets
        // no page and no error.
        if (context instanceof Activity) {
            String urlStr2 = uri.toString();
            new WebProRouter().setUrl(urlStr2).setFragment(AcWebExtFragment.class, WebExtCompatActivity.class).addString("jsonArguments", jsonArguments).start(context);
        }
    }

    @Override // com.platform.sdk.center.sdk.AcAgentInterface
    public AcAgentInterface regist(Context context, String appCode, String productCode, ILocationCallback locationCallback) {
        // Each name maps a page-side call in the vip namespace to the executor class that handles
        // it, so pages must use these exact strings.
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.reqAccountCountry", ReqAccountCountryExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.onStartSmsCode", StartSmsCodeExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.nativePay", PayTaskExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.getVisitSessionInfo", GetVisitSessionExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.isSupportAccountCountry", SupportAccountCountryExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.passthroughCommunication", PassthroughCommunicationExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.operateVisitNode", OperateVisitNodeExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.unlockKeyguard", UnlockKeyguardExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.assistantScreenApp", AssistantScreenExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.operateVisitChain", OperateVisitChainExecutor.class);
        // Pages opened with the vip style are hosted in AcWebExtFragment, the same fragment that
        // startWebUrl opens.
        StyleRegister.registerFragment("vip", AcWebExtFragment.class);
        // Stored globally; reqSignInVipAccount, getVipAccount, getVipAndPrivilegeListInfo and both
        // task classes read it back through AcConstants.getAppC.
        AcConstants.setAppC(appCode);
        WebProManager.with(context).setDebug(EnvConstantManager.getInstance().DEBUG()).init();
        BaseApp.init(context.getApplicationContext());
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
        WebProPreloadManager.Builder preloadBuilder = new WebProPreloadManager.Builder();
        PreloadResManager resManager;
        // Without a product code the preload builder gets no resource manager, though one built by
        // an earlier call stays in the field.
        if (TextUtils.isEmpty(productCode)) {
            resManager = null;
        } else {
            if (preloadResManager == null) {
                preloadResStatistic = new PreloadStatistic();
                String baseUrl;
                // ServerEnv.env picks the base URL: case 1 has its own branch, cases 2 and 3 share
                // one, and any other value falls to the default branch.
                switch (ServerEnv.env) {
                    case 1:
                        baseUrl = UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
                        break;
                    case 2:
                    case 3:
                        baseUrl = UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
                        break;
                    default:
                        baseUrl = UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
                        break;
                }
                // The resource manager takes its starting enabled state from parallelEnabled at
                // build time; setPreloadResEnable can change it afterwards.
                PreloadResManager.Builder resBuilder = new PreloadResManager.Builder().setBaseUrl(baseUrl).setProductCode(productCode).setPreloadResStatistic(preloadResStatistic).setIsEnable(parallelEnabled);
                preloadResManager = resBuilder.build();
                // init runs once, right after the single build, with the context that this first
                // building call received.
                preloadResManager.init(context);
            }
            resManager = preloadResManager;
        }
        WebProPreloadManager.Builder managerBuilder = preloadBuilder.setPreloadResManager(resManager);
        if (parallelManager == null) {
            // Uses the vip business code, and its params provider keeps the location callback of
            // the call that built it.
            PreloadParallelManager.Builder parallelBuilder = new PreloadParallelManager.Builder().setBusinessCode("vip");
            String parallelBaseUrl;
            // Chosen by the same three-way environment switch as the resource manager's base URL.
            switch (ServerEnv.env) {
                case 1:
                    parallelBaseUrl = UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
                    break;
                case 2:
                case 3:
                    parallelBaseUrl = UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
                    break;
                default:
                    parallelBaseUrl = UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
                    break;
            }
            PreloadParallelManager.Builder configuredBuilder = parallelBuilder.setBaseUrl(parallelBaseUrl).setParallelStatistic(new ParallelStatistic()).setParamsProvider(new ParallelParamsProvider(locationCallback)).setIsEnable(parallelEnabled);
            parallelManager = configuredBuilder.build();
            parallelManager.init(context);
        }
        // The preload manager gets the resource manager or null, an array holding the single
        // parallel manager, and a PreloadOkHttpEngine.
        managerBuilder.setParallelManagers(new IPreloadManager.IParallelManager[]{parallelManager}).setHttpEngine(new PreloadOkHttpEngine()).build();
        // A new BizUwsAgent is built on each call under the "UC_VIP" key, with
        // UwsGetTokenInterceptorImpl added first and the other four JS API interceptors after it
        // in this order.
        new BizUwsAgent.Builder(context, "UC_VIP").addJsApiInterceptor(new UwsGetTokenInterceptorImpl()).addJsApiInterceptor(new ExtraJsApiInterceptor()).addJsApiInterceptor(new SecondJsApiInterceptor()).addJsApiInterceptor(new WebJsApiInterceptor()).addJsApiInterceptor(new ReceiverJsApiInterceptor()).build();
        // Routes UcRouterAgent requests to a new UcRouterServiceImpl.
        UcRouterAgent.getInstance().setRouterService(new UcRouterServiceImpl());
        return this;
    }

    @Override // com.platform.sdk.center.sdk.AcAgentInterface
    public PreloadStatistic getPreloadResStatistic() {
        // Null until regist has built the resource manager, because both are created in the same
        // step.
        return this.preloadResStatistic;
    }

    @Override // com.platform.sdk.center.sdk.AcAgentInterface
    public AcAgentInterface regist(Context context, String appCode) {
        // Delegates to the full overload with a null location callback, which reaches
        // ParallelParamsProvider only if the parallel manager is not yet built.
        return regist(context, appCode, "", null);
    }

    @Override // com.platform.sdk.center.sdk.AcAgentInterface
    public void refreshPreloadRes() {
        // No-op until a regist call with a product code has built the resource manager.
        if (this.preloadResManager != null) {
            this.preloadResManager.refreshPreloadRes();
        }
    }

    @Override // com.platform.sdk.center.sdk.AcAgentInterface
    public void refreshParallelConfig() {
        // No-op until the first regist call has built the parallel manager.
        if (this.parallelManager != null) {
            this.parallelManager.refreshParallelConfig();
        }
    }

    @Override // com.platform.sdk.center.sdk.AcAgentInterface
    public void setParallelEnable(boolean enable) {
        // The flag is stored first, so a manager built by a later regist starts with this value.
        this.parallelEnabled = enable;
        if (this.parallelManager != null) {
            this.parallelManager.setEnable(enable);
        }
    }

    @Override // com.platform.sdk.center.sdk.AcAgentInterface
    public void setPreloadResEnable(boolean enable) {
        // Reaches only a manager that already exists and stores no flag, so a call made before
        // regist has no lasting effect.
        if (this.preloadResManager != null) {
            this.preloadResManager.setEnable(enable);
        }
    }

    @Override // com.platform.sdk.center.sdk.AcAgentInterface
    public AcAgentInterface setImageLoadDispatcher(IImageLoad dispatcher) {
        // Installs the loader on the ImageLoadManager singleton, so it applies to the whole
        // process, not just to this wrapper.
        ImageLoadManager.getInstance().setInstall(dispatcher);
        return this;
    }

    @Override // com.platform.sdk.center.sdk.AcAgentInterface
    public AcAgentInterface setCommunicationDispatcher(IAcCommunicationDispatcher dispatcher) {
        CommunicationDispatcherHolder holder = CommunicationDispatcherHolder.instance;
        // A null dispatcher is ignored, and whatever CommunicationDispatcherHolder already holds
        // stays in place.
        if (dispatcher != null) {
            holder.dispatcher = dispatcher;
        }
        return this;
    }

    @Override // com.platform.sdk.center.sdk.AcAgentInterface
    public AcAgentInterface setOapsDispatcher(UCIOapsDispatcher dispatcher) {
        // Like the other dispatcher setters, this registers on a process-wide singleton and
        // returns this for chaining.
        AcDispatcherManager.getInstance().registOapsDispatcher(dispatcher);
        return this;
    }

    @Override // com.platform.sdk.center.sdk.AcAgentInterface
    public AcAgentInterface setInstantDispatcher(AcIInstantDispatcher dispatcher) {
        AcDispatcherManager.getInstance().registInstantDispatcher(dispatcher);
        return this;
    }

    @Override // com.platform.sdk.center.sdk.AcAgentInterface
    public AcAgentInterface setStatisticsDispatcher(UCIStatisticsDispatcher dispatcher) {
        AcDispatcherManager.getInstance().register(null, dispatcher);
        return this;
    }

    /**
     * Signs in through the user-center app, then reports the VIP account and, when needEntrance is
     * true, requests entrance data; if that app is not enabled, a dialog is shown instead and
     * callback is never called.
     */
    @Override // com.platform.sdk.center.sdk.AcAgentInterface
    @SuppressLint("HandlerLeak")
    public void reqSignInVipAccount(Context context, boolean needEntrance, AcAccountResultCallback callback) {
        UCLogUtil.i(TAG, "reqSignInVipAccount");
        AcNameTask.onReqAccountCallback reqCallback = new AcNameTask.onReqAccountCallback() {
            @Override
            public void onReqFinish(Object result) {
                // The sign-in result arrives as Object and is cast, so any other type would throw
                // ClassCastException; a null result is treated as not logged in.
                SignInAccount account = (SignInAccount) result;
                UCLogUtil.i(TAG, "handleLoginMessage result token = " + (account == null ? "null" : String.valueOf(account.isLogin)));
                new UCStatisticsHelper.StatBuilder().logTag("106").eventId("handleLoginMessage").putInfo("response", GsonUtil.toJson(account)).statistics();
                // Logged in: the token authorises both the account-info and the entrance request,
                // and each is enqueued on its own, so nothing here fixes the order in which their
                // results arrive.
                if (account != null && account.isLogin) {
                    String token = account.token;
                    String appCode = AcConstants.getAppC();
                    AcApiService apiService = AcDataRepository.apiService;
                    UCLogUtil.i("AcDataRepository", "reqAccountInfo");
                    UCStatisticsHelper.StatBuilder statBuilder = new UCStatisticsHelper.StatBuilder().logTag("106").eventId("getVipAccountInfo");
                    AcInfoParam param = new AcInfoParam(context, token);
                    statBuilder.putInfo("param", AcGsonUtils.toJson(param));
                    // A null AccountEntity is passed because this path knows only the
                    // SignInAccount token; AccountInfoCallback also gets the app code and a
                    // statistics builder that already holds the request parameters.
                    apiService.reqAccountInfo(param).enqueue(new AccountInfoCallback(null, context, callback, appCode, statBuilder));
                    if (needEntrance) {
                        String entranceToken = account.token;
                        UCLogUtil.i("reqCardOperationInfo");
                        apiService.reqEntranceInfo(new AcCardOperatinParam(entranceToken)).enqueue(new EntranceInfoCallback(callback));
                    }
                } else {
                    // Not logged in: callback gets an account with isLogin false and result code
                    // "1002", and the entrance request is still sent, with a null token.
                    AcApiService apiService = AcDataRepository.apiService;
                    if (callback != null) {
                        AcAccount acAccount = new AcAccount();
                        acAccount.isLogin = false;
                        acAccount.resultCode = "1002";
                        acAccount.resultMsg = AcDataRepository.getResultMsg("");
                        callback.onAccountResult(acAccount);
                    }
                    if (needEntrance) {
                        UCLogUtil.i("reqCardOperationInfo");
                        apiService.reqEntranceInfo(new AcCardOperatinParam(null)).enqueue(new EntranceInfoCallback(callback));
                    }
                }
            }

            @Override
            public void onReqLoading() {
            }

            @Override
            public void onReqStart() {
            }
        };
        // The user-center package name is resolved for this context and checked before any sign-in
        // attempt.
        String userCenterPackage = OutsideApk.userCenterPackageName(context);
        if (AcAppUtils.checkEnable(context, userCenterPackage)) {
            AcStartUtils.reqSignIn(context, reqCallback);
        } else {
            AcAppUtils.showMBADialog(context, userCenterPackage);
        }
    }

    /**
     * Loads the account through AccountInfoTask, which reports through callback and then requests
     * account info and, if needAcInfo is true, entrance data.
     */
    @Override // com.platform.sdk.center.sdk.AcAgentInterface
    @SuppressLint("StaticFieldLeak")
    public void getVipAccount(Context context, boolean needAcInfo, AcAccountResultCallback callback) {
        UCLogUtil.i(TAG, "getVipAccount");
        // The same context goes both to the base task and to the task's own context field, which
        // its steps use.
        new AccountInfoTask(context, AcConstants.getAppC(), context, callback, needAcInfo);
    }

    /**
     * Gathers account state in doInBackground, then reports it and issues the account-info request
     * and, when needEntrance holds the caller's needAcInfo as true, the entrance request.
     */
    public static final class AccountInfoTask extends AccountAsyncTask {
        public final Context context;
        public final AcAccountResultCallback callback;
        public final boolean needEntrance;
        /**
         * accountResult, accountInfo and netConnected are written in doInBackground and read
         * afterwards in onPostExecute, so the two steps must run in that order on one instance.
         */
        public AccountResult accountResult;
        public AcInfo accountInfo;
        public boolean netConnected;

        public AccountInfoTask(Context context, String appCode, Context requestContext, AcAccountResultCallback callback, boolean needAcInfo) {
            super(context, appCode);
            this.context = requestContext;
            this.callback = callback;
            this.needEntrance = needAcInfo;
        }

        @Override // com.heytap.usercenter.accountsdk.AccountAsyncTask
        public AccountEntity doInBackground(String appCode) {
            // The account result and the network state are captured before the entity loads, and
            // all three later feed handleAccountResult.
            this.accountResult = AccountAgent.getAccountResult(this.context, AcConstants.getAppC());
            this.netConnected = AcNetUtils.isConnectNet(this.context);
            AccountEntity entity = super.doInBackground(appCode);
            // The flag is false here and true in PrivilegeInfoTask, and it is the only difference
            // between the two background steps.
            this.accountInfo = AcDataRepository.getAccountInfo(this.context, entity, false);
            return entity;
        }

        @Override // com.heytap.usercenter.accountsdk.AccountAsyncTask
        public void onPostExecute(AccountEntity accountEntity) {
            // The account result is reported first; the account-info request then runs even when
            // accountEntity is null, with an empty token in that case.
            AcDataRepository.handleAccountResult(accountEntity, this.accountResult, this.callback, this.netConnected, this.accountInfo);
            String appCode = AcConstants.getAppC();
            UCLogUtil.i("AcDataRepository", "reqAccountInfo");
            UCStatisticsHelper.StatBuilder statBuilder = new UCStatisticsHelper.StatBuilder().logTag("106").eventId("getVipAccountInfo");
            AcInfoParam param = new AcInfoParam(this.context, accountEntity == null ? "" : accountEntity.authToken);
            statBuilder.putInfo("param", AcGsonUtils.toJson(param));
            AcApiService apiService = AcDataRepository.apiService;
            apiService.reqAccountInfo(param).enqueue(new AccountInfoCallback(accountEntity, this.context, this.callback, appCode, statBuilder));
            // The entrance request uses the entity's auth token, or null when no entity was
            // loaded.
            if (this.needEntrance) {
                String token = null;
                if (accountEntity != null) {
                    token = accountEntity.authToken;
                }
                UCLogUtil.i("reqCardOperationInfo");
                apiService.reqEntranceInfo(new AcCardOperatinParam(token)).enqueue(new EntranceInfoCallback(this.callback));
            }
        }
    }

    /**
     * Reports account state and then the cached privilege list through privilegeCallback, using
     * the app code stored by regist.
     */
    @Override // com.platform.sdk.center.sdk.AcAgentInterface
    @SuppressLint("StaticFieldLeak")
    public void getVipAndPrivilegeListInfo(Context context, String appCode, IAcInfoAndPrivilegeResultCallback privilegeCallback) {
        UCLogUtil.i(TAG, "getVipAndPrivilegeListInfo");
        new PrivilegeInfoTask(context, AcConstants.getAppC(), context, privilegeCallback);
    }

    /**
     * Runs the same background gathering as AccountInfoTask, but its onPostExecute enqueues no
     * request itself and ends by reading the privilege cache.
     */
    public static final class PrivilegeInfoTask extends AccountAsyncTask {
        public final Context context;
        public final IAcInfoAndPrivilegeResultCallback callback;
        public AccountResult accountResult;
        public AcInfo accountInfo;
        public boolean netConnected;

        public PrivilegeInfoTask(Context context, String appCode, Context requestContext, IAcInfoAndPrivilegeResultCallback callback) {
            super(context, appCode);
            this.context = requestContext;
            this.callback = callback;
        }

        @Override // com.heytap.usercenter.accountsdk.AccountAsyncTask
        public AccountEntity doInBackground(String appCode) {
            this.accountResult = AccountAgent.getAccountResult(this.context, AcConstants.getAppC());
            this.netConnected = AcNetUtils.isConnectNet(this.context);
            AccountEntity entity = super.doInBackground(appCode);
            this.accountInfo = AcDataRepository.getAccountInfo(this.context, entity, true);
            return entity;
        }

        @Override // com.heytap.usercenter.accountsdk.AccountAsyncTask
        public void onPostExecute(AccountEntity accountEntity) {
            // A result is reported only for an entity with a non-empty auth token; otherwise
            // callback gets isLogin false with result code "1001", not the "1002" that
            // reqSignInVipAccount uses.
            if (accountEntity != null && !TextUtils.isEmpty(accountEntity.authToken)) {
                AcDataRepository.handleAccountResult(accountEntity, this.accountResult, this.callback, this.netConnected, this.accountInfo);
            } else {
                IBaseResultCallBack resultCallBack = this.callback;
                if (resultCallBack != null) {
                    AcAccount account = new AcAccount();
                    account.isLogin = false;
                    account.resultCode = "1001";
                    account.resultMsg = AcDataRepository.getResultMsg("");
                    resultCallBack.onAccountResult(account);
                }
            }
            UCLogUtil.i("AcDataRepository", "postPrivilegeListCache");
            // The cache key appends the ssoid, or the account name when the ssoid is empty, or
            // nothing when there is no entity; for ssoid "123" the key is
            // k_sp_vip_privilege_info123.
            String cached = AccountPrefUtils.getString(this.context,
                    "k_sp_vip_privilege_info"
                    + (accountEntity != null ? TextUtils.isEmpty(accountEntity.ssoid) ? accountEntity.accountName : accountEntity.ssoid : ""));
            AcPrivilegeResult privilegeResult;
            // An empty cache gives a null privilege result, and that null is still delivered
            // below.
            if (TextUtils.isEmpty(cached)) {
                privilegeResult = null;
            } else {
                // the cached json is stored with every char shifted up by 8
                char[] chars = cached.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    chars[i] -= 8;
                }
                // Gson turns the restored text into an AcPrivilegeResult; onPrivilegeReceived is
                // always called after the account report above.
                privilegeResult = GsonUtil.fromJson(new String(chars), AcPrivilegeResult.class);
            }
            if (this.callback != null) {
                this.callback.onPrivilegeReceived(privilegeResult);
            }
        }
    }

    @Override // com.platform.sdk.center.sdk.AcAgentInterface
    public void startMain(Context context) {
        // Nothing opens without a main page URL; otherwise the URL is encoded as the html
        // parameter of a deep link, so its own query stays one value.
        if (!TextUtils.isEmpty(AcConstants.VipUrls.mainPageUrl)) {
            startLinkActivity(context, Uri.parse(AcConstants.VipUrls.deepLinkPrefix + "html=" + URLEncoder.encode(AcConstants.VipUrls.mainPageUrl)));
        }
    }

    /**
     * Prefers an installed activity that handles the link and otherwise opens it in the web
     * container through startWebUrl; a null url throws IllegalArgumentException.
     */
    @Override // com.platform.sdk.center.sdk.AcAgentInterface
    public void startLinkActivity(Context context, Uri url) {
        if (url != null) {
            Intent intent = new Intent("android.intent.action.VIEW", url);
            // Activities are queried with no flags, so an empty list means no handler and leads to
            // the web fallback.
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
            if (!list.isEmpty()) {
                // Two extras, keyed by strings from UCCommonXor8Provider, carry this app's code
                // and package name to the handling activity.
                intent.putExtra(UCCommonXor8Provider.getNormalStrByDecryptXOR8(""), ApkInfoHelper.getAppCode(context));
                intent.putExtra(UCCommonXor8Provider.getNormalStrByDecryptXOR8(""), context.getPackageName());
                // Android rejects starting an activity from a non-Activity context without
                // FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                AcStartUtils.startActivity(context, intent);
                return;
            }
            // The fallback goes through startWebUrl, which opens a non-deep-link URI only from an
            // Activity context.
            startWebUrl(context, url, "");
            return;
        }
        throw new IllegalArgumentException("uri can not be null");
    }

    @Override // com.platform.sdk.center.sdk.AcAgentInterface
    public void openBuyVipPage(Context context, PayTaskCallback payTaskCallback) {
        // Without a buy page URL, nothing happens at all, not even the receiver registration.
        if (TextUtils.isEmpty(AcConstants.VipUrls.buyVipUrl)) {
            return;
        }
        UCLogUtil.i(TAG, "registPayResultListener");
        // The receiver is registered on the application context so it can outlive the calling
        // screen, and only when there is a callback to notify.
        if (payTaskCallback != null) {
            PayResultReceiver payResultReceiver = new PayResultReceiver(payTaskCallback);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.heytap.vip.sdk.action_web_activity_exit");
            filter.addAction("com.heytap.vip.sdk.nearme_pay_response");
            // Below API 33 the two-argument registerReceiver is used; from API 33 the overload
            // that takes a flags argument is called.
            if (Build.VERSION.SDK_INT < 33) {
                context.getApplicationContext().registerReceiver(payResultReceiver, filter);
            } else {
                context.getApplicationContext().registerReceiver(payResultReceiver, filter, 2);
            }
        }
        // The JSON given to the page names the same exit action the receiver filters on, together
        // with localBroadcast false and this app's package name.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("business", "purchaseVip");
            jsonObject.put("localBroadcast", false);
            jsonObject.put("packageName", context.getPackageName());
            jsonObject.put("action", "com.heytap.vip.sdk.action_web_activity_exit");
        } catch (JSONException e) {
            // A JSONException is only logged, and any keys already put are still sent.
            UCLogUtil.e(TAG, e);
        }
        // The buy URL is opened directly, so a URI whose scheme is not the deep-link literal opens
        // only from an Activity context.
        startWebUrl(context, Uri.parse(AcConstants.VipUrls.buyVipUrl), jsonObject.toString());
    }
}
