/*
 * Typed access over a string-keyed map for four request values, each read through the inherited
 * getters and written through set, whose result is cast back so setter calls can be chained. A
 * missing key never surfaces as an exception: each getter catches KeyNotFoundException and returns
 * a fixed default.
 */
package com.fenrenia.oaps.wrapper.download;

import com.fenrenia.oaps.KeyNotFoundException;
import com.fenrenia.oaps.wrapper.ResourceWrapper;

import java.util.Map;

public class DownloadReqWrapper extends ResourceWrapper {

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_FIVE = 5;
    public static final int TYPE_SIX = 6;
    public static final int TYPE_SEVEN = 7;

    private static final String TYPE_KEY = "dtp";
    private static final String SP_KEY = "dsp";
    private static final String FLAG_KEY = "dada";
    private static final String CODE_KEY = "dmc";

    protected DownloadReqWrapper(Map<String, Object> map) {
        super(map);
    }

    public static DownloadReqWrapper wrap(Map<String, Object> map) {
        return new DownloadReqWrapper(map);
    }

    /**
     * Starts at true, so only a stored value other than 1 yields false; an absent key counts as
     * true.
     */
    public boolean isDada() {
        boolean flag = true;

        try {
            if (1 != getInt(FLAG_KEY))
                flag = false;
        } catch (KeyNotFoundException e) {
        }

        return flag;
    }

    public int getDmc() {
        try {
            return getInt(CODE_KEY);
        } catch (KeyNotFoundException e) {
        }
        // An absent code falls back to TYPE_TWO, which is 2, whereas getDtp falls back to -1.
        return TYPE_TWO;
    }

    public int getDtp() {
        try {
            return getInt(TYPE_KEY);
        } catch (KeyNotFoundException e) {
        }
        return -1;
    }

    public String getDsp() {
        try {
            // A stored value that is not a String makes this cast throw ClassCastException, which
            // is not caught.
            return (String) get(SP_KEY);
        } catch (KeyNotFoundException e) {
        }
        return "";
    }

    public DownloadReqWrapper setDada(boolean dada) {
        // Stores the flag as 1 or 0 so that isDada, which compares against 1, reads it back
        // unchanged.
        return (DownloadReqWrapper) set(FLAG_KEY, dada ? 1 : 0);
    }

    public DownloadReqWrapper setDmc(int dmc) {
        return (DownloadReqWrapper) set(CODE_KEY, dmc);
    }

    public DownloadReqWrapper setDtp(int dtp) {
        return (DownloadReqWrapper) set(TYPE_KEY, dtp);
    }

    public DownloadReqWrapper setDsp(String dsp) {
        return (DownloadReqWrapper) set(SP_KEY, dsp);
    }
}
