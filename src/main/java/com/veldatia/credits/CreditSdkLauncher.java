/*
 * Starts the credits screens: the market, the sign-in page, the instructions page and arbitrary
 * deeplinks. Each one either uses an external activity found by intent action or one of the
 * activities built into this library. The action-based methods pick an action name based on
 * CreditPkgUtil.hasUcApk and the McRuntimeEnvironment flags, check it with IntentResolver, and
 * fall back to a built-in activity when it does not resolve or starting it throws.
 * startMarketByDeeplink and handleMarketUrl chain into startDeeplink, startMarketActivity and
 * startMarketByAction. Each launch adds FLAG_ACTIVITY_NEW_TASK when the context is not an
 * Activity, which Android requires for starting an activity from such a context.
 */
package com.veldatia.credits;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.heytap.webpro.utils.WebProUrlWrapper;
import com.platform.usercenter.credits.ServiceManager;
import com.platform.usercenter.credits.UcCreditDispatcherManager;
import com.platform.usercenter.credits.data.CreditUrlProvider;
import com.platform.usercenter.credits.data.request.GetServerConfigRequest;
import com.platform.usercenter.credits.sdk.CreditConstant;
import com.platform.usercenter.credits.ui.CreditMarketNewActivity;
import com.platform.usercenter.credits.ui.CreditSignMainActivity;
import com.platform.usercenter.credits.ui.LoadingConfigUrlActivity;
import com.platform.usercenter.mcbasic.provider.McCommonXor8Provider;
import com.platform.usercenter.mctools.McApkInfoHelper;
import com.platform.usercenter.mctools.McBaseApp;
import com.platform.usercenter.mctools.log.McLogUtil;
import com.platform.usercenter.mctools.os.McRuntimeEnvironment;
import com.platform.usercenter.mctools.os.Version;
import com.platform.usercenter.mctools.storage.McSPreferenceCommonHelper;
import com.platform.usercenter.support.util.FlexibleActivityUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 打开页面 工具类
 */
public final class CreditSdkLauncher {

    /**
     * 打开积分商城
     */
    public static boolean startMarketActivity(Context context, Bundle exParam) {
        // Any failure is caught and reported as false instead of thrown. This includes a
        // flexiblePosition that is not a number, because Integer.parseInt throws on it.
        try {
            Intent intent = new Intent();
            // Marks the launch as a first load of the market page; startMarketByAction sets the
            // same extra on the external intent.
            intent.putExtra("extra_key_is_market_first_load", true);
            intent.setClass(context, CreditMarketNewActivity.class);
            // The built-in activities read the app code under ACTIVITY_EXTRA_APP_CODE, while the
            // external intents in this class use APP_CODE.
            intent.putExtra("ACTIVITY_EXTRA_APP_CODE", CreditConstant.appCode);
            String url = "";
            if (exParam != null) {
                // Caller extras are copied after the fixed ones, so an exParam key with the same
                // name, such as extra_key_is_market_first_load, replaces the fixed value.
                intent.putExtras(exParam);
                url = exParam.getString("url", "");
            }
            // With no exParam the url is empty, so every query parameter is absent and the plain
            // startActivity branch is taken.
            WebProUrlWrapper iUrlParse = WebProUrlWrapper.parse(url);
            // The flexible launch needs isFlexibleActivity=true in the url query and an Activity
            // context, because FlexibleActivityUtil takes an Activity; otherwise the normal start
            // path runs.
            if (TextUtils.equals(iUrlParse.getQueryParameter("isFlexibleActivity"), "true") && context instanceof Activity) {
                String positionParam = iUrlParse.getQueryParameter("flexiblePosition");
                // Example: a url ending in flexiblePosition=2 gives 2, while a missing or empty
                // value gives CreditMarketFragment.DEFAULT_FLAG.
                int flexiblePosition = TextUtils.isEmpty(positionParam) ? CreditMarketFragment.DEFAULT_FLAG : Integer.parseInt(positionParam);
                boolean isDescendant = TextUtils.equals(iUrlParse.getQueryParameter("isDescendant"), "true");
                FlexibleActivityUtil.startActivity((Activity) context, intent, flexiblePosition, isDescendant);
            } else {
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
            return true;
        } catch (Exception e) {
            McLogUtil.e("UcCreditSdk", e);
            return false;
        }
    }

    /**
     * 打开签到页
     */
    public static boolean startSignActivityInSdk(Context context) {
        McLogUtil.i("UcCreditSdk", "------startCreditSignActivityInSdk");
        try {
            Intent intent = new Intent();
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setClass(context, CreditSignMainActivity.class);
            intent.putExtra("ACTIVITY_EXTRA_APP_CODE", CreditConstant.appCode);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            McLogUtil.e("UcCreditSdk", e);
            return false;
        }
    }

    /**
     * deeplink协议打开
     *
     * @param context
     * @param exParam
     */
    public static boolean startMarketByDeeplink(Context context, Bundle exParam) {
        // These two values are read here only for the log line; the branch below reads the url
        // from exParam again.
        String url = "";
        boolean isForceSdk = false;
        if (exParam != null) {
            url = exParam.getString("url");
            isForceSdk = exParam.getBoolean("EXTRA_IS_FORCE_SDK", false);
        }
        McLogUtil.i("UcCreditSdk", "------startCreditMarketActivity url：" + url + "  bForceSdk:" + isForceSdk);

        boolean isHandle = false;
        if (exParam == null) {
            McLogUtil.w("UcCreditSdk", "handlerDeeplinkUrl exParam == null");
        } else {
            String url1 = exParam.getString("url");
            if (context == null || TextUtils.isEmpty(url1)) {
                McLogUtil.w("UcCreditSdk", "handlerDeeplinkUrl url == null");
            } else {
                if (URLUtil.isNetworkUrl(url1)) {
                    Uri uri = Uri.parse(url1);
                    url1 = uri.getQueryParameter("deeplink");
                    isHandle = startDeeplink(context, url1, exParam);
                } else {
                    isHandle = startDeeplink(context, url1, exParam);
                }
            }
        }
        // When the deeplink was not started, including a missing exParam, context or url, the
        // market opens instead. With EXTRA_IS_FORCE_SDK the built-in activity's result is
        // returned; otherwise the action path is tried and true is returned whatever it reports.
        if (isHandle) {
            return true;
        } else {
            if (isForceSdk) {
                return startMarketActivity(context, exParam);
            } else {
                startMarketByAction(context, exParam);
                return true;
            }
        }
    }

    /**
     * action方式打开积分商城页面
     *
     * @param context
     * @param exParam
     * @return
     */
    public static boolean startMarketByAction(Context context, Bundle exParam) {
        boolean bRet = false;
        String action = "";
        // If the host app is present, an XOR-encoded action name is decoded, with a separate name
        // for isOrange. Otherwise a plain name is chosen for isOrange, for isRed, or for the
        // remaining case.
        if (CreditPkgUtil.hasUcApk(context)) {
            if (McRuntimeEnvironment.isOrange) {
                action = McCommonXor8Provider.getNormalStrByDecryptXOR8("gxxg&}{mzkmf|mz&af|mf|&ik|agf&mpx&kzmla|{&eizcm|");
            } else {
                action = McCommonXor8Provider.getNormalStrByDecryptXOR8("gxxg&}{mzkmf|mz&af|mf|&ik|agf&kzmla|{&eizcm|");
            }
        } else {
            if (McRuntimeEnvironment.isOrange) {
                action = "com.veldatia.action.activity.credits.market.orange";
            } else if (McRuntimeEnvironment.isRed) {
                action = "com.veldatia.action.activity.credits.market.red";
            } else {
                action = "com.veldatia.action.activity.credits.market.green";
            }
        }
        // Resolvability is checked for the bare action, while the started intent is also bound to
        // the package from McApkInfoHelper.getUcPackage.
        if (IntentResolver.isIntentResolvable(context, action)) {
            //发现有外置
            try {
                Intent creditMarketIntent = new Intent();
                if (!(context instanceof Activity)) {
                    creditMarketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                creditMarketIntent.setAction(action);
                creditMarketIntent.setPackage(McApkInfoHelper.getUcPackage(context));
                creditMarketIntent.putExtra("APP_CODE", CreditConstant.appCode);
                // Passes the calling app's package name and the host region from
                // UcCreditDispatcherManager to the external activity.
                creditMarketIntent.putExtra("KEY_FROM_PKG", context.getApplicationContext().getPackageName());
                creditMarketIntent.putExtra("KEY_BUZ_REGION", UcCreditDispatcherManager.getInstance().getHostRegion());
                creditMarketIntent.putExtra("extra_key_is_market_first_load", true);
                if (exParam != null) {
                    // exParam extras go in last and replace any of the fixed keys above.
                    creditMarketIntent.putExtras(exParam);
                }
                context.startActivity(creditMarketIntent);
                bRet = true;
            } catch (Exception e) {
                McLogUtil.e("UcCreditSdk", e);
                // If the external start throws, for example with ActivityNotFoundException, the
                // built-in market is opened and its result returned.
                bRet = startMarketActivity(context, exParam);
            }
        } else {
            bRet = startMarketActivity(context, exParam);
        }
        return bRet;
    }

    /**
     * 打开签到页
     *
     * @param context
     * @return
     */
    public static boolean startSignActivity(Context context, Bundle exParam) {
        boolean isForceSdk = false;
        if (exParam != null) {
            isForceSdk = exParam.getBoolean("EXTRA_IS_FORCE_SDK", false);
        }
        McLogUtil.i("UcCreditSdk", "------startCreditSignActivity bForceSdk:" + isForceSdk);
        String action = "";
        //如果是强制使用SDK或者是5.0以下
        if (isForceSdk || !Version.hasL()) {
            // Either condition returns the built-in sign page result directly, so no action name
            // is built or resolved.
            return startSignActivityInSdk(context);
        }
        if (CreditPkgUtil.hasUcApk(context)) {
            if (McRuntimeEnvironment.isOrange) {
                action = McCommonXor8Provider.getNormalStrByDecryptXOR8("gxxg&}{mkmf|mz&af|mf|&ik|agf&zmidem&kzmla|{&{aof");
            } else {
                action = McCommonXor8Provider.getNormalStrByDecryptXOR8("gxxg&}{mkmf|mz&af|mf|&ik|agf&kzmla|{&{aof");
            }
        } else {
            if (McRuntimeEnvironment.isOrange) {
                action = "com.veldatia.action.activity.credits.sign.orange";
            } else if (McRuntimeEnvironment.isRed) {
                action = "com.veldatia.action.activity.credits.sign.red";
            } else {
                action = "com.veldatia.action.activity.credits.sign.green";
            }
        }
        McLogUtil.i("UcCreditSdk", "------ startCreditSignActivityAccordAction action:" + action);
        boolean isSucc = false;
        try {
            Intent intent = new Intent();
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Here a failed resolvability check does not throw; it builds an explicit intent to
            // CreditSignMainActivity inside the same try. Only an exception falls back to
            // startSignActivityInSdk.
            if (IntentResolver.isIntentResolvable(context, action)) {
                //有外置
                intent.setAction(action);
                intent.setPackage(McApkInfoHelper.getUcPackage(context));
                intent.putExtra("APP_CODE", CreditConstant.appCode);
                intent.putExtra("KEY_FROM_PKG", context.getApplicationContext().getPackageName());
                intent.putExtra("KEY_BUZ_REGION", UcCreditDispatcherManager.getInstance().getHostRegion());
                if (exParam != null) {
                    intent.putExtras(exParam);
                }
            } else {
                // The built-in path carries only the app code; exParam extras are not copied here.
                intent.setClass(context, CreditSignMainActivity.class);
                intent.putExtra("ACTIVITY_EXTRA_APP_CODE", CreditConstant.appCode);
            }
            context.startActivity(intent);
            isSucc = true;
        } catch (Exception e) {
            McLogUtil.e("UcCreditSdk", e);
            isSucc = startSignActivityInSdk(context);
        }
        return isSucc;
    }

    /**
     * 打开deeplink链接
     *
     * @param context
     * @param exParam
     * @return 是否成功
     */
    public static boolean startDeeplink(Context context, String url, Bundle exParam) {
        // Returning false lets each caller pick its own fallback, as startMarketByDeeplink and
        // handleMarketUrl do.
        if (context == null || TextUtils.isEmpty(url)) {
            McLogUtil.w("UcCreditSdk", "startDeeplink exParam == null");
            return false;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        PackageManager pm = context.getPackageManager();
        // With flags 0 this lists every activity able to view the uri. An empty list returns
        // false, which avoids an exception from startActivity.
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        if (list.isEmpty()) {
            // 当前deeplink地址所有应用均不支持跳转
            return false;
        } else {
            try {
                // The constructor already set this action and data, so these two calls leave the
                // intent unchanged.
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                if (exParam != null) {
                    // All exParam extras, including its url entry, reach the deeplink target.
                    intent.putExtras(exParam);
                }
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                McLogUtil.e("UcCreditSdk", e);
                return false;
            }
        }
    }

    /**
     * 启动积分商城H5服务
     */

    public static void handleMarketUrl(Context context, String urlType, Bundle param) {
        // The url for urlType comes from the config stored through CreditSpHelper. When none is
        // stored, LoadingConfigUrlActivity is started with url_type and the caller extras instead
        // of opening the market.
        String url = CreditSpHelper.getLastConfigUrl(urlType);
        if (TextUtils.isEmpty(url)) {
            int loadingState = LoadingConfigUrlActivity.loadingState;
            Intent intent = new Intent();
            intent.putExtra("url_type", urlType);
            if (param != null) {
                intent.putExtras(param);
            }
            intent.setClass(context, LoadingConfigUrlActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            if (param == null) {
                param = new Bundle();
            }
            // The stored url replaces any url the caller put in param, and a null param is
            // replaced by a new Bundle.
            param.putString("url", url);
            boolean isForceSdk = false;
            if (context == null) {
                McLogUtil.e("UcCreditSdk", "deeplinkUserCentMarker context == null || exParam == null");
            } else {
                isForceSdk = param.getBoolean("EXTRA_IS_FORCE_SDK", false);
                // With EXTRA_IS_FORCE_SDK the stored url goes straight to startMarketByDeeplink.
                if (isForceSdk) {
                    startMarketByDeeplink(context, param);
                } else {
                    url = param.getString("url");
                    if (TextUtils.isEmpty(url)) {
                        McLogUtil.e("UcCreditSdk", "deeplinkUserCentMarker TextUtils.isEmpty(url)");
                    } else {
                        try {
                            if (!startDeeplink(context, "uc://app.host.example/creditMarket?url=" + URLEncoder.encode(url, "UTF-8"), param)) {
                                startMarketByDeeplink(context, param);
                            }
                        } catch (UnsupportedEncodingException e) {
                            McLogUtil.e("UcCreditSdk", e);
                        }
                    }
                }
            }
            String key = "key_last_config_url_time_" + CreditConstant.getCreditEnv();
            // A missing key reads as 0L, so the elapsed time exceeds 604800000 ms (7 × 24 × 60 ×
            // 60 × 1000) and the first call always refreshes.
            long lastTime = McSPreferenceCommonHelper.getLong(McBaseApp.getContext(), key, 0L);
            // 超过7天（或时间被回拨）则重新拉取配置
            if (System.currentTimeMillis() < lastTime || System.currentTimeMillis() - lastTime > 604800000L) {
                // 初始化Region
                CreditInitHelper.initRegion();
                // The jump-link config is requested after the launch and nothing here waits for
                // it, so this launch uses the url that was already stored.
                new CreditRepository().getServerConfig(new GetServerConfigRequest("sdk.pull.config.jumpLink"));
            }
        }
    }

    /**
     * 打开积分说明页
     *
     * @param context
     * @return
     */
    public static boolean startInstructionsActivity(Context context, Bundle exParam) {
        String action = "";
        boolean isForceSdk = false;
        boolean bRet = false;
        if (exParam != null) {
            isForceSdk = exParam.getBoolean("EXTRA_IS_FORCE_SDK", false);
        }
        McLogUtil.i("UcCreditSdk", "------startCreditInstructionsActivity bForceSdk:" + isForceSdk);

        // Every built-in fallback in this method opens the market activity with the instructions
        // url, and returns true even when startMarketActivity reports false.
        if (isForceSdk) {
            if (exParam == null) {
                exParam = new Bundle();
            }
            // The caller's Bundle is changed in place and its url entry is overwritten.
            exParam.putString("url", getInstructionsUrl(context));
            CreditSdkLauncher.startMarketActivity(context, exParam);
            return true;
        } else {
            if (CreditPkgUtil.hasUcApk(context)) {
                if (McRuntimeEnvironment.isOrange) {
                    action = McCommonXor8Provider.getNormalStrByDecryptXOR8("gxxg&}{mkmf|mz&af|mf|&ik|agf&zmidem&kzmla|{&af{|z}k|agf");
                } else {
                    action = McCommonXor8Provider.getNormalStrByDecryptXOR8("gxxg&}{mkmf|mz&af|mf|&ik|agf&kzmla|{&af{|z}k|agf");
                }
            } else {
                if (McRuntimeEnvironment.isOrange) {
                    action = "com.veldatia.action.activity.credits.instruction.orange";
                } else if (McRuntimeEnvironment.isRed) {
                    action = "com.veldatia.action.activity.credits.instruction.red";
                } else {
                    action = "com.veldatia.action.activity.credits.instruction.green";
                }
            }
            McLogUtil.i("UcCreditSdk", "------startCreditInstructionsActivityAccordAction：" + action);
            if (IntentResolver.isIntentResolvable(context, action)) {
                //用户里有外置
                try {
                    Intent intent = new Intent();
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.setAction(action);
                    intent.setPackage(McApkInfoHelper.getUcPackage(context));
                    intent.putExtra("APP_CODE", CreditConstant.appCode);
                    intent.putExtra("KEY_FROM_PKG", context.getApplicationContext().getPackageName());
                    // Unlike the market and sign paths, the region here comes from
                    // ServiceManager.getBuzRegion.
                    intent.putExtra("KEY_BUZ_REGION", ServiceManager.getInstance().getBuzRegion());
                    if (exParam != null) {
                        intent.putExtras(exParam);
                    }
                    context.startActivity(intent);
                    bRet = true;
                } catch (Exception e) {
                    McLogUtil.e("UcCreditSdk", e);
                    if (exParam == null) {
                        exParam = new Bundle();
                    }
                    exParam.putString("url", getInstructionsUrl(context));
                    CreditSdkLauncher.startMarketActivity(context, exParam);
                    bRet = true;
                }
            } else {
                if (exParam == null) {
                    exParam = new Bundle();
                }
                exParam.putString("url", getInstructionsUrl(context));
                CreditSdkLauncher.startMarketActivity(context, exParam);
                bRet = true;
            }
        }
        return bRet;
    }

    public static String getInstructionsUrl(Context context) {
        String url = CreditSpHelper.getLastConfigUrl("creditInstructionsUrl");
        String loadUrl = "";

        if (!TextUtils.isEmpty(url)) {
            loadUrl = url;
            McLogUtil.d("UcCreditSdk", "h5 fixed getLoadUrl creditInstructions:" + loadUrl);
        } else {
            String host = CreditUrlProvider.getCreditsMarketHost();
            loadUrl = host + String.format("/credit/instruction/index.html");
        }
        return loadUrl;
    }
}
