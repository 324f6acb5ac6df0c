package com.heytap.store.business.configservice;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Config centre view model shared through {@link IConfigService}: requests config groups (memory,
 * local database, then network) and posts the key/value maps it gets.
 */
public abstract class IConfigViewModel extends ViewModel {

    /** Key/value map of the group most recently loaded. */
    private final MutableLiveData<Map<String, String>> configLiveData = new MutableLiveData<>();
    /** Every cached group, by group name. */
    private final MutableLiveData<Map<String, Map<String, String>>> configsLiveData = new MutableLiveData<>();
    /** Failures of local or remote loads. */
    private final MutableLiveData<Throwable> configErrorData = new MutableLiveData<>();

    public MutableLiveData<Map<String, String>> getConfigLiveData() {
        return configLiveData;
    }

    public MutableLiveData<Map<String, Map<String, String>>> getConfigsLiveData() {
        return configsLiveData;
    }

    public MutableLiveData<Throwable> getConfigErrorData() {
        return configErrorData;
    }

    /** Loads one config group (memory or database first, then network). */
    public abstract void requestConfig(String configName);

    /** Loads the groups from memory or the local database; the callback gets (false, error). */
    public abstract void requestLocalMultiConfig(List<String> configNames, Function2<Boolean, Throwable, Unit> callback);

    /** Local then remote load of several groups. */
    public abstract void requestMultiConfig(List<String> configNames, boolean checkInterval, Function2<Boolean, Throwable, Unit> callback);

    /** Remote load of several groups, throttled when checkInterval is set. */
    public abstract void requestRemoteMultiConfig(List<String> configNames, boolean checkInterval, boolean needFastCallBack,
                                                  Function2<Boolean, Throwable, Unit> callback);
}
