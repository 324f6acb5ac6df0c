/*
 * Hosts the open-SDK web page in an activity built on BaseWebViewActivity, with
 * AcOpenWebViewFragment as its content and a theme overlay applied. On creation it copies the
 * SDK's ResultReceiver extra into the key the base class reads. For the launching intent and each
 * later one delivered through onNewIntent, it sends the intent's extras back through that receiver
 * when a trace id is present. A runtime-registered receiver finishes the page when the
 * login-success broadcast arrives; it is registered in onCreate and unregistered in onDestroy, so
 * the two must stay paired.
 */
package com.oplus.accountsdk.open.core.web;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.garberex.appcompat.theme.COUIThemeOverlay;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.open.core.utils.AcOpenScreenUtil;
import com.oplus.accountsdk.open.core.web.fragment.AcOpenWebViewFragment;
import com.platform.account.webview.activity.BaseWebViewActivity;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * Open webViewActivity
 *
 */
public class AcOpenWebActivity extends BaseWebViewActivity<AcOpenWebViewFragment> {

    private static final String TAG = "AcOpenWebActivity";
    private LoginSuccessBroadcast loginSuccessReceiver;

    /**
     * Sends RESULT_OK with the argument's extras only when that intent has a non-empty
     * "TRACEID_CALLBACK_KEY" and the launching intent holds "key_sdk_result_receiver", then stores
     * the receiver under "key_result_receiver". The receiver is always read from getIntent(), not
     * from the argument.
     */
    private void handleResultReceiver(Intent intent) {
        String traceId = intent.getStringExtra("TRACEID_CALLBACK_KEY");
        ResultReceiver resultReceiver = getIntent().getParcelableExtra("key_sdk_result_receiver");
        if (!TextUtils.isEmpty(traceId) && resultReceiver != null) {
            // 先回调
            resultReceiver.send(Activity.RESULT_OK, intent.getExtras());
            // 保存到 intent 当中
            getIntent().putExtra("key_result_receiver", resultReceiver);
        }
    }

    @Override
    protected void applyThemeOverlays() {
        COUIThemeOverlay.j().b(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ResultReceiver resultReceiver = getIntent().getParcelableExtra("key_sdk_result_receiver");
        // 先把 resultReceiver 交给 BaseWebViewActivity
        if (getIntent().getParcelableExtra("key_result_receiver") == null && resultReceiver != null) {
            getIntent().putExtra("key_result_receiver", resultReceiver);
        }
        super.onCreate(savedInstanceState);

        IntentFilter loginSuccessFilter = new IntentFilter("com.account.open.action.broadcast.login_success");
        loginSuccessReceiver = new LoginSuccessBroadcast();
        AcLogUtil.i(TAG, "register login success broadcast");
        // Handles the launching intent here; later intents reach the same method through
        // onNewIntent.
        handleResultReceiver(getIntent());
        // 注册接收登录成功广播
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(loginSuccessReceiver, loginSuccessFilter);
        } else {
            registerReceiver(loginSuccessReceiver, loginSuccessFilter, Context.RECEIVER_EXPORTED);
        }

        AcOpenScreenUtil.adaptScreen(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AcLogUtil.i(TAG, "unregister login broadcast");
        // Pairs with the registration in onCreate, which is also where the receiver field is set.
        unregisterReceiver(loginSuccessReceiver);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        handleResultReceiver(intent);
    }

    @Override
    protected AcOpenWebViewFragment getWebViewFragment() {
        return new AcOpenWebViewFragment();
    }

    @Override
    protected void showPanelFragment(FragmentManager fragmentManager, Bundle bundle) {

    }

    /**
     * 监听用户登录成功的广播，结束自己
     */
    private class LoginSuccessBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            AcLogUtil.i(TAG, "LoginSuccessBroadcast receive");
            // Only the login-success action finishes the activity; any other action is logged and
            // ignored.
            if ("com.account.open.action.broadcast.login_success".equals(intent.getAction())) {
                AcLogUtil.i(TAG, "LoginSuccessBroadcast receive LOGIN_SUCCESS_BROADCAST_ACTION, finish login page");
                finish();
            }
        }
    }

}
