/*
 * Public entry point of the payment SDK. register stores the app id and application context on the
 * WalletInstallChecker singleton. pay picks the first available wallet in a fixed order, builds a
 * deep-link URL carrying the order fields plus a hex digest of them, and opens it in that wallet's
 * package. Failures go through startResultActivity, which launches the host app's own result
 * activity with code, msg and orderId extras; handleResult reads those same keys back into an
 * OrderResponse. register must run before pay, or pay reports the not-initialised code.
 */
package com.jalrovik.sdk.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Log;

import com.jalrovik.check.WalletInstallChecker;
import com.jalrovik.util.IdInterface;
import com.jalrovik.wallet.BaseWallet;
import com.jalrovik.wallet.WalletManager;
import com.jalrovik.sdk.android.model.JalroVikCodeEnum;
import com.jalrovik.sdk.android.model.OrderRequest;
import com.jalrovik.sdk.android.model.OrderResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class JalroVikApi {
    /**
     * Reads the three extras under the keys startResultActivity writes, and a missing key gives a
     * null field. Precondition: the intent carries extras, because getExtras() is dereferenced
     * directly.
     */
    public static void handleResult(Intent intent, IJalroVikApiHandler handler) {
        Log.w("JalrovikManager", "handleIntent=" + intent);

        BaseBundle extras = intent.getExtras();

        String orderCode = extras.getString("code");
        String orderMsg = extras.getString("msg");
        String orderId = extras.getString("orderId");

        OrderResponse orderResponse = new OrderResponse(orderCode, orderMsg, orderId);

        // With a null handler the call only logs the intent.
        if (handler != null) {
            handler.onResult(orderResponse);
        }
    }

    public static void startResultActivity(String orderCode, String orderMsg, String orderId) {
        // Uses the context saved by register or pay; before either has run, manager.context is
        // still null.
        WalletInstallChecker manager = WalletInstallChecker.Holder.INSTANCE;
        Intent intent = new Intent();
        // The result activity is addressed by an explicit component: the host package name plus a
        // fixed suffix. For example, host package a.b targets a.b.finshellapi.JalroVikApiActivity.
        String path = manager.context.getPackageName() + ".finshellapi.JalroVikApiActivity";

        Log.w("JalrovikManager", "path=" + path);

        intent.setClassName(manager.context.getPackageName(), path);


        intent.putExtra("code", orderCode);
        intent.putExtra("msg", orderMsg);
        intent.putExtra("orderId", orderId);

        // You must specify FLAG_ACTIVITY_NEW_TASK flag in intent if you are
        // using startActivity method from a non-activity class.
        intent.addFlags(0x10000000);
        manager.context.startActivity(intent);
    }

    /**
     * @param context 上下文
     * @return false: 没有可用的钱包
     */
    public static boolean isWalletInstalled(Context context) {
        WalletInstallChecker checker = WalletInstallChecker.Holder.INSTANCE;
        return checker.isAnyWalletInstalled(context);
    }

    /**
     * 注册,在pay前调用即可
     */
    public static void register(Context context, String appId) {
        // Keeps the application context, which lives as long as the process, on the singleton
        // rather than the context passed in.
        WalletInstallChecker manager = WalletInstallChecker.Holder.INSTANCE;

        Log.w("JalrovikManager", "register");

        // A later register call overwrites both fields, and pay only checks that appId is
        // non-empty.
        manager.appId = appId;
        manager.context = context.getApplicationContext();
    }

    /**
     * @param orderRequest OrderRequest
     */
    public static void pay(Context context, OrderRequest orderRequest) {
        WalletInstallChecker manager = WalletInstallChecker.Holder.INSTANCE;

        Log.w("JalrovikManager", "pay");

        // pay stores the context first, so startResultActivity can use it on every error path
        // below.
        manager.context = context.getApplicationContext();

        //增加对初始化的判断
        if (TextUtils.isEmpty(manager.appId)) {
            // The not-initialised result carries the request's prePayId, or an empty id when the
            // request is null.
            startResultActivity(JalroVikCodeEnum.SDK_NO_INIT.code(), JalroVikCodeEnum.SDK_NO_INIT.msg(),
                    orderRequest != null ? orderRequest.getPrePayId() : "");

            Log.w("JalrovikManager", "no init");

            return;
        }

        WalletManager walletManager = WalletManager.Holder.INSTANCE;

        String appId = manager.appId;

        // Availability (installed, OS level, app version and brand all passing) decides which
        // wallet is used. Plain installation is gathered only to choose the error code when none
        // is available.
        boolean jalrovikWalletIs = ((BaseWallet) walletManager.jalrovikWallet).isAvailable(context.getApplicationContext());
        boolean colorOsWalletIs = ((BaseWallet) walletManager.colorOsWallet).isAvailable(context.getApplicationContext());
        boolean financeWalletIs = ((BaseWallet) walletManager.financeWallet).isAvailable(context.getApplicationContext());

        boolean jalrovikWalletIn = ((BaseWallet) walletManager.jalrovikWallet).isAppInstalled(context.getApplicationContext());
        boolean colorOsWalletIn = ((BaseWallet) walletManager.colorOsWallet).isAppInstalled(context.getApplicationContext());
        boolean financeWalletIn = ((BaseWallet) walletManager.financeWallet).isAppInstalled(context.getApplicationContext());

        // Fixed priority: the first available wallet of jalrovikWallet, colorOsWallet and
        // financeWallet wins, and its URL and package are stored on the shared WalletManager for
        // the steps below.
        if (jalrovikWalletIs) {
            walletManager.orderUrl = ((BaseWallet) walletManager.jalrovikWallet).getOrderUrl();
            walletManager.selectedPackage = walletManager.jalrovikWallet.getPackageName();
        } else if (colorOsWalletIs) {
            walletManager.orderUrl = ((BaseWallet) walletManager.colorOsWallet).getOrderUrl();
            walletManager.selectedPackage = walletManager.colorOsWallet.getPackageName();
        } else if (financeWalletIs) {
            walletManager.orderUrl = ((BaseWallet) walletManager.financeWallet).getOrderUrl();
            walletManager.selectedPackage = walletManager.financeWallet.getPackageName();
        } else {
            walletManager.orderUrl = "";

            // If some wallet is installed but none passes every check, the code is
            // APP_VERSION_LOW, otherwise APP_NOT_INSTALLED. For example, only financeWallet
            // installed but failing a check gives APP_VERSION_LOW.
            JalroVikCodeEnum codeEnum = jalrovikWalletIn || colorOsWalletIn || financeWalletIn ?
                    JalroVikCodeEnum.APP_VERSION_LOW : JalroVikCodeEnum.APP_NOT_INSTALLED;
            startResultActivity(codeEnum.code(), codeEnum.msg(), "");
        }

        // getOrderUrl always returns a non-empty URL, so orderUrl is empty only after the else
        // branch above, which has already reported the error.
        if (TextUtils.isEmpty(walletManager.orderUrl)) {
            Log.w("JalroVikAppFactory", "no support");

            return;
        }

        walletManager.payUrl = walletManager.orderUrl;

        StringBuilder shellUrl = new StringBuilder();

        shellUrl.append(walletManager.payUrl);

        // getOrderUrl already ends in '?', so none is added and the parameters follow it directly.
        if (!walletManager.payUrl.contains("?")) {
            shellUrl.append("?");
        }

        // Each order field is URL-encoded, and an empty or null field becomes an empty value, so
        // every key is always present. The caller's package name goes into from without encoding.
        // orderRequest is dereferenced here, so unlike in the init check it must not be null.
        String text = "appId=%s&prePayId=%s&mchId=%s&nonce=%s&sign=%s&ext=%s&timestamp=%s&from=%s&channel=sdkprovider";
        String param = String.format(text,
                !TextUtils.isEmpty(appId) ? URLEncoder.encode(appId) : "",
                !TextUtils.isEmpty(orderRequest.getPrePayId()) ? URLEncoder.encode(orderRequest.getPrePayId()) : "",
                !TextUtils.isEmpty(orderRequest.getMchId()) ? URLEncoder.encode(orderRequest.getMchId()) : "",
                !TextUtils.isEmpty(orderRequest.getNonce()) ? URLEncoder.encode(orderRequest.getNonce()) : "",
                !TextUtils.isEmpty(orderRequest.getSign()) ? URLEncoder.encode(orderRequest.getSign()) : "",
                !TextUtils.isEmpty(orderRequest.getExt()) ? URLEncoder.encode(orderRequest.getExt()) : "",
                !TextUtils.isEmpty(orderRequest.getTimestamp()) ? URLEncoder.encode(orderRequest.getTimestamp()) : "",
                context.getPackageName()
        );

        shellUrl.append(param);

        // hex-encoded digest of the query parameters
        String checkValue;
        try {
            if (!TextUtils.isEmpty(param)) {
                byte[] secretBytes = param.getBytes("UTF-8");
                try {
                    MessageDigest md = MessageDigest.getInstance("");
                    byte[] dataBytes = md.digest(secretBytes);
                    if (dataBytes != null) {
                        char[] str = new char[dataBytes.length * 2];
                        int k = 0;

                        // Each byte becomes two characters, high nibble first, and & 15 keeps a
                        // negative byte's index within 0-15. For example, byte 0xA3 (-93) gives
                        // -93 >> 4 = -6, and -6 & 15 = 10, then -93 & 15 = 3, so HEX_DIGITS[10]
                        // followed by HEX_DIGITS[3].
                        for (int i = 0; i < dataBytes.length; ++i) {
                            byte byte0 = dataBytes[i];
                            str[k++] = IdInterface.HEX_DIGITS[byte0 >> 4 & 15];
                            str[k++] = IdInterface.HEX_DIGITS[byte0 & 15];
                        }

                        checkValue = new String(str);
                    } else {
                        checkValue = "";
                    }
                } catch (NoSuchAlgorithmException e) {
                    // A missing digest algorithm does not stop the payment; the check value is
                    // then empty.
                    e.printStackTrace();
                    checkValue = "";
                }
            } else {
                checkValue = null;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // An unsupported encoding also lets the payment go on, with a null check value.
            checkValue = null;
        }

        // String.format writes a null checkValue as the text null, giving &check=null.
        shellUrl.append(String.format("&check=%s", checkValue));

        walletManager.payUrl = shellUrl.toString();

        Log.w("JalroVikAppFactory", "before url=" + walletManager.payUrl + ",param=" + param);

        try {
            Log.w("JalroVikAppFactory", "url=" + walletManager.payUrl);
            // ACTION_VIEW on the deep-link URI, with setPackage limiting resolution to the
            // selected wallet's package.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(walletManager.payUrl));
            intent.setPackage(walletManager.selectedPackage);

            // The flags are FLAG_ACTIVITY_NEW_TASK, required because context may not be an
            // activity, and FLAG_ACTIVITY_CLEAR_TASK, which starts the wallet in a fresh task.
            intent.addFlags(0x10000000 | 0x00008000);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any launch failure, such as no matching activity in the wallet, is reported through
            // the result activity instead of being thrown to the caller.
            JalroVikCodeEnum codeEnum = JalroVikCodeEnum.INTANT_JALROVIK_APP_FAIL;

            startResultActivity(codeEnum.code(), codeEnum.msg(), "");
        }
    }
}
