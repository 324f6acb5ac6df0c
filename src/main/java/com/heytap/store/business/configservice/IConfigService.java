package com.heytap.store.business.configservice;

import android.content.Context;

import com.heytap.store.platform.htrouter.facade.template.IProvider;

/**
 * Config centre service, looked up through the router: typed reads of the cached config values
 * of a group, each falling back to the given default.
 */
public interface IConfigService extends IProvider {

    IConfigViewModel getConfigViewModel();

    /** Lets the host store fetched config groups in its database. */
    void registerLocalDbService(LocalConfigDbService dbService);

    String getStringConfig(String configName, String key, String defaultValue);

    /** Default is the string resource defaultResId. */
    String getStringConfig(String configName, Context context, String key, int defaultResId);

    boolean getSwitchConfig(String configName, String key, boolean defaultValue);

    /** Default is the colour resource defaultResId. */
    int getColorConfig(String configName, Context context, String key, int defaultResId);

    int getColorConfigWithDefaultColor(String configName, String key, int defaultColor);
}
