/*
 * Wraps one sign-info request as a CreditResultSource producing a CreditSignInBean; the API holder
 * and request are set once in the constructor.
 */
package com.veldatia.credits;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.credits.core.mvvm.CreditCoreResponse;
import com.platform.usercenter.credits.core.mvvm.CreditResultSource;
import com.platform.usercenter.credits.data.request.GetSignInfoRequest;
import com.platform.usercenter.credits.data.response.CreditSignInBean;
import com.platform.usercenter.mcbasic.mvvm.ApiResponse;

public final class SignInfoCall extends CreditResultSource<CreditSignInBean> {

    public final CreditApiHolder service;
    public final GetSignInfoRequest request;

    public SignInfoCall(CreditApiHolder service, GetSignInfoRequest request) {
        this.service = service;
        this.request = request;
    }

    /**
     * Returns the LiveData from service.api.getSignInfo for the stored request, with no mapping or
     * caching in this class.
     */
    @NonNull
    @Override
    public final LiveData<ApiResponse<CreditCoreResponse<CreditSignInBean>>> createSource() {
        return service.api.getSignInfo(request);
    }

}
