/*
 * Checks how PaymentEnumUtil parses pay-method and channel names. Lowercase codes, upper-case
 * codes and Chinese labels map to enum values, while blank or unknown text gives null.
 */
package com.heytap.store.paysdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.heytap.store.paysdk.model.PayChannel;
import com.heytap.store.paysdk.model.PayMethod;
import org.junit.Test;

public class PaymentEnumUtilTest {

    @Test
    public void payNamesParseByConstantCodeOrAlias() {
        PaymentEnumUtil u = PaymentEnumUtil.INSTANCE;
        assertEquals(PayMethod.ALIPAY, u.parsePayMethod("alipay"));
        assertEquals(PayMethod.WECHAT, u.parsePayMethod("WEIXIN_JS"));
        assertEquals(PayMethod.UP_PAY, u.parsePayMethod("云闪付"));
        assertNull(u.parsePayMethod("  "));
        assertNull(u.parsePayMethod("paypal"));
        assertEquals(PayChannel.MINI_PROGRAM, u.parseChannel("MiniProgram"));
        assertEquals(PayChannel.H5, u.parseChannel("H5支付"));
        // The match covers the whole text: "H5支付" parses, but one extra character gives null.
        assertNull(u.parseChannel("h5支付x"));
    }
}
