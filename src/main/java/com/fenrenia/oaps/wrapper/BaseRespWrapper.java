/*
 * Gives typed access to a response held in a WeakParams map: an integer "code", any "content"
 * object, a byte payload under "byd" and its checksum string under "byd_md5". Getters return a
 * fallback when the key is missing, and setters return the wrapper so calls can be chained.
 */
package com.fenrenia.oaps.wrapper;

import com.fenrenia.oaps.MissingKeyException;
import com.fenrenia.oaps.WeakParams;

import java.util.Map;

public class BaseRespWrapper extends WeakParams {

    protected BaseRespWrapper(Map<String, Object> map) {
        super(map);
    }

    public static BaseRespWrapper wrap(Map<String, Object> map) {
        return new BaseRespWrapper(map);
    }

    /**
     * Returns -1 when "code" is missing. Only MissingKeyException is caught, so any other
     * exception from getIntStrict reaches the caller.
     */
    public final int getCode() {
        try {
            return getIntStrict("code");
        } catch (MissingKeyException ignore) {

        }

        return -1;
    }

    public final Object getContent() {
        try {
            return getValue("content");
        } catch (MissingKeyException ignore) {

        }

        return null;
    }

    public byte[] getBytes() {
        try {
            // Returns null when "byd" is missing. A stored value that is not a byte[] raises
            // ClassCastException here.
            return (byte[]) getValue("byd");
        } catch (MissingKeyException ignore) {

        }

        return null;
    }

    public String getBytesMd5() {
        try {
            return (String) getValue("byd_md5");
        } catch (MissingKeyException ignore) {

        }

        // Returns an empty string, not null, when no checksum is stored.
        return "";
    }

    /**
     * The cast assumes put hands back this same wrapper.
     */
    public final BaseRespWrapper setCode(int code) {
        return (BaseRespWrapper) super.put("code", code);
    }

    public final BaseRespWrapper setContent(Object content) {
        return (BaseRespWrapper) super.put("content", content);
    }

    public BaseRespWrapper setBytes(byte[] bytes) {
        return (BaseRespWrapper) put("byd", bytes);
    }

    public BaseRespWrapper setBytesMd5(String md5) {
        return (BaseRespWrapper) put("byd_md5", md5);
    }
}
