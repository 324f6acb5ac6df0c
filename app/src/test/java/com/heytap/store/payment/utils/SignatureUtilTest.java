/*
 * Generates a fresh 1024-bit RSA pair on each run and signs a query-style string with
 * SignatureUtil, passing the private key as Base64 of its encoded form. The result is
 * Base64-decoded and verified with the JDK's SHA1withRSA against the public key. A key string that
 * is not a valid key must make sign throw.
 */
package com.heytap.store.payment.utils;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignatureUtilTest {

    @Test
    public void orderSignatureVerifiesWithThePublicKey() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        KeyPair pair = gen.generateKeyPair();
        // SignatureUtil.sign takes the key as Base64 text of the encoded private key, so it is
        // encoded the same way here.
        String key = Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded());
        String input = "orderNo=A1&amount=12.50";

        String signed = SignatureUtil.sign(input, key);
        Signature verifier = Signature.getInstance("SHA1withRSA");
        verifier.initVerify(pair.getPublic());
        verifier.update(input.getBytes());
        assertTrue(verifier.verify(Base64.getDecoder().decode(signed)));

        try {
            SignatureUtil.sign(input, "bm90IGEga2V5");
            // fail throws AssertionError, which the catch of Exception does not swallow, so a sign
            // call that returns normally still fails the test.
            fail("a malformed key must throw");
        } catch (Exception expected) {
        }
    }
}
