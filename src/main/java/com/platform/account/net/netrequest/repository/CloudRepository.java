/*
 * Fetches the dynamic host configuration from the given host through CloudInnerService and returns
 * its data part, or null when the call fails.
 */
package com.platform.account.net.netrequest.repository;

import com.platform.account.net.log.CloudNetRequestLog;
import com.platform.account.net.netrequest.CloudServiceMgr;
import com.platform.account.net.netrequest.bean.DynamicHostRequest;
import com.platform.account.net.netrequest.bean.DynamicHostResponse;
import com.platform.account.net.netrequest.service.CloudInnerService;
import com.platform.account.net.netrequest.uc.CoreResponse;

import java.io.IOException;

import retrofit2.Response;

public class CloudRepository {

    private static final String TAG = "CloudRepository";

    private CloudRepository() {
        //no instance
    }

    public static DynamicHostResponse fetchDynamicHostConfig(String uCenterHost) {
        DynamicHostRequest requestBean = new DynamicHostRequest();
        Response<CoreResponse<DynamicHostResponse>> response = null;
        try {
            // execute runs synchronously on the calling thread, so callers should not invoke this
            // on Android's main thread.
            response = CloudServiceMgr.createService(uCenterHost, CloudInnerService.class).getDynamicHostConfig(requestBean).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (response == null) {
            CloudNetRequestLog.warn(TAG, "getDynamicHostConfig, response is null");
            return null;
        }
        CloudNetRequestLog.warn(TAG, "getDynamicHostConfig, response = " + response);
        // A non-2xx status, a missing body or an IOException all give null, so callers cannot tell
        // them apart; a successful body with no data also gives null.
        if (response.isSuccessful()) {
            CoreResponse<DynamicHostResponse> responseBody = response.body();
            if (responseBody == null) {
                CloudNetRequestLog.warn(TAG, "getDynamicHostConfig, responseBody is null");
                return null;
            }
            CloudNetRequestLog.warn(TAG, "getDynamicHostConfig, responseBody = " + response.raw());
            return responseBody.getData();
        }
        return null;
    }
}
