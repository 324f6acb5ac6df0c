package com.oppo.store.util.interfaces;

import com.heytap.store.base.core.state.UrlConfig;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 服务端公共下载API
 *
 */
public interface CommonServerApiService {

    /**
     * Interface fields are implicitly static final, so this host is read from UrlConfig.ENV once,
     * when the interface is first initialized, and keeps that value afterwards.
     */
    String serverApiHost = UrlConfig.ENV.serverApiHost;

    /**
     * 根据动态Url，下载文件
     */
    @Streaming
    @GET
    Observable<ResponseBody>  downloadFileWithDynamicUrlAsync(@Url String fileUrl);

    /**
     * 断点续传接口，为下载文件指定位置指针比，例如“Range: bytes=128-4238”
     * url 属于全路径
     * Annotated with @streaming to avoid saving downloaded files in memory。
     *@param range range: bytes=[文件开始位置]-[文件结束位置]，表示文件开始字节到文件结束字节，
     *要获取整个文件的话 只需要 Range: bytes=0-
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadPartial(@Url String url, @Header("Range") String range);

    /**
     * HEAD request on a full url; the response carries the headers only (for example
     * content-length), without downloading the file.
     */
    @HEAD
    Call<Void> downloadFileWithDynamicUrlHead(@Url String fileUrl);



}
