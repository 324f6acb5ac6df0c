/*
 * Produces a ticket for the caller by handing the request to one shared AcTicketRepo along with
 * the SDK network manager, logging start and end under one trace id. A call on the main thread is
 * refused with an error response before any request is made. A successful response that carries
 * data gets the device's isOpBranch result set on it. Any other response is returned as the repo
 * produced it.
 */
package com.oplus.accountsdk.service.account.ticket;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.oplus.accountsdk.base.account.beans.AcApiResponse;
import com.oplus.accountsdk.base.account.ticket.AcITicketAgent;
import com.oplus.accountsdk.base.account.ticket.AcTicketParam;
import com.oplus.accountsdk.base.account.ticket.AcTicketRepo;
import com.oplus.accountsdk.base.account.ticket.api.bean.AcTicketResponse;
import com.oplus.accountsdk.base.account.trace.AcBaseTraceHelper;
import com.oplus.accountsdk.base.common.util.AcDeviceUtil;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.base.common.util.AcThreadPoolUtils;
import com.oplus.accountsdk.service.common.net.AcIdSdkNetManager;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

/**
 *  Description : 票据Api
 *  File Name   : AcIdTicketManager
 */
@Keep
public class AcIdTicketManager implements AcITicketAgent {
    private static final String TAG = "AcIdTicketManager";
    /**
     * Static, so every instance of this manager sends its requests through the same repo.
     */
    private static final AcTicketRepo sTicketApi = new AcTicketRepo();

    @NonNull
    @WorkerThread
    @Override
    public AcApiResponse<AcTicketResponse> generateTicket(@NonNull Context context, @NonNull AcTicketParam param) {
        String traceId = AcBaseTraceHelper.createTraceId(param.getAppK());
        AcLogUtil.i(TAG, "generateTicket start", traceId);
        // Checked first so that the blocking network request never starts on the main thread.
        if (AcThreadPoolUtils.getInstance().isMainThread()) {
            AcLogUtil.e(TAG, "generateTicket error: main thread", traceId);
            //主线程直接返回错误
            return new AcApiResponse<>(ResponseEnum.ERROR_RUN_IN_MAIN_THREAD, null);
        }

        AcIdSdkNetManager netManager = AcIdSdkNetManager.getInstance(context);
        AcApiResponse<AcTicketResponse> response = sTicketApi.requestTicket(netManager, param, traceId);
        // Failed responses, and successful ones without data, skip this step.
        if (response.isSuccess() && response.getData() != null) {
            response.getData().setAccountBranchIsOp(AcDeviceUtil.isOpBranch(context));
        }
        AcLogUtil.i(TAG, "generateTicket end, code=" + response.getCode(), traceId);
        return response;
    }
}
