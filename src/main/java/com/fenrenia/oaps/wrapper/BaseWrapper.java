package com.fenrenia.oaps.wrapper;

import com.fenrenia.oaps.KeyNotFoundException;
import com.fenrenia.oaps.MissingKeyException;
import com.fenrenia.oaps.WeakParams;

import java.util.Map;

/**
 * The keys that every OAPS request carries (path, package, source, referrer, ...) over the request
 * map, held weakly as WeakParams holds it. Getters give "" for a missing key; setters return this
 * wrapper so calls chain. "path", "pkg", "tp", "ref", "enterId", "oaps_version_name" and
 * "oaps_version_code" are the keys that UriBuilder and the other wrappers use; the names of the
 * remaining keys were chosen here, since no caller reads them back under another name.
 */
public class BaseWrapper extends WeakParams {

    protected BaseWrapper(Map<String, Object> map) {
        super(map);
    }

    public static BaseWrapper wrap(Map<String, Object> map) {
        return new BaseWrapper(map);
    }

    /** Same as {@link #wrap(Map)}; used where only the base keys are read or written. */
    public static BaseWrapper wrapBase(Map<String, Object> map) {
        return new BaseWrapper(map);
    }

    protected final String getString(String key) {
        try {
            Object value = getValue(key);
            return value == null ? "" : value.toString();
        } catch (MissingKeyException ignore) {
            return "";
        }
    }

    /** The value under key; throws for a missing key. */
    public Object get(String key) throws KeyNotFoundException {
        try {
            return getValue(key);
        } catch (MissingKeyException e) {
            throw new KeyNotFoundException(key);
        }
    }

    /** The value under key as an int (a number or a numeric string); throws for a missing key. */
    public int getInt(String key) throws KeyNotFoundException {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            throw new KeyNotFoundException(key);
        }
    }

    public BaseWrapper set(String key, Object value) {
        return (BaseWrapper) put(key, value);
    }

    public String getPath() {
        return getString("path");
    }

    public BaseWrapper setPath(String path) {
        return set("path", path);
    }

    public String getPackageName() {
        return getString("pkg");
    }

    public BaseWrapper setPackageName(String packageName) {
        return set("pkg", packageName);
    }

    public String getSource() {
        return getString("enterId");
    }

    public BaseWrapper setSource(String source) {
        return set("enterId", source);
    }

    public String getReferrer() {
        return getString("ref");
    }

    public BaseWrapper setReferrer(String referrer) {
        return set("ref", referrer);
    }

    public BaseWrapper setTarget(String target) {
        return set("target", target);
    }

    public BaseWrapper setExtra(String extra) {
        return set("extra", extra);
    }

    public BaseWrapper setTitle(String title) {
        return set("title", title);
    }

    public BaseWrapper setPlainFlag(String flag) {
        return set("plain", flag);
    }

    public BaseWrapper setAppId(String appId) {
        return set("app_id", appId);
    }

    public BaseWrapper setAppKey(String appKey) {
        return set("app_key", appKey);
    }

    public BaseWrapper setPlatform(String platform) {
        return set("platform", platform);
    }

    public BaseWrapper setAndroidFlag(String flag) {
        return set("android", flag);
    }

    public BaseWrapper setOapsVersionName(String versionName) {
        return set("oaps_version_name", versionName);
    }

    public BaseWrapper setOapsVersionCode(int versionCode) {
        return set("oaps_version_code", versionCode);
    }
}
