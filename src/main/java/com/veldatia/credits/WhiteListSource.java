/*
 * Supplies whitelist data for the credit result-source pipeline. createSource makes the request
 * through the holder's MyGreenApi and returns its LiveData of API responses wrapping a String
 * payload; the repository and request are fixed at construction.
 */
package com.veldatia.credits;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.credits.core.mvvm.CreditCoreResponse;
import com.platform.usercenter.credits.core.mvvm.CreditResultSource;
import com.platform.usercenter.credits.data.request.GetWhitelistRequest;
import com.platform.usercenter.mcbasic.mvvm.ApiResponse;

public final class WhiteListSource extends CreditResultSource<String> {
    public final CreditApiHolder2 repository;
    public final GetWhitelistRequest request;

    public WhiteListSource(CreditApiHolder2 repository, GetWhitelistRequest request) {
        this.repository = repository;
        this.request = request;
    }

    @NonNull
    @Override
    public LiveData<ApiResponse<CreditCoreResponse<String>>> createSource() {
        return repository.api.getWhiteList(request);
    }
}
