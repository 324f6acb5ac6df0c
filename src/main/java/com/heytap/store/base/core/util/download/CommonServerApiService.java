package com.heytap.store.base.core.util.download;

import retrofit2.Call;
import retrofit2.http.HEAD;
import retrofit2.http.Url;

/**
 * 服务端公共下载API
 * Requests that only read a remote file's headers (for example content-length) without downloading it.
 */
public interface CommonServerApiService {

    /**
     * HEAD request on a full url; the response carries the headers only.
     */
    @HEAD
    Call<Void> downloadFileWithDynamicUrlHead(@Url String fileUrl);
}
