/*
 * Reads and writes a byte payload under "bkd", its checksum string under "bkd_md5" and a result
 * string under "sql_rs" in a BaseWrapper parameter map. The missing-key fallback is null for the
 * payload and an empty string for the two string fields.
 */
package com.fenrenia.oaps.wrapper;

import com.fenrenia.oaps.MissingKeyException;

import java.util.Map;

public class SqlWrapper extends BaseWrapper {

    /**
     * This key is public, so code outside the class can address the payload entry directly. The
     * other two keys are private.
     */
    public static final String bkdKey = "bkd";

    private static final String bkdMd5Key = "bkd_md5";

    private static final String sqlRsKey = "sql_rs";

    protected SqlWrapper(Map<String, Object> map) {
        super(map);
    }

    public static SqlWrapper wrap(Map<String, Object> map) {
        return new SqlWrapper(map);
    }

    public byte[] getBkd() {
        try {
            // Returns null when "bkd" is missing. A value that is not a byte[] raises
            // ClassCastException.
            return (byte[]) getValue(bkdKey);
        } catch (MissingKeyException e) {

        }
        return null;
    }

    public String getBkdMd5() {
        try {
            return (String) getValue(bkdMd5Key);
        } catch (MissingKeyException e) {

        }
        return "";
    }

    public String getSqlRs() {
        try {
            return (String) getValue(sqlRsKey);
        } catch (MissingKeyException e) {

        }

        return "";
    }

    public SqlWrapper setBkd(byte[] bkd) {
        return (SqlWrapper) put(bkdKey, bkd);
    }

    public SqlWrapper setBkdMd5(String bkdMd5) {
        return (SqlWrapper) put(bkdMd5Key, bkdMd5);
    }

    public SqlWrapper setSqlRs(String sqlRs) {
        return (SqlWrapper) put(sqlRsKey, sqlRs);
    }
}
