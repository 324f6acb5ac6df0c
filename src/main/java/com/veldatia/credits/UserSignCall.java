/*
 * Supplies the network source for the user sign request. When CreditResultSource asks for it, the
 * stored request is sent through the API currently held by apiHolder.
 */
package com.veldatia.credits;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.credits.core.mvvm.CreditCoreResponse;
import com.platform.usercenter.credits.core.mvvm.CreditResultSource;
import com.platform.usercenter.credits.data.request.UserSignRequest;
import com.platform.usercenter.credits.data.response.UserSignData;
import com.platform.usercenter.mcbasic.mvvm.ApiResponse;

public final class UserSignCall extends CreditResultSource<UserSignData> {
    public final CreditApiHolder apiHolder;
    /**
     * CreditRepository sets the token and sign on this request before constructing the call.
     */
    public final UserSignRequest request;

    public UserSignCall(CreditApiHolder apiHolder, UserSignRequest request) {
        this.apiHolder = apiHolder;
        this.request = request;
    }

    @Override // com.platform.usercenter.credits.core.mvvm.CreditResultSource
    @NonNull
    public final LiveData<ApiResponse<CreditCoreResponse<UserSignData>>> createSource() {
        return this.apiHolder.api.userSign(this.request);
    }
}
