/*
 * Gives typed, chainable access to the fields of a resource request held in the IDWrapper
 * parameter map, including package, channel, caller, ad, style, token and trace keys. Each getter
 * uses the same literal key as its setter. A missing string key reads as an empty string, a
 * missing ad id as -1 and a missing auto-download flag as false. The keys "pkg", "chpkg",
 * "caller", "safe_caller", "sharedUserId", "uidForPkgList" and "traceId" are the same literals
 * SearchWrapper uses, so both wrappers over one map see the same entries.
 */
package com.fenrenia.oaps.wrapper;

import com.fenrenia.oaps.MissingKeyException;

import java.util.Map;

public class ResourceWrapper extends IDWrapper {

    protected ResourceWrapper(Map<String, Object> map) {
        super(map);
    }

    public static ResourceWrapper wrap(Map<String, Object> map) {
        return new ResourceWrapper(map);
    }

    public ResourceWrapper setAdPos(String adPos) {
        return (ResourceWrapper) put("adpos", adPos);
    }

    /**
     * The flag is stored as a Boolean and is read back through getBooleanStrict in isAutoDownload.
     */
    public ResourceWrapper setAutoDownload(boolean autoDownload) {
        return (ResourceWrapper) put("atd", autoDownload);
    }

    public ResourceWrapper setCaller(String caller) {
        return (ResourceWrapper) put("caller", caller);
    }

    public ResourceWrapper setChannelPackage(String channelPackage) {
        return (ResourceWrapper) put("chpkg", channelPackage);
    }

    public ResourceWrapper setDownloadLink(String downloadLink) {
        return (ResourceWrapper) put("dld", downloadLink);
    }

    /**
     * The key "origin_uri" uses an underscore, while "uidForPkgList", "sharedUserId" and "traceId"
     * use camel case, and getters must match these spellings exactly.
     */
    public ResourceWrapper setOriginUri(String originUri) {
        return (ResourceWrapper) put("origin_uri", originUri);
    }

    public ResourceWrapper setPackageName(String packageName) {
        return (ResourceWrapper) put("pkg", packageName);
    }

    public ResourceWrapper setUidForPkgList(String uidForPkgList) {
        return (ResourceWrapper) put("uidForPkgList", uidForPkgList);
    }

    public ResourceWrapper setRefType(String refType) {
        return (ResourceWrapper) put("ref_type", refType);
    }

    public ResourceWrapper setRef(String ref) {
        return (ResourceWrapper) put("ref", ref);
    }

    public ResourceWrapper setSafeCaller(String safeCaller) {
        return (ResourceWrapper) put("safe_caller", safeCaller);
    }

    public ResourceWrapper setSharedUserId(String id) {
        return (ResourceWrapper) put("sharedUserId", id);
    }

    public ResourceWrapper setStyle(String style) {
        return (ResourceWrapper) put("style", style);
    }

    public ResourceWrapper setStyleId(String styleId) {
        return (ResourceWrapper) put("style_id", styleId);
    }

    public ResourceWrapper setStyleType(String styleType) {
        return (ResourceWrapper) put("style_type", styleType);
    }

    public ResourceWrapper setToken(String token) {
        return (ResourceWrapper) put("token", token);
    }

    public ResourceWrapper setTraceId(String traceId) {
        return (ResourceWrapper) put("traceId", traceId);
    }

    public String getAdContent() {
        try {
            // A stored value that is not a String raises ClassCastException, because only
            // MissingKeyException is caught.
            return (String) getValue("adcontent");
        } catch (MissingKeyException e) {

        }
        return "";
    }

    public int getAdId() {
        try {
            return getIntStrict("adid");
        } catch (MissingKeyException e) {

        }

        // Returns -1 when "adid" is missing.
        return -1;
    }

    public String getAdPos() {
        try {
            return (String) getValue("adpos");
        } catch (MissingKeyException e) {

        }

        return "";
    }

    public boolean isAutoDownload() {
        try {
            // Returns false when "atd" is missing, so a missing flag means no automatic download.
            return getBooleanStrict("atd");
        } catch (MissingKeyException e) {

        }

        return false;
    }

    public String getCaller() {
        try {
            return (String) getValue("caller");
        } catch (MissingKeyException e) {

        }

        return "";
    }

    public String getChannelPackage() {
        try {
            return (String) getValue("chpkg");
        } catch (MissingKeyException e) {

        }

        return "";
    }

    public String getDownloadLink() {
        try {
            return (String) getValue("dld");
        } catch (MissingKeyException e) {

        }

        return "";
    }

    public String getOriginUri() {
        try {
            return (String) getValue("origin_uri");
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

    public String getRefType() {
        try {
            return (String) getValue("ref_type");
        } catch (MissingKeyException e) {

        }
        return "";
    }

    public String getRef() {
        try {
            return (String) getValue("ref");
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

    public String getSharedUserId() {
        try {
            return (String) getValue("sharedUserId");
        } catch (MissingKeyException e) {

        }
        return "";
    }

    public String getStyle() {
        try {
            return (String) getValue("style");
        } catch (MissingKeyException e) {

        }
        return "";
    }

    public String getStyleId() {
        try {
            return (String) getValue("style_id");
        } catch (MissingKeyException e) {

        }
        return "";
    }

    public String getStyleType() {
        try {
            return (String) getValue("style_type");
        } catch (MissingKeyException e) {

        }
        return "";
    }

    public String getToken() {
        try {
            return (String) getValue("token");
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

    public ResourceWrapper setAdContent(String adContent) {
        return (ResourceWrapper) put("adcontent", adContent);
    }

    /**
     * The id is stored as an int and is read back through getIntStrict in getAdId.
     */
    public ResourceWrapper setAdId(int adId) {
        return (ResourceWrapper) put("adid", adId);
    }


}
