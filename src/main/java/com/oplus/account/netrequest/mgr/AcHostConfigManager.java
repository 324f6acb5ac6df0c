/*
 * Keeps per-scene host URL configurations and one shared region. It resolves a scene from memory
 * first, then from storage through AcNetRequestSpManager, and then from a synchronous server call.
 * A single instance is created lazily by a holder class. getHostUrl can only return a URL after
 * ensureHostConfig or saveHostConfig has filled the map for the key chosen with setHostKey. Every
 * successful save writes the config, the region and a server-time stamp to both memory and
 * storage. That stamp and the stored refresh interval later decide whether storage is fresh enough
 * to reuse.
 */
package com.oplus.account.netrequest.mgr;

import android.content.Context;
import android.util.Log;

import com.oplus.account.netrequest.bean.AcCommonResponse;
import com.oplus.account.netrequest.bean.AcGetInitHostResponse;
import com.oplus.account.netrequest.bean.AcHostUrlConfig;
import com.oplus.account.netrequest.intercepter.AcTimeSyncInterceptor;
import com.oplus.account.netrequest.service.AcInnerRequestService;
import com.oplus.account.netrequest.utils.AcNetRequestSpManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;
import retrofit2.Response;

public class AcHostConfigManager {

    /**
     * 单例持有类.
     */
    private static class Holder {
        /**
         * Holder idiom: the JVM initializes INSTANCE once, on the first getInstance call, with no
         * explicit locking.
         */
        public static AcHostConfigManager INSTANCE = new AcHostConfigManager();
    }

    /**
     * 获取AcHostConfigManager实例.
     * @return AcHostConfigManager实例.
     */
    public static AcHostConfigManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 私有化构造函数，单例必须.
     */
    private AcHostConfigManager() {
    }

    /**
     * 创建一个hash表.
     */
    private ConcurrentHashMap<String, AcHostUrlConfig> hostConfigs = new ConcurrentHashMap<>();

    /**
     * 日志标识.
     */
    private static final String LOG_TAG = "AcHostConfigMgr";

    /**
     * 当前访问的host key.
     */
    private volatile String hostKey;

    /**
     * 区域.
     */
    private String region;

    /**
     * 从服务端拉取域名配置.
     *
     * @param context          context
     * @param exampleSceneName exampleSceneName
     * @return true:获取成功
     */
    private boolean fetchHostConfig(Context context, String exampleSceneName,
            AcRetrofitManager retrofitManager) {
        // A reply counts as valid only when the HTTP code is 200, the body is present, the inner
        // code is 200, data is present and the host map is non-empty. Any missing piece returns
        // false before anything is saved.
        AcInnerRequestService innerRequestSerivce = retrofitManager.createService(
                AcInnerRequestService.class);
        Response<AcCommonResponse<AcGetInitHostResponse, Object>> response;

        // execute() blocks the calling thread until the network round trip ends, so callers must
        // be on a thread that can wait for I/O.
        try {
            // 调用获取域名的接口
            Call<AcCommonResponse<AcGetInitHostResponse, Object>> call =
                    innerRequestSerivce.requestInitHostConfig();
            // 同步调用
            response = call.execute();
            // 非200响应，返回
            if (200 != response.code()) {
                return false;
            }
            // body = null, 返回
            if (null == response.body()) {
                return false;
            }
            // 内层code判断，非200时返回
            if (200 != response.body().code) {
                return false;
            }
            // data = null时返回
            if (null == response.body().data) {
                return false;
            }
            AcGetInitHostResponse data = response.body().data;
            // hosu url map为空时返回
            if ((null == data.hostUrlMap) || data.hostUrlMap.isEmpty()) {
                return false;
            }
            // 请求成功后，保存域名数据
            saveHostConfig(context, exampleSceneName, data.region, data.hostUrlMap);
            // The refresh interval is stored only after a successful save, so a failed fetch
            // leaves the earlier interval and request time in place.
            AcNetRequestSpManager.getInstance(context).setRefreshInterval(data.refreshInterval);
            return true;
        }
        catch (Exception exception) {
            // Any exception, network I/O errors from execute included, is logged by message only
            // and reported as false. ensureHostConfig then passes that false on as if the scene
            // had no config.
            Log.e(LOG_TAG, String.valueOf(exception.getMessage()));
            return false;
        }
    }

    /**
     * 获取host url.
     *
     * @return host url
     */
    public String getHostUrl() {
        // hostKey must have been set to a non-null value first, since
        // ConcurrentHashMap.containsKey throws NullPointerException for a null key.
        if (!hostConfigs.containsKey(hostKey)) {
            // An empty string, not null, signals that no config is loaded for the current host
            // key.
            return "";
        }
        // The URL depends on both the selected scene config and the shared region, which either
        // ensureHostConfig or saveHostConfig may have changed since.
        return hostConfigs.get(hostKey).getUrl(region);
    }

    /**
     * 确保当前业务/场景的域名配置, 优先从内存取，其次从SP中取（考虑到进程重启），再次从服务端接口取.
     *
     * @param context          context
     * @param exampleSceneName exampleSceneName
     * @return true: 域名配置ok, false: 无业务域名配置，即：当前业务不支持
     */
    public boolean ensureHostConfig(Context context, String exampleSceneName,
            AcRetrofitManager retrofitManager) {
        // 内存中已保存了，直接用
        if (hostConfigs.containsKey(exampleSceneName)) {
            // A memory hit returns without checking age or touching region, so a scene loaded once
            // is never refreshed for the life of this instance.
            return true;
        }

        // 查询sp里面保存的时间
        long time = AcNetRequestSpManager.getInstance(context).getRequestTime();
        // 查看持续刷新时长
        long interval = AcNetRequestSpManager.getInstance(context).getRefreshInterval();
        // 计算相对于服务器时间是否超过当前的刷新间隔
        long deltaValue = AcTimeSyncInterceptor.getServerTime() - time;

        // Storage is reused only while 0 < serverTime - requestTime <= interval. With requestTime
        // 1000, interval 600 and server time 1500, the delta of 500 qualifies. At server time 1700
        // (delta 700), or when the server time is at or before the stamp (delta <= 0), it
        // refetches instead.
        if (deltaValue > 0 && deltaValue <= interval) {

            // sp中有数据，且在刷新间隔之内，直接从sp中取
            AcHostUrlConfig hostUrlConfig = AcHostUrlConfig
                    .fromJson2(AcNetRequestSpManager.getInstance(context).getHostConfig(exampleSceneName));
            if (hostUrlConfig.hostUrls.isEmpty()) {
                // sp中没有该场景的数据，从服务端重新拉取
                return fetchHostConfig(context, exampleSceneName, retrofitManager);
            }
            // The stored region is loaded only on this path, and because it is shared by every
            // scene it replaces whatever region was held in memory.
            hostConfigs.put(exampleSceneName, hostUrlConfig);
            // 同时要把region取出来
            region = AcNetRequestSpManager.getInstance(context).getRegion();
            return true;
        } else {
            // 没有缓存命中，从服务端重新拉取域名数据，拉取后会设置刷新间隔
            return fetchHostConfig(context, exampleSceneName, retrofitManager);
        }
    }

    /**
     * 获取区域信息.
     *
     * @return 区域
     */
    public String getRegion() {
        return region;
    }

    /**
     * 设置host key.
     *
     * @param hostKey host key
     */
    public void setHostKey(String hostKey) {
        // hostKey is volatile, so a key set on one thread is seen by getHostUrl on another.
        this.hostKey = hostKey;
    }

    /**
     * 设置区域.
     *
     * @param region 区域
     */
    public void setRegion(String region) {
        // Changes the region for every scene in memory only. Storage keeps the last saved region
        // until saveHostConfig runs again.
        this.region = region;
    }

    /**
     * 保存域名配置包括内存和sp中.
     *
     * @param context             context
     * @param exampleSceneName    exampleSceneName
     * @param newRegion           newRegion
     * @param saveHostUrlConfigTo saveHostUrlConfigTo
     */
    public void saveHostConfig(Context context,
            String exampleSceneName,
            String newRegion,
            Map<String, String> saveHostUrlConfigTo) {

        // Memory is updated first, then storage. The request stamp is taken from the synced server
        // time so that ensureHostConfig can compare it against getServerTime later.
        AcHostUrlConfig hostUrlConfig = new AcHostUrlConfig();
        hostUrlConfig.addUrls(saveHostUrlConfigTo);

        hostConfigs.put(exampleSceneName, hostUrlConfig);
        // The region is global, so saving one scene also changes the region used to build every
        // other scene's URL.
        this.region = newRegion;
        // 保存请求时间
        AcNetRequestSpManager
                .getInstance(context)
                .setRequestTime(AcTimeSyncInterceptor.getServerTime());
        // 将数据保存到sp中
        String data = AcHostUrlConfig.toJson2(saveHostUrlConfigTo);
        // Storage is keyed by scene name, the same key ensureHostConfig passes to getHostConfig
        // when reading it back.
        AcNetRequestSpManager.getInstance(context).saveHostConfig(exampleSceneName, data);
        AcNetRequestSpManager.getInstance(context).setRegion(region);
    }
}
