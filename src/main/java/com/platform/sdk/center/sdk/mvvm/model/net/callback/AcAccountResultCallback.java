// Stand-in for the member centre SDK (com.platform.sdk.center, not served by any registry): the callback of AcCenterAgent.getVipAccount.
package com.platform.sdk.center.sdk.mvvm.model.net.callback;

import com.platform.sdk.center.sdk.mvvm.model.data.AcAccount;
import com.platform.sdk.center.sdk.mvvm.model.data.AcCardOperationResult;

import retrofit2.Call;

public interface AcAccountResultCallback {
    void onAccountResult(AcAccount account);

    void onError(Call<?> call, Throwable throwable, String message);

    void onOperationResult(AcCardOperationResult result);
}
