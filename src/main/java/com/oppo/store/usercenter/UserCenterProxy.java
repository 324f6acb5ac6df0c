/*
 * Singleton that sets up the user-center SDK and tracks the signed-in user's id. init configures
 * the SDK environment once, subscribes to RxBus for login-expired events and registers an SDK
 * login-state listener. The login methods forward to the SDK and record the returned id through
 * setUserId, the only place the cached id changes; it broadcasts onTokenChange to the named
 * listeners when the id differs or on its first call. needRefresh is a public static flag that
 * this class only ever sets to true.
 */
package com.oppo.store.usercenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.store.base.core.ativitylifecycle.ActivityCollectionManager;
import com.heytap.store.base.core.state.UrlConfig;
import com.heytap.store.base.core.util.CommonUtil;
import com.heytap.store.base.core.util.RxBus;
import com.heytap.store.base.core.util.SpUtil;
import com.heytap.store.base.core.util.statistics.StatisticsUtil;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.heytap.store.usercenter.AccountInfo;
import com.heytap.store.usercenter.LoginCallBack;
import com.heytap.store.usercenter.LoginStateChangeListener;
import com.heytap.store.usercenter.UserCenterConfig;
import com.heytap.store.usercenter.UserCenterSDK;
import com.oppo.store.ContextGetter;
import com.oppo.store.component.service.IMainService;
import com.heytap.store.platform.ILoginCallback;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.env.IEnvConstant;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class UserCenterProxy {
    private static final String TAG = "UserCenterProxy";

    public static final String APP_ID = "11001";
    public static final int RETRY_LIMIT = 10000;

    private static final UserCenterProxy INSTANCE = new UserCenterProxy();

    private String userId = "";

    /**
     * Static time of the last re-login started by a login-expired event; it starts at 0, so the
     * first event is never throttled.
     */
    private static long lastRetryTime = 0;
    public static boolean needRefresh = true;

    /**
     * True until the first setUserId call, which therefore always dispatches onTokenChange, even
     * when the id is still empty.
     */
    private boolean initialized = true;

    private UserCenterProxy() {}


    /**
     * Listeners keyed by name; adding under an existing name replaces the earlier listener.
     */
    private HashMap<String, OnLoginStateChangedListenerImp> listeners = new HashMap<>();

    private Disposable rxBusSubscription = null;

    public static UserCenterProxy getInstance() {
        return INSTANCE;
    }

    private void registerLoginListener() {
        UserCenterSDK.getSdk().addLoginStateListener(new LoginStateChangeListener() {
            @Override
            public void onLoginSuccess() {
                notifyLoginSuccess();
                Log.d(TAG, "收到登录成功的广播");
                StatisticsUtil.registerSuperProperties("is_login", String.valueOf(true));
                StatisticsUtil.registerSuperProperties("ssoid", UserCenterSDK.getSdk().getAccountInfo().getSsoid());
                IMainService service = HTAliasRouter.getInstance().getService(IMainService.class);
                if (service != null) {
                    service.initMainPresenter();
                }
            }

            @Override
            public void onLogout() {
                needRefresh = true;
                SpUtil.putLong("message_count_push", 0L);
                setUserId("");
                for (OnLoginStateChangedListenerImp onLoginStateChangeListener : listeners.values()) {
                    onLoginStateChangeListener.onLogout();
                }
                StatisticsUtil.logout();
                StatisticsUtil.registerSuperProperties("is_login", String.valueOf(false));
                StatisticsUtil.registerSuperProperties("ssoid", "");
            }
        });
    }

    private void setUserId(String userId) {
        if (userId == null) {
            userId = "";
        }

        // Dispatch happens when the id changes or on the very first call; logging out twice sends
        // onTokenChange only once, because the second time the id is already "".
        boolean shouldDispatchTokenChange = !this.userId.equals(userId) || initialized;
        initialized = false;

        this.userId = userId;

        if (shouldDispatchTokenChange) {
            // Listeners receive onTokenChange on the Android main thread through the RxAndroid
            // scheduler; the subscription is not kept.
            Observable.create(emitter -> dispatchTokenChange(emitter)).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
        }
    }

    private void dispatchTokenChange(@NotNull ObservableEmitter<Object> emitter) throws Exception {
        notifyTokenChange();
        emitter.onComplete();
    }

    private void notifyLoginSuccess() {
        for (OnLoginStateChangedListenerImp onLoginStateChangeListener : listeners.values()) {
            onLoginStateChangeListener.onLoginSuccess();
        }
    }

    private void notifyTokenChange() {
        for (OnLoginStateChangedListenerImp onLoginStateChangeListener : listeners.values()) {
            onLoginStateChangeListener.onTokenChange();
        }
    }

    private void registerRxBus() {
        if (rxBusSubscription != null) {
            return;
        }

        // An event becomes true only when its tag is exactly "need_to_loggin". The filter drops
        // false values, and drops true ones when the top activity implements DontCheckHttp403 and
        // its ignoreHttp403 returns true.
        rxBusSubscription = RxBus.get().register(RxBus.Event.class)
                .map(event -> "need_to_loggin".equals(event.tag))
                .filter(it -> {
                    if (it) {
                        Activity activity = ActivityCollectionManager.Companion.getInstance().getTopActivity();
                        if (activity instanceof DontCheckHttp403) {
                            if (((DontCheckHttp403) activity).ignoreHttp403()) {
                                Log.i(TAG, "后台接口返回了403,但是有特殊Activity: " + activity.getClass().getSimpleName() + ", 忽略这次403");
                                return false;
                            }
                        }
                    }
                    return it;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {
                    if (b) {
                        // Re-login is throttled to once per 10 seconds: if an event at 0s triggers
                        // login, one at 4s is ignored and one at 12s triggers again. The time is
                        // recorded before login starts, so a failed attempt still counts.
                        if (System.currentTimeMillis() - lastRetryTime < TimeUnit.SECONDS.toMillis(10)) {
                            Log.i(TAG, "后台接口返回了403,但是距离上次403尝试重新登录行为不足10秒, 忽略这次403");
                            return;
                        }

                        lastRetryTime = System.currentTimeMillis();
                        Log.i(TAG, "服务器返回登录状态失效,重新请求登录");
                        login(new ILoginCallback() {
                            @Override
                            public void onLoginFailed() {
                                Log.i(TAG, "服务端返回登录态失效后重新登录失败");
                            }

                            @Override
                            public void onLoginSuccessed() {
                                Log.i(TAG, "服务端返回登录态失效后重新登录成功");
                            }
                        });
                    }
                });
    }

    public void removeListener(String name) {
        listeners.remove(name);
    }

    /**
     * Always starts an SDK login request. The new id, or "" on failure, is stored before the
     * caller's callback runs, so isLoggedIn inside the callback already reflects the outcome.
     */
    public void loginWithCallback(ILoginCallback loginCallback) {
        UserCenterSDK.getSdk().requestLogin(new LoginCallBack() {
            @Override
            public void loginFailed() {
                setUserId("");
                if (loginCallback != null) {
                    loginCallback.onLoginFailed();
                }
                needRefresh = true;
            }

            @Override
            public void loginSuccess(@NotNull AccountInfo accountInfo) {
                setUserId(accountInfo.getUserId());
                if (loginCallback != null) {
                    loginCallback.onLoginSuccessed();
                }
                needRefresh = true;
            }
        });
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(userId);
    }

    public void addListener(String name, OnLoginStateChangedListenerImp onLoginStateChangedListener) {
        listeners.put(name, onLoginStateChangedListener);
    }

    /**
     * The signed-in account's name, "" when nobody is signed in.
     */
    public String getUserName() {
        AccountInfo accountInfo = UserCenterSDK.getSdk().getAccountInfo();
        return accountInfo == null || accountInfo.getAccountName() == null ? "" : accountInfo.getAccountName();
    }

    public String getSessionToken() {
        return UserCenterSDK.getSdk().getUserToken();
    }

    public void login(ILoginCallback callback) {
        CommonUtil.checkOnMainThread();

        loginWithCallback(callback);
    }

    @SuppressLint("CheckResult")
    public void init() {
        // A repeated init returns here, because registerRxBus has already set the subscription.
        if (rxBusSubscription != null) {
            return;
        }

        boolean isRelease = UrlConfig.ENV.isRelease() || UrlConfig.ENV.isPreRelease();
        boolean debug = UrlConfig.DEBUG;
        // Release or pre-release maps to ENV_RELEASE; otherwise a server host containing "test5"
        // maps to ENV_TEST_3, and anything else stays ENV_TEST_1. The config receives the enum's
        // ordinal.
        int env = UserCenterConfig.ENV.ENV_TEST_1.ordinal();

        if (isRelease) {
            env = UserCenterConfig.ENV.ENV_RELEASE.ordinal();
        } else if (UrlConfig.ENV.serverApiHost.contains("test5")) {
            env = UserCenterConfig.ENV.ENV_TEST_3.ordinal();
        }

        UserCenterConfig config = new UserCenterConfig.Builder()
                .debug(UrlConfig.DEBUG)
                .env(env)
                .build();
        UserCenterSDK.getSdk().initialize(ContextGetter.getContext(), config);

        // Only non-release builds install these environment constants; inside this branch ENV()
        // always returns 1 and DEBUG() returns true.
        if (!isRelease) {
            EnvConstantManager.getInstance().setInstall(new IEnvConstant() {
                @Override
                public int ENV() {
                    return !isRelease ? 1 : 0;
                }

                @Override
                public boolean DEBUG() {
                    return true;
                }
            });
        }

        registerRxBus();
        registerLoginListener();
    }

    public void loginIfNeeded(ILoginCallback callback) {
        // needLogin is false: no sign-in prompt.
        login(false, callback);
    }

    /**
     * Checks the sign-in state; when not signed in and needLogin, asks the user to sign in. The callback hears
     * the outcome.
     */
    public void checkLogin(boolean needLogin, ILoginCallback callback) {
        loginWithOptions(needLogin, callback);
    }

    public void login(boolean needLogin, ILoginCallback callback) {
        loginWithOptions(needLogin, callback);
    }

    public boolean loginWithOptions(boolean needLogin, ILoginCallback loginCallback) {
        // Unlike loginWithCallback, the caller's callback fires before setUserId, so inside it
        // isLoggedIn still reports the previous state. needRefresh is raised on success only when
        // no id was cached before. The returned boolean is the SDK's loginIfNeeded result.
        return UserCenterSDK.getSdk().loginIfNeeded(needLogin, new LoginCallBack() {
            @Override
            public void loginFailed() {
                if (loginCallback != null) {
                    loginCallback.onLoginFailed();
                }
                setUserId("");
            }

            @Override
            public void loginSuccess(@NotNull AccountInfo accountInfo) {
                if (loginCallback != null) {
                    loginCallback.onLoginSuccessed();
                }
                if (TextUtils.isEmpty(userId)) {
                    needRefresh = true;
                }
                setUserId(accountInfo.getUserId());
            }
        });
    }

    public boolean isSdkLoggedIn() {
        // Returns whether the account app is installed, as the SDK reports it, not the cached
        // sign-in state.
        return UserCenterSDK.getSdk().isAccountAppInstalled();
    }

    public void attachContext(Context context) {
        // no-op
    }
}
