/*
 * Reads and writes three strings in a BaseWrapper parameter map: a checksum under "ck", a source
 * under "src" and a timestamp under "ts". Getters return an empty string when a key is missing.
 */
package com.fenrenia.oaps.wrapper;

import com.fenrenia.oaps.MissingKeyException;

import java.util.Map;

public class VerifyWrapper extends BaseWrapper {

    protected VerifyWrapper(Map<String, Object> map) {
        super(map);
    }

    public static VerifyWrapper wrap(Map<String, Object> map) {
        return new VerifyWrapper(map);
    }

    public String getChecksum() {
        try {
            // Only MissingKeyException is caught, so a non-String value under "ck" raises
            // ClassCastException.
            return (String) getValue("ck");
        } catch (MissingKeyException e) {

        }
        return "";
    }

    public String getSrc() {
        try {
            return (String) getValue("src");
        } catch (MissingKeyException e) {

        }
        return "";
    }

    public String getTimestamp() {
        try {
            return (String) getValue("ts");
        } catch (MissingKeyException e) {

        }
        return "";
    }

    public VerifyWrapper setChecksum(String checksum) {
        return (VerifyWrapper) put("ck", checksum);
    }

    public VerifyWrapper setSrc(String src) {
        return (VerifyWrapper) put("src", src);
    }

    public VerifyWrapper setTimestamp(String timestamp) {
        // String.valueOf on a String argument resolves to the Object overload. A String passes
        // through unchanged, but null is stored as the four-character text "null", so getTimestamp
        // later returns "null" rather than an empty string.
        return (VerifyWrapper) put("ts", String.valueOf(timestamp));
    }

}
