/*
 * Reads and writes four values in a BaseWrapper parameter map: the integers under "dst", "dtp" and
 * "tp", and the string "pkg". The public TARGET_ and TYPE_ constants give named integers that
 * callers can store. The getters return a stored value as-is and do not check it against these
 * constants.
 */
package com.fenrenia.oaps.wrapper;

import com.fenrenia.oaps.MissingKeyException;

import java.util.Map;

public class DesktopWrapper extends BaseWrapper {

    /**
     * These constants run from 0 to 3, so the -1 that the integer getters return for a missing key
     * never collides with any of them.
     */
    public static final int TARGET_NONE = 0;

    public static final int TARGET_FIRST = 1;

    public static final int TARGET_SECOND = 2;

    public static final int TARGET_THIRD = 3;

    /**
     * These constants are 1 and 2, and they are separate from the 0 to 3 range above.
     */
    public static final int TYPE_DEFAULT = 1;

    public static final int TYPE_ALTERNATE = 2;

    private static final String dtpKey = "dtp";

    private static final String dstKey = "dst";

    protected DesktopWrapper(Map<String, Object> map) {
        super(map);
    }

    public static DesktopWrapper wrap(Map<String, Object> map) {
        return new DesktopWrapper(map);
    }

    public int getDst() {
        try {
            // Returns -1 when "dst" is missing. Only MissingKeyException is caught.
            return getIntStrict(dstKey);
        } catch (MissingKeyException e) {

        }

        return -1;
    }

    public int getDtp() {
        try {
            // Returns -1 when "dtp" is missing.
            return getIntStrict(dtpKey);
        } catch (MissingKeyException e) {

        }

        return -1;
    }

    public String getPackageName() {
        try {
            return (String) getValue("pkg");
        } catch (MissingKeyException ignore) {

        }

        return "";
    }

    public int getTp() {
        try {
            // The "tp" key is written inline here and in setTp, so the two must be kept in step.
            return getIntStrict("tp");
        } catch (MissingKeyException ignore) {

        }

        return -1;
    }

    public DesktopWrapper setDst(int dst) {
        return (DesktopWrapper) put(dstKey, dst);
    }

    public DesktopWrapper setDtp(int dtp) {
        return (DesktopWrapper) put(dtpKey, dtp);
    }

    public DesktopWrapper setPackageName(String packageName) {
        return (DesktopWrapper) put("pkg", packageName);
    }

    public DesktopWrapper setTp(int tp) {
        return (DesktopWrapper) put("tp", tp);
    }
}
