/*
 * Calls Util.resolvePayMsg on PayParams whose parent method starts as "stale", checking both its
 * return value and how it rewrites payMethod and payParentMethod. For a known code the answer
 * passes through and the parent is cleared. For "agg", packageName and subPackageName pick the
 * method, and either the matching request object or the whole answer comes back. Unparseable,
 * empty and null input are covered too.
 */
package com.heytap.store.payment.utils;

import static org.junit.Assert.assertEquals;

import com.heytap.store.payment.api.PayParams;
import org.junit.Test;

/** The prepay answer of a pay way: a known way pays with it as is; an aggregated way takes the pay app and request the answer names. */
public class PayMsgResolveTest {

    private static PayParams way(String code) {
        PayParams p = new PayParams();
        p.setPayMethod(code);
        // The "stale" value shows that each call overwrites the parent method: it is cleared to ""
        // for a known way and set to "agg" for an aggregated one.
        p.setPayParentMethod("stale");
        return p;
    }

    @Test
    public void payAppAndRequestComeFromTheAnswer() {
        Util u = Util.INSTANCE;
        String ali = "{\"packageName\":\"aliPay\",\"appPayRequest\":{\"a\":1}}";
        PayParams known = way("alipay");
        assertEquals(ali, u.resolvePayMsg(known, ali));
        assertEquals("", known.getPayParentMethod());

        PayParams agg = way("agg");
        // The aliPay package maps to alipay, and only the appPayRequest object comes back,
        // re-serialized as {"a":1}.
        assertEquals("{\"a\":1}", u.resolvePayMsg(agg, ali));
        assertEquals("alipay", agg.getPayMethod());
        assertEquals("agg", agg.getPayParentMethod());

        PayParams qmf = way("agg");
        String wx = "{\"packageName\":\"wxPay\",\"subPackageName\":\"qmfWxPay\",\"mobilePayRequest\":{\"m\":2}}";
        // The qmfWxPay sub-package picks qmf_weixin over plain WeChat, and mobilePayRequest is the
        // part returned.
        assertEquals("{\"m\":2}", u.resolvePayMsg(qmf, wx));
        assertEquals("qmf_weixin", qmf.getPayMethod());

        PayParams mini = way("agg");
        String wxMini = "{\"packageName\":\"wxPay\",\"miniPayRequest\":{},\"mobilePayRequest\":{\"m\":2}}";
        assertEquals(wxMini, u.resolvePayMsg(mini, wxMini)); // the mini program reads the whole answer
        assertEquals("weixin_js", mini.getPayMethod());

        PayParams up = way("agg");
        String cloud = "{\"packageName\":\"cloudUnionPay\",\"appPayRequest\":{\"tn\":\"9\"}}";
        assertEquals(cloud, u.resolvePayMsg(up, cloud));
        assertEquals("cloud_union", up.getPayMethod());

        PayParams bad = way("agg");
        // Text that is not JSON comes back unchanged, and the method stays agg.
        assertEquals("not json", u.resolvePayMsg(bad, "not json"));
        assertEquals("agg", bad.getPayMethod());
        assertEquals("", u.resolvePayMsg(way("agg"), ""));
        // A null PayParams yields "" even with a well-formed answer.
        assertEquals("", u.resolvePayMsg(null, ali));
    }
}
