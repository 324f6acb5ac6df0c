/*
 * Takes an incoming route, home-screen shortcut or view intent, pulls a target link out of it, and
 * then either opens that link or hands it to NoBgWindowInitActivity. onCreate calls parseIntent to
 * fill url and sourceType. If the privacy flag is set it goes on to resolveShortLink, which may
 * swap url for a longer link fetched over the network; otherwise it goes straight to jumpToTarget.
 * The jumped flag is shared by the short-link callbacks and a delayed timeout, and each of them
 * returns early once navigation has started. needLoginRetry and resumed together decide what
 * onResume does when this activity comes back into view after navigation was interrupted for
 * login.
 */
package com.oppo.store.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.heytap.network.RetrofitManager;
import com.heytap.store.base.core.ativitylifecycle.ActivityCollectionManager;
import com.heytap.store.base.core.dpback.BackViewHelper;
import com.heytap.store.base.core.http.GlobalParams;
import com.heytap.store.base.core.http.HttpResultSubscriber;
import com.heytap.store.base.core.navigation.SystemUiHelper;
import com.heytap.store.base.core.util.DeviceInfoUtil;
import com.heytap.store.base.core.util.DisplayUtil;
import com.heytap.store.base.core.util.NullObjectUtil;
import com.heytap.store.base.core.util.RxBus;
import com.heytap.store.base.core.util.SpUtil;
import com.heytap.store.base.core.util.app.AppConfig;
import com.heytap.store.base.core.util.app.HostDomainCenter;
import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter;
import com.heytap.store.base.core.util.deeplink.UrlParse;
import com.heytap.store.base.core.util.deeplink.navigationcallback.NavCallbackImpl;
import com.heytap.store.base.core.util.statistics.DeepLinkParamsUtil;
import com.heytap.store.base.core.util.statistics.StatisticsUtil;
import com.heytap.store.base.core.util.thread.MainLooper;
import com.heytap.store.business.rn.service.IRNService;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.heytap.store.platform.tools.LogUtils;
import com.oppo.data.entity.ShortUrlResult;
import com.oppo.http.api.BaseStoreApiService;
import com.oppo.model.AbTestConfigCenter;
import com.oppo.store.ContextGetter;
import com.oppo.store.config.CommonGlobalConfigViewModel;
import com.oppo.store.usercenter.DontCheckHttp403;
import com.oppo.store.usercenter.OnLoginStateChangedListenerImp;
import com.oppo.store.usercenter.UserCenterProxy;
import com.heytap.store.platform.ILoginCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Set;

import org.json.JSONObject;

public class DeepLinkInterpreterActivity extends AppCompatActivity implements
        DontCheckHttp403 {
    private static final String TAG = "DeepLinkInterpreterActivity";
    public static final String ACTION_SHORTCUT = "com.oppo.store.action.SHORTCUT";

    /**
     * Raw query of the incoming link, captured in resolveShortLink; applyShortUrlResult appends
     * its key/value pairs to the expanded long link.
     */
    private String query;
    private final String ACTION_ROUTE = "com.oppo.store.action.ROUTE";
    private final String urlKey = "url";

    /**
     * The plain prefixes are for contains() checks; the regex forms below are for split(), where
     * "?" must be escaped to match literally.
     */
    private final String urlQueryPrefix = "?url=";
    private final String urlAmpersandPrefix = "&url=";

    private final String urlQueryRegex = "\\?url=";
    private final String urlAmpersandRegex = "\\&url=";

    /**
     * Target link being resolved. parseIntent, applyShortUrlResult and the store-home fallback at
     * the end of parseIntent overwrite it, and jumpToTarget reads it.
     */
    private String url = "";

    /**
     * 1 for shortcut intents, 2 for route intents or links taken from extras, and 3 otherwise; it
     * is passed on to both navigation paths in jumpToTarget.
     */
    private int sourceType;
    /**
     * Set when navigation is interrupted for login. It stops finishDelayed from closing the
     * activity and makes the next onResume start a login.
     */
    private boolean needLoginRetry = false;
    /**
     * Set at the start of jumpToTarget so that a late short-link response or the timeout runnable
     * does not navigate a second time.
     */
    private boolean jumped = false;
    /**
     * False until the first onResume ends, so only later resumes (returning to this activity)
     * retry login or finish it.
     */
    private boolean resumed = false;

    /**
     * Registered under TAG in onInterrupt and removed in onDestroy; a successful login replays
     * jumpToTarget with the same url.
     */
    private OnLoginStateChangedListenerImp createLoginListener() {
        return new OnLoginStateChangedListenerImp() {
            @Override
            public void onLoginSuccess() {
                jumpToTarget();
            }

            @Override
            public void onLogout() {
                finish();
            }
        };
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceInfoUtil.hasNavBar = DisplayUtil.hasNavBar(ContextGetter.getContext());
        SystemUiHelper.setStatusBarTint(this);
        // In web browse mode, when another activity is alive, the intent is parsed only for its
        // side effects (push-task signal, back view) and no navigation happens.
        if (AppConfig.getInstance().webBrowseMode &&
                ActivityCollectionManager.Companion.getInstance().getAliveActivitiesNumber() > 0) {
            parseIntent();
            finish();
        } else {
            initServices();
            parseIntent();
            // The same flag is the consent check (ctaPass) in jumpToTarget; only with consent is
            // the network short-link lookup tried, while without it jumpToTarget sends the link to
            // the init activity.
            if (SpUtil.getBoolean("privacy_statu", false)) {
                resolveShortLink();
            } else {
                jumpToTarget();
            }
        }
    }

    private void parseIntent() {
        try {
            Intent intent = getIntent();
            String action = intent.getAction();
            Uri data = intent.getData();
            Log.d(TAG, "get action url:" + data);
            // Route intents carry the link in the "url" extra and signal a push task: live
            // MainActivity gets an RxBus event, otherwise a stored flag is set for later.
            if (ACTION_ROUTE.equals(action)) {
                sourceType = 2;
                Bundle bundle = intent.getExtras();
                if (ActivityCollectionManager.Companion.getInstance().getActivity("MainActivity") != null) {
                    RxBus.get().post(new RxBus.Event("push_tasK", ""));
                } else {
                    SpUtil.putBooleanOnBackground("push_tasK", true);
                }
                if (bundle != null) {
                    url = bundle.getString(urlKey);
                }
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    String urlInUrl = uri.getQueryParameter(urlKey);
                    if (!TextUtils.isEmpty(urlInUrl)) {
                        String[] partUrlWithPush = url.split(url.contains(urlQueryPrefix) ? urlQueryRegex : urlAmpersandRegex);
                        if (NullObjectUtil.notNullNotEmpty(partUrlWithPush)) {
                            url = partUrlWithPush[partUrlWithPush.length - 1];
                        }
                    }
                    BackViewHelper.Companion.init(url);
                    // BackViewHelper is initialised first, so it gets the still-encoded link; only
                    // then is url decoded.
                    url = Uri.decode(url);
                }
            } else if (ACTION_SHORTCUT.equals(action)) {
                sourceType = 1;
                url = Uri.decode(data.toString());
                JSONObject urlJson = new JSONObject(url);
                url = urlJson.getString("link");
                String[] partShortcutUrl;
                if (url.contains(urlQueryPrefix)) {
                    partShortcutUrl = url.split(urlQueryRegex);
                } else {
                    if (url.contains(urlAmpersandPrefix)) {
                        partShortcutUrl = url.split(urlAmpersandRegex);
                    } else {
                        partShortcutUrl = null;
                    }
                }

                if (NullObjectUtil.notNullNotEmpty(partShortcutUrl)) {
                    url = partShortcutUrl[partShortcutUrl.length - 1];
                }
                BackViewHelper.Companion.init(url);
                StatisticsUtil.clickShortcut(urlJson.getString("attach"));
            } else {
                // Any other action reads the link from the intent data, falling back to the "url"
                // extra, which also switches sourceType to 2.
                sourceType = 3;
                if (data != null) {
                    url = Uri.decode(data.toString());
                    String strData = data.toString();
                    // BackViewHelper receives the undecoded text after the first "?url=", or the
                    // whole data string when there is none.
                    if (strData.contains("?url=")) {
                        String substring[] = strData.split("\\?url=");
                        if (substring != null && substring.length > 1) {
                            BackViewHelper.Companion.init(substring[1]);
                        }
                    } else {
                        BackViewHelper.Companion.init(strData);
                    }

                }
                if (TextUtils.isEmpty(url)) {
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        // The assignment happens inside the test; the "" default keeps url
                        // non-null for the contains() calls below.
                        if (!TextUtils.isEmpty(url = bundle.getString("url", ""))) {
                            sourceType = 2;
                        }
                    }
                }

                String[] partShortcutUrl;

                if (url.contains(urlQueryPrefix)) {
                    partShortcutUrl = url.split(urlQueryRegex);
                } else {
                    if (url.contains(urlAmpersandPrefix)) {
                        partShortcutUrl = url.split(urlAmpersandRegex);
                    } else {
                        partShortcutUrl = null;
                    }
                }

                if (NullObjectUtil.notNullNotEmpty(partShortcutUrl)) {
                    url = partShortcutUrl[partShortcutUrl.length - 1];
                }

                if (data != null) {
                    // An action_view parameter equal to the route action triggers the same
                    // push-task signalling as a route intent.
                    if (ACTION_ROUTE.equals(data.getQueryParameter("action_view"))) {
                        if (ActivityCollectionManager.Companion.getInstance().getActivity("MainActivity") != null) {
                            RxBus.get().post(new RxBus.Event("push_tasK", ""));
                        } else {
                            SpUtil.putBooleanOnBackground("push_tasK", true);
                        }
                    }

                    try {
                        Uri uriUrl = Uri.parse(url);
                        Set<String> names = uriUrl.getQueryParameterNames();
                        // A link with no path throws here; the empty catch leaves RESERVE_EVENT_ID
                        // unchanged.
                        if (uriUrl.getPath().equals("/app/store/index") && names.contains("eventIds")) {
                            GlobalParams.RESERVE_EVENT_ID = uriUrl.getQueryParameter("eventIds");
                        }
                    } catch (Exception e) {

                    }
                }
                // A link containing "finishTopWebview" closes both web browser activities and this
                // one, and returns before the store-home fallback is applied.
                if (url.contains("finishTopWebview")) {
                    Activity mainAty = ActivityCollectionManager.Companion.getInstance().getActivity("WebBrowserActivity");
                    if (mainAty != null) {
                        mainAty.finish();
                    }

                    Activity h5Aty = ActivityCollectionManager.Companion.getInstance().getActivity("WebBrowserActivity2");
                    if (h5Aty != null) {
                        h5Aty.finish();
                    }
                    finish();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.INSTANCE.log(TAG, "split url = " + url);
        // When every branch leaves the link empty, it falls back to the store home link.
        if (TextUtils.isEmpty(url)) {
            url = "oppostore://www.opposhop.cn/app/store/index";
        }

    }

    /**
     * Refreshes the RN router config and starts A/B config. Any exception is ignored so that link
     * handling still goes ahead.
     */
    private void initServices() {
        try {
            IRNService rnService = HTAliasRouter.getInstance().getService(IRNService.class);
            if (rnService != null) {
                rnService.refreshRouterConfigScoped(true);
            }
            AbTestConfigCenter.INSTANCE.init();
        } catch (Exception e) {

        }
    }

    private void finishDelayed() {
        // While a login retry is pending, the activity must stay open to receive onResume and the
        // login listener.
        if (needLoginRetry) {
            return;
        }
        finishActivityNoAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the listener added in onInterrupt, keyed by the same TAG.
        UserCenterProxy.getInstance().removeListener(TAG);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On a later resume, a pending retry starts login. A failed login opens the main activity
        // with FLAG_ACTIVITY_CLEAR_TOP and FLAG_ACTIVITY_SINGLE_TOP and no ad, then finishes; a
        // successful one navigates again.
        if (resumed) {
            if (needLoginRetry) {
                UserCenterProxy.getInstance().login(false, new ILoginCallback() {
                    @Override
                    public void onLoginFailed() {
                        Intent intent = new Intent();
                        intent.putExtra("key_show_ad", false);
                        startActivity(intent.
                                setClassName(DeepLinkInterpreterActivity.this,
                                        ActivityCollectionManager.Companion.getInstance().getMainActivityName()).
                                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        finish();
                    }

                    @Override
                    public void onLoginSuccessed() {
                        jumpToTarget();
                    }
                });

            } else {
                finishActivityNoAnimation();
            }
        }
        resumed = true;
    }

    /**
     * Splits url into host, path and query, normalising the path to start with "/" (e.g. "abc"
     * becomes "/abc"). If HostDomainCenter treats url as a short link, it fetches the long link by
     * path on an IO thread and handles the result on the main thread; otherwise it navigates at
     * once. Parse exceptions are ignored.
     */
    public void resolveShortLink() {
        LogUtils.INSTANCE.log(TAG, "jumpToActivityPre start url = " + url);
        String path = "";
        String host = "";
        try {
            Uri uriUrl = Uri.parse(url);
            host = uriUrl.getHost();
            path = uriUrl.getPath();
            if (!path.startsWith("/")) {
                path = "/" + path;
            }
            query = uriUrl.getQuery();
        } catch (Exception e) {

        }
        LogUtils.INSTANCE.log(TAG, "jumpToActivityPre start url = " + url + " , host: " + host + " , path: " + path + " , query: " + query);
        if (HostDomainCenter.isOpdwzUrl(url)) {
            try {
                RetrofitManager
                        .INSTANCE
                        .createService(BaseStoreApiService.class, "")
                        .getShortLink(path).
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new HttpResultSubscriber<ShortUrlResult>() {
                            @Override
                            protected void onSuccess(ShortUrlResult res) {
                                LogUtils.INSTANCE.log(TAG, "jumpToActivityPre getShortLink res: " + res);
                                if (jumped) {
                                    return;
                                }
                                // 短链后面拼接参数
                                applyShortUrlResult(res);
                            }

                            @Override
                            protected void onFailure(Throwable t) {
                                LogUtils.INSTANCE.log(TAG, "jumpToActivityPre onFailure: " + t);
                                if (jumped) {
                                    return;
                                }
                                jumpToTarget();
                            }
                        });
            } catch (Exception e) {
                // A failure while building or subscribing the request navigates with the
                // unexpanded url.
                e.printStackTrace();
                if (jumped) {
                    return;
                }
                jumpToTarget();
                LogUtils.INSTANCE.log(TAG, "jumpToActivityPre Exception: " + e);
            }
            // Scheduled whether or not the request was set up; whichever of the response or the
            // timeout comes first navigates, and the other returns on jumped.
            scheduleTimeoutJump();
        } else {
            jumpToTarget();
        }

    }

    private void applyShortUrlResult(ShortUrlResult res) {
        try {
            if (res != null && res.getData() != null) {
                if (!TextUtils.isEmpty(res.getData().getLongLink())) {
                    String longUrl = res.getData().getLongLink();
                    if (!TextUtils.isEmpty(query)) {
                        Uri.Builder uriBuilder = Uri.parse(longUrl).buildUpon();
                        String[] querySet = query.split("&");
                        for (String set : querySet) {
                            String[] keyValue = set.split("=", 2);
                            uriBuilder.appendQueryParameter(keyValue[0], keyValue.length == 2 ? keyValue[1] : "");
                        }
                        longUrl = uriBuilder.build().toString();
                    }
                    url = longUrl;
                }
            }
        } catch (Exception e) {

        }
        LogUtils.INSTANCE.log(TAG, "jumpToActivityPre jump mUrl: " + url);
        jumpToTarget();
    }

    private void scheduleTimeoutJump() {
        // Delay in milliseconds read from common config, 2000 when unset.
        int timeout = CommonGlobalConfigViewModel.INSTANCE.getIntConfig("common_config", "SHORT_URL_QUERY_TIMEOUT", 2000);
        LogUtils.INSTANCE.log(TAG, "jumpToActivityPre timeout： " + timeout);
        MainLooper.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (jumped) {
                    return;
                }
                LogUtils.INSTANCE.log(TAG, "jumpToActivityPre 超时跳转 mUrl: " + url);
                jumpToTarget();
            }
        }, timeout);
    }

    protected void finishActivityNoAnimation() {
        // Skips a second finish; the zero transition suppresses the exit animation.
        if (isFinishing()) {
            return;
        }

        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Marks navigation as started and clears any pending retry. If url has type 0 and contains
     * "@", the activity just finishes. The link goes to NoBgWindowInitActivity when consent is
     * missing, when a split window is needed for a type other than 10, or when type is 0; the last
     * two apply only if no more than one activity is alive. Otherwise DeepLinkInterpreter opens
     * the link directly, and the activity finishes after a delay.
     */
    public void jumpToTarget() {
        jumped = true;
        needLoginRetry = false;
        boolean ctaPass = SpUtil.getBoolean("privacy_statu", false);
        DeepLinkInterpreter interpreter = new DeepLinkInterpreter(url);
        int type = interpreter.getDeepLinkCommand().getDeepLinkUrlType();
        boolean foreground = ActivityCollectionManager.Companion.getInstance().getAliveActivitiesNumber() > 1;
        boolean needPassCta = !ctaPass;
        boolean needMoveNoBgwindow = type != 10 && DisplayUtil.needSplitWindow() && !foreground;
        boolean needMainToStartNoBgWindow = type == 0 && !foreground;
        if (type == 0 && url.contains("@")) {
            finish();
        } else if (needPassCta || needMoveNoBgwindow || needMainToStartNoBgWindow) {
            Log.d(TAG, "ctaPass jump MainActivity:" + url);
            // Statistics parameters are parsed from the link only once consent is given.
            if (ctaPass) {
                try {
                    DeepLinkParamsUtil.parse(new UrlParse().getUrlParams(url), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Intent intent = new Intent();
            intent.setClassName(this, "com.oppo.store.NoBgWindowInitActivity");
            intent.putExtra("key_message_from_push", url);
            intent.putExtra("key_message_from_type", sourceType);
            intent.putExtra("key_deeplink_from_out", true);
            // Any existing NoBgWindowInitActivity is finished before a new one is started with
            // this link.
            Activity noBgWindowAty = ActivityCollectionManager.Companion.getInstance().getActivity("NoBgWindowInitActivity");
            if (noBgWindowAty != null) {
                noBgWindowAty.finish();
            }
            startActivity(intent);
            overridePendingTransition(0, 0);
            exit();
        } else {

            Log.d(TAG, "deepLink start:" + url);
            // With fewer than two alive activities, the launch is recorded as coming from outside.
            if (ActivityCollectionManager.Companion.getInstance().getAliveActivitiesNumber() < 2) {
                StatisticsUtil.setLaunchSource(true);
            }
            new DeepLinkInterpreter(url, null, true, sourceType).operate(this, new NavCallbackImpl() {

                @Override
                public void onArrival(DeepLinkInterpreter deepLinkInterpreter) {
                    super.onArrival(deepLinkInterpreter);
                }

                // Clears sCurrent and sets needLoginRetry so that exit() does not close the
                // activity; a later resume then starts login, and the listener replays the jump
                // after login succeeds.
                @Override
                public void onInterrupt(DeepLinkInterpreter deepLinkInterpreter) {
                    DeepLinkInterpreter.sCurrent = null;
                    needLoginRetry = true;
                    UserCenterProxy.getInstance().addListener(TAG, createLoginListener());
                }

                @Override
                public void onUnArrival(DeepLinkInterpreter deepLinkInterpreter, String message) {
                    super.onUnArrival(deepLinkInterpreter, message);
                    Log.d(TAG, "deepLink start error");
                    final Activity alive = ActivityCollectionManager.Companion.getInstance().getActivity("MainActivity");
                    if (alive == null) {
                        Log.d(TAG, "deepLink start error and start MainActivity:");
                        Intent intent = new Intent();
                        startActivity(intent.setClassName(DeepLinkInterpreterActivity.this,
                                ActivityCollectionManager.Companion.getInstance().getMainActivityName()));
                    }
                }
            });
            // Called right after operate(); the finish runs 380 ms later, which lets onInterrupt
            // set needLoginRetry first if it fires.
            exit();
        }
    }

    private void exit() {
        MainLooper.getMainHandler().postDelayed(() -> DeepLinkInterpreterActivity.this.finishDelayed(), 380);
    }

    @Override
    public boolean ignoreHttp403() {
        return true;
    }
}
