/*
 * Passes an OkHttp client builder straight back to the caller without changing it.
 */
package com.jalrovik.network.adapter;

import okhttp3.OkHttpClient;

public class BuilderAdapter {
    public static OkHttpClient.Builder wrapperBuilder(OkHttpClient.Builder builder) {
        return builder;
    }
}
