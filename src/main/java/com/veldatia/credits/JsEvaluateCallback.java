/*
 * Receives the result of evaluateJavascript in resumeWebView and logs it, cast to String, at error
 * level under the CreditMarketFragment tag.
 */
package com.veldatia.credits;

import android.webkit.ValueCallback;

import com.platform.usercenter.mctools.log.McLogUtil;

public final class JsEvaluateCallback implements ValueCallback {

    @Override
    public void onReceiveValue(final Object value) {
        String tmpValue = (String) value;
        McLogUtil.e("CreditMarketFragment", "onReceiveValue value = " + tmpValue);
    }
}
