/*
 * Retrofit calls that POST a caller-built body to one recycle-price path on two different hosts,
 * emitting the JSON reply as DeviceRecycleBean.
 */
package com.oppo.store.http.api;

import com.heytap.network.http.ResponseFormat;
import com.oppo.store.entity.DeviceRecycleBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DuihuanApiService {
    String HOST_URL = "https://openapi.danghuan.com";
    //获取回收机型信息-product
    @ResponseFormat("json")
    @POST(HOST_URL + "/api/v1/huantai/recyclePrice")
    Observable<DeviceRecycleBean> getReleaseDeviceRecycle(@Body RequestBody body);

    //获取回收机型信息
    @ResponseFormat("json")
    @POST("https://openapi.wanyol.com/api/v1/huantai/recyclePrice")
    Observable<DeviceRecycleBean> getDeviceRecycle(@Body RequestBody body);

}
