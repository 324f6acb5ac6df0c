/*
 * Multipart upload calls returning the raw response as a String: two send files to the attach
 * path, one sends an avatar.
 */
package com.oppo.store.http.api;

import com.heytap.store.base.core.state.UrlConfig;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * The avatar part name is placed into the Content-Disposition header, so the image goes as field
 * img with file name head.jpg; the two upload overloads differ only by parameter types.
 */
public interface UploadService {

    /**
     * Taken from the environment's upload-file host, not the general API host.
     */
    public static final String HOST_URL = UrlConfig.ENV.uploadFileHost;

    /**
     * 文件上传
     */
    @Multipart
    @POST("/image/v1/index/attach.json")
    Observable<String> upload(@PartMap Map<String, RequestBody> files, @Part("sign") RequestBody sign);


    /**
     * 多文件上传
     */
    @Multipart
    @POST("/image/v1/index/attach.json")
    Observable<String> uploadMultiFiles(@PartMap Map<String, RequestBody> files);

    /**
     上传头像
     */

    @Multipart
    @POST("/image/v1/index/avatar.json")
    Observable<String> upload(@Part("img\"; filename=\"head.jpg\"") RequestBody fileBody, @Part("sign") RequestBody sign);

}
