package com.oppo.store.app;

import androidx.annotation.NonNull;

import com.heytap.store.business.component.utils.ImageOptReportManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor of Glide's image client: times each image download, from the request to the
 * response headers, and hands the time to ImageOptReportManager, which keeps it only for the urls
 * it watches (the home page's first screen). The request and response pass through unchanged.
 */
public class ImageSizeInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        if (response.isSuccessful()) {
            ImageOptReportManager.INSTANCE.setUrlLoadTime(request.url().toString(),
                    System.currentTimeMillis() - start);
        }
        return response;
    }
}
