package com.oplus.account.netrequest.service;

import com.oplus.account.netrequest.bean.AcCommonResponse;
import com.oplus.account.netrequest.bean.AcGetInitHostResponse;

import retrofit2.Call;
import retrofit2.http.POST;

/** Requests the net-request module makes for itself. */
public interface AcInnerRequestService {

    /** Fetches the host urls of the current region. */
    @POST("api/config/v1/init-host")
    Call<AcCommonResponse<AcGetInitHostResponse, Object>> requestInitHostConfig();
}
