/*
 * Reads and writes a string "action" and a package name under "pkg" in a BaseWrapper parameter
 * map. Getters return an empty string for a missing key.
 */
package com.fenrenia.oaps.wrapper;

import com.fenrenia.oaps.MissingKeyException;

import java.util.Map;

public class BootGuideWrapper extends BaseWrapper {

    protected BootGuideWrapper(Map<String, Object> map) {
        super(map);
    }

    public static BootGuideWrapper wrap(Map<String, Object> map) {
        return new BootGuideWrapper(map);
    }

    public String getAction() {
        try {
            // A stored value that is not a String raises ClassCastException, because only
            // MissingKeyException is caught.
            return (String) getValue("action");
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

    /**
     * The cast assumes put returns this wrapper, which allows chained setters.
     */
    public BootGuideWrapper setAction(String action) {
        return (BootGuideWrapper) put("action", action);
    }

    public BootGuideWrapper setPackageName(String packageName) {
        return (BootGuideWrapper) put("pkg", packageName);
    }

}
