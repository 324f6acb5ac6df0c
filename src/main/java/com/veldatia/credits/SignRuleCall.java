/*
 * Wraps one sign-rule request as a CreditResultSource with a String result, keeping the API holder
 * and request as final fields.
 */
package com.veldatia.credits;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.credits.core.mvvm.CreditCoreResponse;
import com.platform.usercenter.credits.core.mvvm.CreditResultSource;
import com.platform.usercenter.credits.data.request.GetSignRuleRequest;
import com.platform.usercenter.mcbasic.mvvm.ApiResponse;

public final class SignRuleCall extends CreditResultSource<String> {

    public final CreditApiHolder service;
    public final GetSignRuleRequest request;

    public SignRuleCall(CreditApiHolder service, GetSignRuleRequest request) {
        this.service = service;
        this.request = request;
    }

    /**
     * Passes the stored request to service.api.getSignRule and returns that LiveData as is.
     */
    @NonNull
    @Override
    public final LiveData<ApiResponse<CreditCoreResponse<String>>> createSource() {
        return service.api.getSignRule(request);
    }

}
