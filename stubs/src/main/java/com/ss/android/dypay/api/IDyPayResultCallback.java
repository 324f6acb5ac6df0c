// Stand-in for the ByteDance DyPay SDK result callback (not served by any registry).
package com.ss.android.dypay.api;

import java.util.Map;

public interface IDyPayResultCallback {
    void onResult(Map<String, String> resultMap);
}
