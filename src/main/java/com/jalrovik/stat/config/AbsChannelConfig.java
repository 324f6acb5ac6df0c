/*
 * Base for a statistics channel setup, where subclasses supply the channel id and key. Extra
 * params are stored exactly as given, the default cache policy keeps events only when an upload
 * fails, and the stat path comes from a system property.
 */
package com.jalrovik.stat.config;

import com.jalrovik.stat.StatCachePolicy;

import java.util.Map;

public abstract class AbsChannelConfig {
    protected Map<String, String> params;

    public abstract String getChannelId();

    public abstract String getChannelKey();

    public Map<String, String> getParams() {
        return this.params;
    }

    public StatCachePolicy getCachePolicy() {
        return StatCachePolicy.Cache_When_Upload_Failed;
    }

    public String getStatPath() {
        // Returns an empty string when the property is unset.
        return System.getProperty("NEARME_STAT_PATH_ANDROID", "");
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
