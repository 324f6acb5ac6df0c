// Stand-in for the UnionPay UPQuerySEPayInfoCallback SDK interface (not served by any registry).
package com.unionpay;

import android.os.Bundle;

public interface UPQuerySEPayInfoCallback {
    void onResult(String SEName, String seType, int cardNumbers, Bundle reserved);

    void onError(String SEName, String seType, String errorCode, String errorDesc);
}
