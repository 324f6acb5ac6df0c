package com.oppo.community.core.service.web;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Build;
import android.util.Base64;

import com.oppo.community.core.service.web.utils.JavaScriptCallJava;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A page of the vendor's own sites gets the device's params from the community web screen (JSCallJava.getParamas
 * as JSON, getParamasBase64 Base64 encoded); a page of another site gets no params from getParamas.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class WebParamsTest extends ServedTest {

    @Test
    public void anOwnSitesPageGetsTheDeviceParams() throws Exception {
        StartedApp.online();
        Activity main = StartedApp.startAndConsent();
        JavaScriptCallJava own = StartedApp.bridge(StartedApp.openWeb(main, "https://bbs.vendor.example/h5/params.html"));
        assertEquals(Build.MODEL, new JSONObject(own.getParamas()).getString("modal"));
        assertEquals(Build.MODEL, new JSONObject(new String(Base64.decode(own.getParamasBase64(), Base64.NO_WRAP)))
                .getString("modal"));

        JavaScriptCallJava other = StartedApp.bridge(StartedApp.openWeb(main, server.baseUrl() + "/h5/community/official.html"));
        assertEquals("", other.getParamas());
    }
}
