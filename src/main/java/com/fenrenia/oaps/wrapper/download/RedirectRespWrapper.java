/*
 * Typed getters and chainable setters over a response map for nine keys. Every getter catches
 * KeyNotFoundException and returns a default, -1 or -1L for numbers and EMPTY for strings, so a
 * caller cannot tell an absent key from a stored -1 or empty string. Each setter stores its
 * argument under the same key its matching getter reads, and casts the inherited set result to
 * this type so calls can be chained.
 */
package com.fenrenia.oaps.wrapper.download;

import com.fenrenia.oaps.KeyNotFoundException;
import com.fenrenia.oaps.RespWrapper;

import java.util.Map;

public class RedirectRespWrapper extends RespWrapper {

    /**
     * These public constants let other code build or inspect the map by key; the vid, aid, name,
     * size and pkg keys appear only as string literals inside this class.
     */
    public static final String RESULT_KEY = "rdt";
    public static final String EMPTY = "";
    public static final String VCODE_KEY = "vcode";
    public static final String VNAME_KEY = "vname";
    public static final String HLT_KEY = "hlt";

    protected RedirectRespWrapper(Map<String, Object> map) {
        super(map);
    }

    public static RedirectRespWrapper wrap(Map<String, Object> map) {
        return new RedirectRespWrapper(map);
    }

    public RedirectRespWrapper setVid(long vid) {
        return (RedirectRespWrapper) set("vid", vid);
    }

    public RedirectRespWrapper setVcode(int vcode) {
        return (RedirectRespWrapper) set(VCODE_KEY, vcode);
    }

    public RedirectRespWrapper setVname(String vname) {
        return (RedirectRespWrapper) set(VNAME_KEY, vname);
    }

    public long getAid() {
        try {
            // The aid, size and vid keys are read with getLong, matching setAid, setSize and
            // setVid, which store long arguments.
            return getLong("aid");
        } catch (KeyNotFoundException e) {
        }
        return -1L;
    }

    public String getName() {
        try {
            // As with the other string getters, a non-String value under this key makes the cast
            // throw ClassCastException, which is not caught.
            return (String) get("name");
        } catch (KeyNotFoundException e) {
        }
        return EMPTY;
    }

    public long getSize() {
        try {
            return getLong("size");
        } catch (KeyNotFoundException e) {
        }
        return -1L;
    }

    public int getHlt() {
        try {
            return getInt(HLT_KEY);
        } catch (KeyNotFoundException e) {
        }
        return -1;
    }

    public String getPkg() {
        try {
            return (String) get("pkg");
        } catch (KeyNotFoundException e) {
        }
        return EMPTY;
    }

    public int getRdt() {
        try {
            return getInt(RESULT_KEY);
        } catch (KeyNotFoundException e) {
        }
        return -1;
    }

    public long getVid() {
        try {
            return getLong("vid");
        } catch (KeyNotFoundException e) {
        }
        return -1L;
    }

    public int getVcode() {
        try {
            return getInt(VCODE_KEY);
        } catch (KeyNotFoundException e) {
        }
        return -1;
    }

    public String getVname() {
        try {
            return (String) get(VNAME_KEY);
        } catch (KeyNotFoundException e) {
        }
        return EMPTY;
    }

    public RedirectRespWrapper setAid(long aid) {
        return (RedirectRespWrapper) set("aid", aid);
    }

    public RedirectRespWrapper setName(String name) {
        return (RedirectRespWrapper) set("name", name);
    }

    public RedirectRespWrapper setSize(long size) {
        return (RedirectRespWrapper) set("size", size);
    }

    public RedirectRespWrapper setHlt(int hlt) {
        return (RedirectRespWrapper) set(HLT_KEY, hlt);
    }

    public RedirectRespWrapper setPkg(String pkg) {
        return (RedirectRespWrapper) set("pkg", pkg);
    }

    public RedirectRespWrapper setRdt(int rdt) {
        return (RedirectRespWrapper) set(RESULT_KEY, rdt);
    }
}
