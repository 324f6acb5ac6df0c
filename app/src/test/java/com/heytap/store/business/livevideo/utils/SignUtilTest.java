/*
 * Checks SignUtil.sign against an upper-case MD5 hex digest that the test computes itself from the
 * expected joined string.
 */
package com.heytap.store.business.livevideo.utils;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignUtilTest {

    private static String md5Upper(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        // BigInteger drops leading zero bytes, so %032X pads the hex back to the full 32 digits.
        return String.format("%032X", new BigInteger(1, d));
    }

    @Test
    public void signSortsKeysAndPutsSecretLast() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("secret", "s3");
        params.put("zeta", "9");
        params.put("appId", "live");
        params.put("ts", "100");
        // Keys other than secret are joined in sorted order, appId, ts, zeta, and secret=s3 comes
        // last whatever its place in the sort.
        assertEquals(md5Upper("appId=live&ts=100&zeta=9&secret=s3"), SignUtil.sign(params));

        params.remove("secret");
        // With no secret the string ends after the last sorted pair, with no trailing separator.
        assertEquals(md5Upper("appId=live&ts=100&zeta=9"), SignUtil.sign(params));
    }
}
