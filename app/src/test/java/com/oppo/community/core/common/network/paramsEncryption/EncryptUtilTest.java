/*
 * Pins the request-signing helpers to known test vectors, an HMAC-SHA1 of the fox sentence under
 * the key "key" and a SHA-256 of "abc", both as lowercase hex.
 */
package com.oppo.community.core.common.network.paramsEncryption;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EncryptUtilTest {

    @Test
    public void requestSignaturesMatchStandardVectors() {
        EncryptUtil util = EncryptUtil.getInstance();
        assertEquals("de7c9b85b8b78aa6bc8a7a36f70a90701c9db4d9",
                util.hmacSha1("The quick brown fox jumps over the lazy dog", "key"));
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
                util.sha256Hex("abc"));
    }
}
