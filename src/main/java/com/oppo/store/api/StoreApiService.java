package com.oppo.store.api;

import com.heytap.network.http.ResponseFormat;
import com.heytap.store.homemodule.data.HomeResponseData;
import com.oppo.store.bean.BottomNavigationEntity;
import com.oppo.store.bean.PkgInfoResult;
import com.oppo.store.bean.PreInterfaceResult;
import com.oppo.store.bean.RmAuthStatusData;
import com.oppo.store.entity.BaseResponseData;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Requests of the main store screen and its start: home and layout modules, the bottom tab bar,
 * the refresh texts, the exit-retain module and the buried-point upload. The module requests use
 * the advert path family that the other API services of the tree use (/configs/web/advert/{code});
 * the web pre-interface and offline-package paths are those of the web part's WebApiService;
 * the module codes, the bottom-navigation and the buried-report paths were written from the method
 * names, with no schema in the tree, and are to be checked against a real server.
 */
public interface StoreApiService {

    /** Home page modules. */
    @ResponseFormat("json")
    @GET("/configs/web/advert/home")
    Observable<HomeResponseData> getHomeData();

    /** Home page layout modules. */
    @ResponseFormat("json")
    @GET("/configs/web/advert/home-layout")
    Observable<HomeResponseData> getHomeLayout();

    /** Pull-to-refresh texts: module 852, its first detail's jsonValue. */
    @ResponseFormat("json")
    @GET("/configs/web/advert/refresh-text")
    Observable<HomeResponseData> getRefreshTextConfig();

    /** The picture and link that the exit-retain dialog shows: the first detail of the first module. */
    @ResponseFormat("json")
    @GET("/configs/web/advert/exit-retain")
    Observable<HomeResponseData> getExitRetainData();

    /** Tabs of the bottom navigation bar. */
    @ResponseFormat("json")
    @GET("/configs/web/bottom-navigation")
    Observable<BottomNavigationEntity> getBottomNavigation();

    /** Uploads a JSON list of buried-point events; the answer is not read. */
    @POST("/statistics/buried/report")
    Observable<ResponseBody> uploadBuriedReport(@Body RequestBody body);

    /** Requests that web pages have made ahead of them, newer than the cached version. */
    @ResponseFormat("json")
    @GET("/fuxi/front/interface/v1/getFrontInterfaces")
    Observable<PreInterfaceResult> getPreInterfaces(@Query("version") String version);

    /** Offline packages of the web pages, for the client version and the packages held. */
    @ResponseFormat("json")
    @POST("/fuxi/offline/package/v1/getConfigInfo")
    Observable<PkgInfoResult> getOfflineWebPackage(@Body RequestBody requestBody);

    /**
     * Authorization state of the signed-in account for one auth type (body: RmAuthQueryStatusRequest).
     * The rm-auth paths were written from the method names, with no schema in the tree, and are to
     * be checked against a real server.
     */
    @ResponseFormat("json")
    @POST("/users/web/rm-auth/status")
    Observable<BaseResponseData<RmAuthStatusData>> queryRmAuthStatus(@Body RequestBody body);

    /** Stores the user's agreement to an auth dialog (body: RmAuthSaveRequest). */
    @ResponseFormat("json")
    @POST("/users/web/rm-auth/save")
    Observable<ResponseBody> saveRmAuthorization(@Body RequestBody body);

    /** Drops the account's stored authorizations before logout. */
    @ResponseFormat("json")
    @POST("/users/web/rm-auth/logout")
    Observable<ResponseBody> logoutRmAuth();
}
