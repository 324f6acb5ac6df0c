/*
 * Produces an account ticket on a worker thread by delegating to a shared AcTicketRepo with the
 * open SDK's network manager. It then marks successful results with the oversea OnePlus flag taken
 * from AcOpenAccountManager. A missing config or a call on the main thread returns an error
 * response without any request being made.
 */
package com.oplus.accountsdk.open;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.oplus.accountsdk.base.account.beans.AcApiResponse;
import com.oplus.accountsdk.base.account.config.AcOpenAccountConfig;
import com.oplus.accountsdk.base.account.ticket.AcITicketAgent;
import com.oplus.accountsdk.base.account.ticket.AcTicketParam;
import com.oplus.accountsdk.base.account.ticket.AcTicketRepo;
import com.oplus.accountsdk.base.account.ticket.api.bean.AcTicketResponse;
import com.oplus.accountsdk.base.account.trace.AcBaseTraceHelper;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.base.common.util.AcThreadPoolUtils;
import com.oplus.accountsdk.open.net.AcOpenSdkNetManager;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

@Keep
public class AcOpenTicketManager implements AcITicketAgent {
    private static final String TAG = AcOpenTicketManager.class.getSimpleName();
    /**
     * One repo shared by all instances of this class.
     */
    private static final AcTicketRepo sTicketApi = new AcTicketRepo();


    @WorkerThread
    @NonNull
    @Override
    public AcApiResponse<AcTicketResponse> generateTicket(@NonNull Context context, @NonNull AcTicketParam param) {
        // The trace id comes from the ticket parameter's key, not from the stored config, so it
        // exists even when the config check below fails.
        String traceId = AcBaseTraceHelper.createTraceId(param.getAppK());
        AcLogUtil.i(TAG, "generateTicket start", traceId);
        final AcOpenAccountConfig config = AcOpenAccountManager.getInstance().getConfig();
        if (config == null) {
            AcLogUtil.i(TAG, "generateTicket config == null");
            return new AcApiResponse<>(ResponseEnum.ERROR_NOT_SDK_CONFIG, null);
        }
        // The config check comes first, so with no config the result is ERROR_NOT_SDK_CONFIG even
        // on the main thread. Otherwise a main-thread call returns ERROR_RUN_IN_MAIN_THREAD
        // instead of running the synchronous request there.
        if (AcThreadPoolUtils.getInstance().isMainThread()) {
            AcLogUtil.e(TAG, "generateTicket error: main thread", traceId);
            return new AcApiResponse<>(ResponseEnum.ERROR_RUN_IN_MAIN_THREAD, null);
        }

        final AcOpenSdkNetManager netManager = AcOpenSdkNetManager.getInstance(context);
        final AcApiResponse<AcTicketResponse> rsp = sTicketApi.generateTicket(netManager, param, traceId);
        // Only successful responses with data are annotated; failures are returned exactly as the
        // repo produced them.
        if (rsp.isSuccess() && rsp.getData() != null) {
            final AcTicketResponse ticketData = rsp.getData();
            ticketData.setAccountBranchIsOp(AcOpenAccountManager.getInstance().isOverseaOnePlus());
        }
        AcLogUtil.i(TAG, "generateTicket end, code=" + rsp.getCode(), traceId);
        return rsp;
    }
}
