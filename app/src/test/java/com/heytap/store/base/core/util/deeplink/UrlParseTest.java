/*
 * Checks getUrlParams on a deep link whose keys include back_url and url and whose values carry
 * percent-escaped slashes, colons, a question mark and an ampersand.
 */
package com.heytap.store.base.core.util.deeplink;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UrlParseTest {

    @Test
    public void aKeyEndingInUrlAndAnEscapedAmpersandKeepTheirOwnValues() {
        // The %26 in title must be decoded only after the split on &, or A%26B would break into
        // two parameters; url's value holds an escaped query of its own.
        Map<String, String> params = new UrlParse().getUrlParams(
                "shopapp://www.shop.example/app/store?back_url=app%3A%2F%2Fback&title=A%26B&backtype=1&url=https%3A%2F%2Fm.example%2Fp%3Fa%3D1");
        assertEquals("app://back", params.get("back_url"));
        assertEquals("A&B", params.get("title"));
        assertEquals("1", params.get("backtype"));
        assertEquals("https://m.example/p?a=1", params.get("url"));
    }
}
