/*
 * Activity base that hands the launching intent, and any intent delivered later, to
 * JalroVikApi.handleResult with itself as the handler.
 */
package com.jalrovik.sdk.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 接收钱包支付结果的页面：JalroVikApi.startResultActivity 带着 code / msg / orderId 打开它，
 * 子类在 onResult 中处理 OrderResponse
 */
public abstract class JalroVikApiActivityBase extends Activity implements IJalroVikApiHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent instead of the launching
        // one.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // An intent without extras carries no result, so the page closes at once.
        if (intent == null || intent.getExtras() == null) {
            finish();
            return;
        }
        JalroVikApi.handleResult(intent, this);
    }
}
