/*
 * Gives typed, chainable access to search parameters in a BaseWrapper map: a keyword, an ad flag,
 * caller and package fields, the "sfl", "sfr", "sfi" and "shi" strings, and the shared user and
 * trace ids. A missing string key reads as an empty string and a missing ad flag reads as false.
 */
package com.fenrenia.oaps.wrapper;

import com.fenrenia.oaps.MissingKeyException;

import java.util.Map;

public class SearchWrapper extends BaseWrapper {

    /**
     * Key names kept in instance fields so that each getter and setter pair uses the same string.
     * These fields are not final, so reassigning one would change which entry both methods touch.
     */
    private String sflKey = "sfl";

    private String shiKey = "shi";

    private String sfrKey = "sfr";

    private String sfiKey = "sfi";

    protected SearchWrapper(Map<String, Object> map) {
        super(map);
    }

    public static SearchWrapper wrap(Map<String, Object> map) {
        return new SearchWrapper(map);
    }

    public SearchWrapper setSharedUserId(String id) {
        return (SearchWrapper) put("sharedUserId", id);
    }

    public SearchWrapper setTraceId(String traceId) {
        return (SearchWrapper) put("traceId", traceId);
    }

    public boolean isAd() {
        try {
            // Returns false when "ad" is missing. Only MissingKeyException is caught, so other
            // exceptions from getBooleanStrict propagate.
            return getBooleanStrict("ad");
        } catch (MissingKeyException e) {

        }

        return false;
    }

    public String getCaller() {
        try {
            // The "caller" key is the same literal ResourceWrapper uses, so both wrappers read one
            // entry from a shared map.
            return (String) getValue("caller");
        } catch (MissingKeyException ignore) {

        }

        return "";
    }

    public String getChannelPackage() {
        try {
            return (String) getValue("chpkg");
        } catch (MissingKeyException ignore) {

        }

        return "";
    }

    public String getKeyword() {
        try {
            // Returns an empty string when no keyword is stored. A non-String value raises
            // ClassCastException.
            return (String) getValue("kw");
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

    public String getUidForPkgList() {
        try {
            return (String) getValue("uidForPkgList");
        } catch (MissingKeyException e) {

        }

        return "";
    }

    public String getSafeCaller() {
        try {
            return (String) getValue("safe_caller");
        } catch (MissingKeyException e) {

        }
        return "";
    }

    public String getSfl() {
        try {
            // This reads through the sflKey field rather than a literal, so it matches setSfl as
            // long as that field is unchanged.
            return (String) getValue(sflKey);
        } catch (MissingKeyException e) {

        }
        return "";
    }

    public String getSfr() {
        try {
            return (String) getValue(sfrKey);
        } catch (MissingKeyException e) {

        }
        return "";
    }

    public String getSfi() {
        try {
            return (String) getValue(sfiKey);
        } catch (MissingKeyException e) {

        }
        return "";
    }

    public String getShi() {
        try {
            return (String) getValue(shiKey);
        } catch (MissingKeyException e) {

        }
        return "";
    }

    public String getSharedUserId() {
        try {
            return (String) getValue("sharedUserId");
        } catch (MissingKeyException e) {

        }
        return "";
    }

    public String getTraceId() {
        try {
            return (String) getValue("traceId");
        } catch (MissingKeyException e) {

        }
        return "";
    }

    /**
     * The flag is stored as a Boolean, which isAd reads back through getBooleanStrict.
     */
    public SearchWrapper setAd(boolean ad) {
        return (SearchWrapper) put("ad", ad);
    }

    public SearchWrapper setCaller(String caller) {
        return (SearchWrapper) put("caller", caller);
    }

    public SearchWrapper setChannelPackage(String channelPackage) {
        return (SearchWrapper) put("chpkg", channelPackage);
    }

    public SearchWrapper setKeyword(String keyword) {
        return (SearchWrapper) put("kw", keyword);
    }

    public SearchWrapper setPackageName(String packageName) {
        return (SearchWrapper) put("pkg", packageName);
    }

    public SearchWrapper setUidForPkgList(String uidForPkgList) {
        return (SearchWrapper) put("uidForPkgList", uidForPkgList);
    }

    public SearchWrapper setSafeCaller(String safeCaller) {
        return (SearchWrapper) put("safe_caller", safeCaller);
    }

    public SearchWrapper setSfl(String sfl) {
        return (SearchWrapper) put(sflKey, sfl);
    }

    public SearchWrapper setSfr(String sfr) {
        return (SearchWrapper) put(sfrKey, sfr);
    }

    public SearchWrapper setSfi(String sfi) {
        return (SearchWrapper) put(sfiKey, sfi);
    }

    public SearchWrapper setShi(String shi) {
        return (SearchWrapper) put(shiKey, shi);
    }

}
