/*
 * Turns the ApiResponse stream returned by a subclass's createSource() into CoreResponse values on
 * responseLiveData. The constructor subscribes with observeForever, so each emission runs
 * handleResponse. handleResponse maps a successful body to a success result and any other outcome
 * to an error result, then hands it to setResult, which drops values equal to the current one.
 */
package com.platform.usercenter.credits.core.mvvm;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.usercenter.mcbasic.mvvm.ApiResponse;
import com.platform.usercenter.mcbasic.mvvm.CoreResponse;
import com.platform.usercenter.mcbasic.mvvm.Objects;
import com.platform.usercenter.mctools.log.McLogUtil;

public abstract class CreditResultSource<ResultType> {

    /**
     * Observers read results here; its value stays unset until the first response has been
     * handled.
     */
    public MutableLiveData<CoreResponse<ResultType>> responseLiveData = new MutableLiveData<>();

    @MainThread
    public CreditResultSource() {
        createSource().observeForever(this::handleResponse);
    }

    @MainThread
    public final void setResult(CoreResponse<ResultType> newValue) {
        // An equal value is not posted again, so observers get no repeat notification for an
        // identical result; setValue must be called on the main thread.
        if (!Objects.equals(responseLiveData.getValue(), newValue)) {
            responseLiveData.setValue(newValue);
        }
    }

    private void handleResponse(ApiResponse<CreditCoreResponse<ResultType>> response) {
        int code = -1000;
        String errorMsg = "";
        boolean success = false;
        CreditCoreResponse<ResultType> resultData = response.getBody();
        if (resultData != null) {
            if (resultData.isSuccess()) {
                success = true;
                CoreResponse<ResultType> result = CoreResponse.success(resultData.data);
                result.success = true;
                setResult(result);
            } else if (resultData.getError() != null) {
                code = resultData.getError().code;
                errorMsg = resultData.getError().message;
            } else {
                code = resultData.code;
                errorMsg = resultData.message;
            }
        } else {
            // With no body at all, the HTTP-level code and error message are used instead.
            code = response.getCode();
            errorMsg = response.getErrorMessage();
        }
        if (!success) {
            if (resultData != null) {
                // Error results still carry the body's data so callers can inspect it.
                setResult(CoreResponse.error(code, errorMsg, resultData.data));
            } else {
                setResult(CoreResponse.error(code, errorMsg));
            }
            McLogUtil.w("UcCreditSdk", "CreditBaseApiResponse code:" + code + " msg:" + errorMsg);
        }
    }

    @MainThread
    @NonNull
    public abstract LiveData<ApiResponse<CreditCoreResponse<ResultType>>> createSource();
}
