/*
 * Wraps one server-config request as a CreditResultSource whose result is a plain String, with the
 * API holder and request fixed after construction.
 */
package com.veldatia.credits;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.credits.core.mvvm.CreditCoreResponse;
import com.platform.usercenter.credits.core.mvvm.CreditResultSource;
import com.platform.usercenter.credits.data.request.GetServerConfigRequest;
import com.platform.usercenter.mcbasic.mvvm.ApiResponse;

public final class ServerConfigCall extends CreditResultSource<String> {

    public final CreditApiHolder service;
    public final GetServerConfigRequest request;

    public ServerConfigCall(CreditApiHolder service, GetServerConfigRequest request) {
        this.service = service;
        this.request = request;
    }

    /**
     * Delegates to service.api.getServerConfig with the stored request and returns its LiveData
     * unchanged.
     */
    @NonNull
    @Override
    public final LiveData<ApiResponse<CreditCoreResponse<String>>> createSource() {
        return service.api.getServerConfig(request);
    }

}
