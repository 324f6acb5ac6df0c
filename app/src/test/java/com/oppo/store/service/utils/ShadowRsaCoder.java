package com.oppo.store.service.utils;

import static org.robolectric.util.reflector.Reflector.reflector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import stubs.server.StandInServer;

/**
 * The service part's RSA with the stand-in's key in place of the real server's (whose private half no one here
 * holds): the app's own RsaCoder runs, only the key differs. For tests of the service part's encrypted protocols.
 */
@Implements(RsaCoder.class)
public class ShadowRsaCoder {

    @Implementation
    protected static String encrypt(String data, String key) {
        return reflector(Original.class).encrypt(data, StandInServer.SERVICE_PUBLIC_KEY);
    }

    @Implementation
    protected static boolean doCheck(String content, String sign, String key) {
        return reflector(Original.class).doCheck(content, sign, StandInServer.SERVICE_PUBLIC_KEY);
    }

    @ForType(RsaCoder.class)
    interface Original {
        @Static
        @Direct
        String encrypt(String data, String key);

        @Static
        @Direct
        boolean doCheck(String content, String sign, String key);
    }
}
