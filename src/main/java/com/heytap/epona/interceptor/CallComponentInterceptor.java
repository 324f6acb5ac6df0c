/*
 * Interceptor that answers a request from a locally registered provider, found by the request's
 * component name. In async mode the provider gets a callback that logs the response and forwards
 * it. In sync mode the provider is called directly and its result is logged and forwarded the same
 * way. When no provider is found, the request moves on down the chain.
 */
package com.heytap.epona.interceptor;

import com.heytap.epona.Call;
import com.heytap.epona.DynamicProvider;
import com.heytap.epona.Epona;
import com.heytap.epona.Interceptor;
import com.heytap.epona.Request;
import com.heytap.epona.Response;
import com.heytap.epona.utils.Logger;

public class CallComponentInterceptor implements Interceptor {
    private static final String TAG = "CallComponentInterceptor";

    private static void deliverResponse(Request request,
                                        Call.Callback callback,
                                        Response response) {
        Logger.debug(TAG, "Component(%s).Action(%s) response : %s",
                request.getComponentName(), request.getActionName(), response);
        callback.onReceive(response);
    }

    @Override
    public void intercept(Chain chain) {
        Request request = chain.request();
        DynamicProvider provider = Epona.findProvider(request.getComponentName());

        if (provider != null) {
            Call.Callback callback = chain.callback();
            if (chain.isAsync()) {
                provider.asyncCall(request, response ->
                                deliverResponse(request, callback, response));
            } else {

                Response response = provider.call(request);

                Logger.debug(TAG, "Component(%s).Action(%s) response : %s",
                        request.getComponentName(), request.getActionName(), response);

                callback.onReceive(response);
            }
        } else {
            // This lets later interceptors handle the request; if none remain, the chain replies
            // with the default error response.
            chain.proceed();
        }
    }
}
