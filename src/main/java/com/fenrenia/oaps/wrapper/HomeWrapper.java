/*
 * Reads and writes a mode string under "m" and an integer package id under "pk" in a BaseWrapper
 * parameter map. Getters fall back to defaults when a key is missing.
 */
package com.fenrenia.oaps.wrapper;

import com.fenrenia.oaps.MissingKeyException;

import java.util.Map;

public class HomeWrapper extends BaseWrapper {

    protected HomeWrapper(Map<String, Object> map) {
        super(map);
    }

    public static HomeWrapper wrap(Map<String, Object> map) {
        return new HomeWrapper(map);
    }

    public String getMode() {
        try {
            return (String) getValue("m");
        } catch (MissingKeyException e) {

        }

        return "";
    }

    public int getPackageId() {
        try {
            return getIntStrict("pk");
        } catch (MissingKeyException e) {

        }

        // Unlike the other integer getters, this returns 0 for a missing key, so an absent id
        // cannot be told apart from a stored 0.
        return 0;
    }

    public HomeWrapper setMode(String mode) {
        return (HomeWrapper) put("m", mode);
    }

    public HomeWrapper setPackageId(int packageId) {
        return (HomeWrapper) put("pk", packageId);
    }
}
