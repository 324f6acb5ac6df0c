/*
 * Checks the parsing of push-service replies. A register reply gives its code and reads
 * ups_registrationId from data, whether data is a JSON object or a string that holds JSON. Empty
 * or malformed text gives null. An unregister reply counts as a success by its message.
 */
package com.heytap.ups.model.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Push register replies: the id is read from "data" as an object or a JSON string; unregister succeeds on the message. */
@RunWith(RobolectricTestRunner.class)
public class HeyTapUPSResultDataUtilsTest {

    @Test
    public void registerIdFromObjectOrStringData() {
        // Empty text and text that is not JSON both give null rather than a result with default
        // fields.
        assertNull(HeyTapUPSResultDataUtils.parseRegisterResult(""));
        assertNull(HeyTapUPSResultDataUtils.parseRegisterResult("not json"));

        // Here data is a nested JSON object holding the id.
        HeyTapUPSRegisterResult r = HeyTapUPSResultDataUtils.parseRegisterResult(
                "{\"code\":0,\"message\":\"ok\",\"data\":{\"ups_registrationId\":\"R1\"}}");
        assertEquals(0, r.getCode());
        assertEquals("R1", r.getRegistrationId());
        // Here data is a string whose content is itself JSON, so it is parsed a second time to
        // reach the id.
        assertEquals("R2", HeyTapUPSResultDataUtils.parseRegisterResult(
                "{\"code\":0,\"data\":\"{\\\"ups_registrationId\\\":\\\"R2\\\"}\"}").getRegistrationId());
        // A reply without data still parses: the code is kept and the registration id is null.
        r = HeyTapUPSResultDataUtils.parseRegisterResult("{\"code\":-2,\"message\":\"busy\"}");
        assertEquals(-2, r.getCode());
        assertNull(r.getRegistrationId());

        // With the code 0 in both, success depends only on the message being SUCCESS, which fail
        // does not meet.
        assertTrue(HeyTapUPSResultDataUtils.parseUnRegisterResult("{\"code\":0,\"message\":\"SUCCESS\"}").isSuccess());
        assertFalse(HeyTapUPSResultDataUtils.parseUnRegisterResult("{\"code\":0,\"message\":\"fail\"}").isSuccess());
    }
}
