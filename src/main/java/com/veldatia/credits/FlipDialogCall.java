/*
 * Wraps one flip-dialog request as a CreditResultSource, binding the API holder and the request at
 * construction so that createSource can issue the call.
 */
package com.veldatia.credits;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.credits.core.mvvm.CreditCoreResponse;
import com.platform.usercenter.credits.core.mvvm.CreditResultSource;
import com.platform.usercenter.credits.data.request.GetFlipDialogRequest;
import com.platform.usercenter.credits.data.response.GetFlipDialogData;
import com.platform.usercenter.mcbasic.mvvm.ApiResponse;

public final class FlipDialogCall extends CreditResultSource<GetFlipDialogData> {

    public final CreditApiHolder service;
    public final GetFlipDialogRequest request;

    public FlipDialogCall(CreditApiHolder service, GetFlipDialogRequest request) {
        this.service = service;
        this.request = request;
    }

    /**
     * Returns the LiveData from service.api.getFlipDialogData for the stored request; a null
     * service makes this throw NullPointerException.
     */
    @NonNull
    @Override
    public final LiveData<ApiResponse<CreditCoreResponse<GetFlipDialogData>>> createSource() {
        return service.api.getFlipDialogData(request);
    }

}
