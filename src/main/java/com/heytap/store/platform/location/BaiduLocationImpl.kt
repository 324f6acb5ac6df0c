/*
 * Implements the base location interface on the Baidu location and POI search SDK, exposed under a
 * router path. init stores the context, builds a default config when none is given, initializes
 * the SDK once and configures a LocationClient from createLocationOption. startLocation registers
 * a fresh SDK listener that turns each fix into LocationInfo, reports it, caches it in shared
 * preferences as JSON and stops the client after one fix in one-shot mode. searchPoi lazily builds
 * a PoiSearch whose results go to the most recent POI listener. Until init runs, locationClient is
 * null, so startLocation only stores its listener and starts nothing.
 */
package com.heytap.store.platform.location

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.location.LocationManager
import android.text.TextUtils
import android.util.Log

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.SDKInitializer
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiDetailSearchResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiNearbySearchOption
import com.baidu.mapapi.search.poi.PoiResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.location.base.config.BaseLocationConfig
import com.heytap.store.platform.location.base.entity.LocationInfo
import com.heytap.store.platform.location.base.listener.LocationListener
import com.heytap.store.platform.location.base.util.GsonUtils
import com.heytap.store.platform.location.config.LocationConfig
import com.heytap.store.platform.location.config.PoiSearchConfig
import com.heytap.store.platform.location.util.LocationTransform

@Route(path = "/locationdomesticcomponent/locationdomesticservice")
class BaiduLocationImpl : com.heytap.store.platform.location.base.ILocation {
    //默认定位间隔，单位ms
    private val defaultScanSpan: Int = 3000

    /**
     * Makes SDKInitializer run at most once per instance.
     */
    private var sdkInitialized = false
    private var context: Context? = null
    private var locationClient: LocationClient? = null
    private var locationConfig: LocationConfig? = null
    private var bdLocationListener: BDAbstractLocationListener? = null
    private var locationListener: LocationListener<LocationInfo>? = null
    private var poiListener: LocationListener<List<LocationInfo>>? = null
    /**
     * Copied from the config; it sets a scan span of 0 and makes each fix stop the client.
     */
    private var oneShot: Boolean = false
    private var poiResultListener: OnGetPoiSearchResultListener? = null
    /**
     * Created on the first searchPoi and destroyed and nulled by release.
     */
    private var poiSearch: PoiSearch? = null

    /**
     * 初始化
     */
    override fun init(mContext: Context, config: BaseLocationConfig?) {
        this.context = mContext
        var baseLocationConfig = config
        // Defaults: high accuracy, 3000 ms scan span, 5000 ms timeout, GPS on and continuous
        // updates.
        if (baseLocationConfig == null) {
            //默认配置
            baseLocationConfig = LocationConfig()
            baseLocationConfig.locationType = BaseLocationConfig.LocationType.Hight_Accuracy
            baseLocationConfig.scanSpan = 3000
            baseLocationConfig.timeOut = 5000
            baseLocationConfig.isOpenGps = true
            baseLocationConfig.isOnceLocation = false
        }
        // Callers must pass a LocationConfig or null; any other BaseLocationConfig leaves
        // locationConfig null, and createLocationOption then throws IllegalArgumentException
        // because the location type is null.
        if (baseLocationConfig is LocationConfig) {
            locationConfig = baseLocationConfig
            oneShot = baseLocationConfig.isOnceLocation
        }
        // The SDK is initialized before the LocationClient is built.
        initSdk()
        locationClient = LocationClient(mContext)
        locationClient?.let {
            it.setLocOption(createLocationOption())
        }
    }

    override fun isGpsEnabled(): Boolean {
        val locationManager = context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    override fun saveLocation(locationInfo: LocationInfo?) {
        if (locationInfo == null) {
            return
        }
        // Written as JSON under key "location" in "sp_location", the same entry getCachedLocation
        // reads; apply writes it in the background.
        val sharedPreferences: SharedPreferences? = context?.getSharedPreferences("sp_location", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        val jsonData: String? = GsonUtils.toJson(locationInfo)
        editor?.putString("location", jsonData)
        editor?.apply()
    }

    override fun getCachedLocation(listener: LocationListener<LocationInfo>?) {
        val sharedPreferences: SharedPreferences? = context?.getSharedPreferences("sp_location", Context.MODE_PRIVATE)
        // A missing entry yields an empty string, which is reported as onSuccess(null), not as a
        // failure.
        val value: String? = sharedPreferences?.getString("location", "")
        Log.d("BaiduLocationImpl", "getCatchLocation=$value")
        if (!TextUtils.isEmpty(value)) {
            listener?.onSuccess(GsonUtils.fromJson<LocationInfo>(value, LocationInfo::class.java))
        } else {
            listener?.onSuccess(null)
        }
    }

    override fun startLocation(listener: LocationListener<LocationInfo>) {
        locationListener = listener
        // Removes the previous SDK listener so repeated calls don't stack listeners; only the
        // newest LocationListener gets fixes.
        bdLocationListener?.let { locationClient?.unRegisterLocationListener(it) }
        bdLocationListener = createBdLocationListener()
        locationClient?.registerLocationListener(bdLocationListener)
        locationClient?.start()
    }

    /**
     * The PoiSearch and its result listener are reused across calls and only poiListener is
     * replaced, so a late result from an earlier search reaches the newest listener.
     */
    fun searchPoi(mPoiSearchConfig: PoiSearchConfig, listener: LocationListener<List<LocationInfo>>) {
        poiListener = listener
        if (poiResultListener == null) {
            poiResultListener = createPoiResultListener()
        }
        if (poiSearch == null) {
            // If newInstance returns null, no search runs and no callback fires.
            poiSearch = PoiSearch.newInstance()?.apply {
                setOnGetPoiSearchResultListener(poiResultListener)
            }
        }
        poiSearch?.searchNearby(
            PoiNearbySearchOption()
                .keyword(mPoiSearchConfig.keyword)
                .location(LatLng(mPoiSearchConfig.latitude, mPoiSearchConfig.longitude))
                .radius(mPoiSearchConfig.radius)
                .pageCapacity(mPoiSearchConfig.pageCapacity)
                .pageNum(mPoiSearchConfig.pageNum)
        )
    }

    override fun stop() {
        locationClient?.apply {
            // bdLocationListener stays assigned, so the next startLocation unregisters it again
            // before registering a new one.
            unRegisterLocationListener(bdLocationListener)
            stop()
        }
    }

    /**
     * After release, init must run again before startLocation has any effect.
     */
    override fun release() {
        locationClient?.run {
            stop()
            locationClient = null
        }
        poiSearch?.run {
            destroy()
            poiSearch = null
        }
    }

    private fun createLocationOption(): LocationClientOption {
        val locationOption = LocationClientOption()
        val locationType = locationConfig?.locationType
        // A null or unlisted location type throws, so init always needs a config carrying one of
        // these three types.
        when (locationType) {
            BaseLocationConfig.LocationType.Hight_Accuracy -> {
                locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
            }
            BaseLocationConfig.LocationType.Battery_Saving -> {
                locationOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving)
            }
            BaseLocationConfig.LocationType.Device_Sensors -> {
                locationOption.setLocationMode(LocationClientOption.LocationMode.Device_Sensors)
            }
            else -> {
                throw IllegalArgumentException("Illegal this mode : $locationType")
            }
        }
        //单次定位
        locationOption.setOnceLocation(locationConfig?.isOnceLocation?.let { it } ?: true)
        //可选，设置是否使用gps，默认false
        locationOption.setOpenGps(locationConfig?.isOpenGps?.let { it } ?: true)
        //禁用缓存
        locationOption.disableCache(true)
        //设置坐标系
        locationOption.setCoorType(locationConfig?.coorType?.let { it } ?: "")
        // Example: oneShot false with scanSpan 3000 asks for a fix every 3000 ms; oneShot true
        // forces 0 whatever scanSpan says.
        if (oneShot) {
            //设置定位时是否是单次定位
            locationOption.setScanSpan(0)
        } else {
            //设置发起定位请求的间隔，单位ms
            locationOption.setScanSpan(locationConfig?.scanSpan?.let { it } ?: defaultScanSpan)
        }
        //可选，设置网络访问超时时间
        locationOption.setTimeOut(locationConfig?.timeOut?.let { it } ?: 0)
        //可选，设置是否需要地址信息，默认不需要
        locationOption.setIsNeedAddress(true)
        return locationOption
    }

    private fun createPoiResultListener(): OnGetPoiSearchResultListener {
        return object : OnGetPoiSearchResultListener {
            override fun onGetPoiResult(poiResult: PoiResult) {
                // Any result other than NO_ERROR is reported as onFailed with code 0.
                if (poiResult.error === SearchResult.ERRORNO.NO_ERROR) {
                    val poiInfo = poiResult.getAllPoi()
                    poiListener?.onSuccess(LocationTransform.transformPoiInfoList(poiInfo))
                } else {
                    poiListener?.onFailed(0, "onReceiveLocation invalid value")
                }
            }
            /**
             * Indoor and detail results are ignored; only nearby results reach poiListener.
             */
            override fun onGetPoiIndoorResult(poiIndoorResult: PoiIndoorResult) {
            }
            override fun onGetPoiDetailResult(poiDetailResult: PoiDetailResult) {
            }
            override fun onGetPoiDetailResult(poiDetailSearchResult: PoiDetailSearchResult) {
            }
        }
    }

    private fun createBdLocationListener(): BDAbstractLocationListener {
        return object : BDAbstractLocationListener() {
            override fun onReceiveLocation(location: BDLocation) {
                // Both coordinates must be at least 1e-10: 39.9 and 116.4 pass, a 0.0 latitude
                // fails, and so does any negative latitude or longitude.
                if (!(location.latitude >= 1e-10 && location.longitude >= 1e-10)) {
                    locationListener?.onFailed(0, "onReceiveLocation invalid value")
                } else {
                    val locationInfo = LocationInfo()
                    locationInfo.setLatitude(location.latitude)
                    locationInfo.setLongitude(location.longitude)
                    locationInfo.setProvince(location.province)
                    locationInfo.setCity(location.city)
                    locationInfo.setCityCode(location.cityCode)
                    locationInfo.setCountry(location.country)
                    locationInfo.setCountryCode(location.countryCode)
                    locationInfo.setStreet(location.street)
                    locationInfo.setStreetNumber(location.streetNumber)
                    locationInfo.setTown(location.town)
                    locationInfo.setDistrict(location.district)
                    locationInfo.setDirection(location.direction)
                    //定位回调
                    locationListener?.onSuccess(locationInfo)
                    //保存地址信息
                    saveLocation(locationInfo)
                }
                // Runs after a success or a failure, so a one-shot request unregisters and stops
                // the client after its first callback either way.
                if (oneShot) {
                    stop()
                }
            }

            /**
             * 回调诊断信息，开发者可以根据相关信息解决定位遇到的一些问题
             *
             * @param locType         当前定位类型
             * @param diagnosticType  诊断类型
             * @param diagnosticMessage 具体的诊断信息释义
             */
            override fun onLocDiagnosticMessage(locType: Int, diagnosticType: Int, diagnosticMessage: String) {
                // Diagnostics reach the listener as failures, with locType as the error code.
                locationListener?.onFailed(locType, diagnosticMessage)
            }
        }
    }

    /**
     * 初始化SDK
     */
    private fun initSdk() {
        // The flag is set only when a context exists, so a call made before init is retried later.
        if (!sdkInitialized) {
            context?.let {
                SDKInitializer.initialize(it.applicationContext)
                sdkInitialized = true
            }
        }
    }

    /**
     * Does nothing; setup only happens through init(Context, BaseLocationConfig?).
     */
    override fun init(context: Context?) {
    }

    /**
     * 构建导航Intent
     */
    override fun buildNavigationIntent(latitude: String, longitude: String): Intent? {
        // This implementation offers no navigation and returns null for any coordinates.
        return null
    }
}
