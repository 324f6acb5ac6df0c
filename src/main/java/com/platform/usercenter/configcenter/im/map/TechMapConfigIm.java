/*
 * Holds key-value configuration in one concurrent map. getConfig and updateKeyValueConfig both
 * seed the map from stored data first, when it is empty. The fallback to the asset file runs on a
 * worker thread, so an early read can still see an empty map. Each fetch reports its result to a
 * new LiveData and to the optional callback. A non-empty result is merged into the map and saved,
 * but keys it lacks are not removed.
 */
package com.platform.usercenter.configcenter.im.map;

import android.util.ArrayMap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.heytap.nearx.cloudconfig.CloudConfigCtrl;
import com.heytap.nearx.cloudconfig.observable.Scheduler;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.configcenter.api.CloudConfigKeyValueService;
import com.platform.usercenter.configcenter.cloudconfig.CloudConfigCtrlWrapper;
import com.platform.usercenter.configcenter.core.ConfigCallback;
import com.platform.usercenter.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.configcenter.core.IConfig;
import com.platform.usercenter.configcenter.data.entity.CloudConfigKeyValueEntity;
import com.platform.usercenter.configcenter.util.ConfigBizSpHelper;
import com.platform.usercenter.configcenter.util.FileEncAndDecUtil;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.thread.BackgroundExecutor;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用于技术侧下发的通用key-value数据
 * <p>
 * 内存缓存为空时先从SP读取，SP也为空时在后台解密读取asset中的本地配置文件；
 * 线上拉取成功后更新内存并写入SP
 */
public class TechMapConfigIm implements IConfig<Map<String, String>> {

    private static final String KEY_TECH_CONFIG_JSON = "key_config_tech_json_cache";
    CloudConfigCtrlWrapper wrapper;
    /**
     * getConfig returns this same instance, so callers holding it see later merges.
     */
    Map<String, String> stringMap = new ConcurrentHashMap<>();
    CloudConfigCtrl cloudConfigCtrl;

    public TechMapConfigIm(CloudConfigCtrlWrapper wrapper) {
        this.wrapper = wrapper;
        // The controller is taken from the wrapper once, so the wrapper must already hold it when
        // this runs.
        this.cloudConfigCtrl = wrapper.cloudConfigCtrl;
    }

    private void handleResponse(List<CloudConfigKeyValueEntity> dataList, MutableLiveData<ConfigCommonResponse<Map<String, String>>> data, ConfigCallback<Map<String, String>> callback) {
        // A null or empty list is reported as an error to both the LiveData and the callback, and
        // the cache is not changed.
        if (dataList == null || dataList.isEmpty()) {
            ConfigCommonResponse<Map<String, String>> errorResponse = ConfigCommonResponse.error("dataList is empty");
            data.postValue(errorResponse);
            if (callback != null) callback.onResponse(errorResponse);
            return;
        }
        if (EnvConstantManager.getInstance().DEBUG()) {
            UCLogUtil.d("CloudConfig", "updateValueConfig" + new Gson().toJson(dataList));
        }
        // Entries with a null, missing or empty key or value are dropped, and a repeated key keeps
        // its last value. Example: [a=1, b="", a=2] gives {a=2}.
        Map<String, String> result = new ArrayMap<>();
        for (CloudConfigKeyValueEntity entity : dataList) {
            if (entity != null && !StringUtil.isEmpty(entity.key) && !StringUtil.isEmpty(entity.value)) {
                result.put(entity.key, entity.value);
            }
        }
        // Success is reported even when filtering leaves the result empty, but only a non-empty
        // result reaches the map and storage.
        ConfigCommonResponse<Map<String, String>> response = ConfigCommonResponse.success(result);
        data.postValue(response);
        if (callback != null) callback.onResponse(response);
        if (!result.isEmpty()) {
            // This locks the same object as the asset load, so that load's check-then-fill cannot
            // interleave with a merge. Only this response's entries are saved, not the whole map.
            synchronized (stringMap) {
                stringMap.putAll(result);
            }
            ConfigBizSpHelper.getInstance().setTechConfig(BaseApp.mContext, result);
        }
    }

    private void initCacheIfNeed() {
        if (stringMap == null || stringMap.isEmpty()) {
            syncDataFromCache();
        }
    }


    private void syncDataFromCache() {
        Map<String, String> tmpConfig = ConfigBizSpHelper.getInstance().getTechConfig(BaseApp.mContext);
        if (tmpConfig != null && !tmpConfig.isEmpty()) {
            stringMap.putAll(tmpConfig);
        } else {
            // SP无缓存时，后台从asset本地文件读取并缓存进stringMap
            BackgroundExecutor.getWorkExecutor().execute(() -> {
                syncDataFromLocalFile();
            });
        }
    }


    private void syncDataFromLocalFile() {
        try {
            Map<String, String> tmpConfig = null;
            File tempFile = new File(BaseApp.mContext.getCacheDir(), "config_tmp_local_file");
            String enc = FileEncAndDecUtil.readStringFromAssetDecFile(BaseApp.mContext, "tech_config_enc", tempFile);
            UCLogUtil.d("UcConfigCenter", "local cache config:" + enc);
            // Any failure while reading, decrypting or parsing is caught and printed, and the map
            // stays as it was.
            tmpConfig = new Gson().fromJson(enc, new TypeToken<Map<String,String>>(){}.getType());
            synchronized (stringMap) {
                // The asset defaults fill the map only while it is still empty, so a network
                // result merged first is not overwritten.
                if (stringMap.isEmpty()) {
                    stringMap.putAll(tmpConfig);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public LiveData<ConfigCommonResponse<Map<String, String>>> updateConfig() {
        // With no callback, the returned LiveData is the only way the result is reported.
        return updateKeyValueConfig(null);
    }

    /**
     * 直接使用 ConfigCallback 对外暴露回调
     *
     * @param callback 回调
     * @return data
     */
    public LiveData<ConfigCommonResponse<Map<String, String>>> updateKeyValueConfig(ConfigCallback<Map<String, String>> callback) {
        initCacheIfNeed();
        UCLogUtil.d("CloudConfig", "updateValueConfig start");
        // A new LiveData is made for each call, so a caller must observe the instance this call
        // returns.
        MutableLiveData<ConfigCommonResponse<Map<String, String>>> data = new MutableLiveData<>();
        cloudConfigCtrl.create(CloudConfigKeyValueService.class).getKeyValueList()
                .o(Scheduler.g())
                .h(Scheduler.g())
                .l(dataList -> {
                    handleResponse(dataList, data, callback);
                    return null;
                }, throwable -> {
                    // On failure the cache keeps its current contents, and only the error message
                    // is passed on.
                    ConfigCommonResponse<Map<String, String>> errorResponse = ConfigCommonResponse.error(throwable.getMessage());
                    data.postValue(errorResponse);
                    if (callback != null) callback.onResponse(errorResponse);
                    UCLogUtil.e("CloudConfig", "updateKeyValueConfig throwable " + throwable.getMessage());
                    return null;
                });
        // This returns right away; the value arrives later through postValue.
        return data;
    }

    @Override
    public Map<String, String> getConfig() {
        // The first call can return an empty map while the background asset load is still running.
        initCacheIfNeed();
        return stringMap;
    }

    @Override
    public void updateConfig(ConfigCallback<Map<String, String>> callback) {
        // The LiveData is discarded, so the callback is the only channel here.
        updateKeyValueConfig(callback);
    }
}
