/*
 * Reads and writes a package name, a channel package and an integer type in the parameter map held
 * by IDWrapper. String getters return an empty string for a missing key.
 */
package com.fenrenia.oaps.wrapper;

import com.fenrenia.oaps.MissingKeyException;

import java.util.Map;

public class PreDownWrapper extends IDWrapper {

    private static final String typeKey = "type";

    /**
     * The two type values are 0 and 1.
     */
    public static final int TYPE_DEFAULT = 0;

    public static final int TYPE_CHANGED = 1;

    protected PreDownWrapper(Map<String, Object> map) {
        super(map);
    }

    public static PreDownWrapper wrap(Map<String, Object> map) {
        return new PreDownWrapper(map);
    }

    public String getChannelPackage() {
        try {
            return (String) getValue("chpkg");
        } catch (MissingKeyException e) {

        }
        return "";
    }

    public String getPackageName() {
        try {
            return (String) getValue("pkg");
        } catch (MissingKeyException e) {

        }
        return "";
    }

    public int getType() {
        try {
            return getIntStrict(typeKey);
        } catch (MissingKeyException e) {

        }
        // Returns -1 when "type" is missing, which is distinct from both TYPE_DEFAULT and
        // TYPE_CHANGED, so callers can detect an absent type.
        return -1;
    }

    public PreDownWrapper setChannelPackage(String channelPackage) {
        return (PreDownWrapper) put("chpkg", channelPackage);
    }

    public PreDownWrapper setPackageName(String packageName) {
        return (PreDownWrapper) put("pkg", packageName);
    }

    public PreDownWrapper setType(int type) {
        return (PreDownWrapper) put(typeKey, type);
    }

}
