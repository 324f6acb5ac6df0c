/*
 * Supplies the network source for the daily sign-in info request. CreditResultSource calls
 * createSource, which sends the stored request through the API held by apiHolder.
 */
package com.veldatia.credits;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.credits.core.mvvm.CreditCoreResponse;
import com.platform.usercenter.credits.core.mvvm.CreditResultSource;
import com.platform.usercenter.credits.data.request.GetDailySignInfoRequest;
import com.platform.usercenter.credits.data.response.GetDailySignInfoData;
import com.platform.usercenter.mcbasic.mvvm.ApiResponse;

public final class DailySignInCall extends CreditResultSource<GetDailySignInfoData> {
    public final CreditApiHolder apiHolder;
    /**
     * Already carries its token and sign when CreditRepository creates this call.
     */
    public final GetDailySignInfoRequest request;

    public DailySignInCall(CreditApiHolder apiHolder, GetDailySignInfoRequest request) {
        this.apiHolder = apiHolder;
        this.request = request;
    }

    @Override // com.platform.usercenter.credits.core.mvvm.CreditResultSource
    @NonNull
    public final LiveData<ApiResponse<CreditCoreResponse<GetDailySignInfoData>>> createSource() {
        // The API is read from the holder only here, so a holder updated after construction is
        // honoured.
        return this.apiHolder.api.getDailySignInfoData(this.request);
    }
}
