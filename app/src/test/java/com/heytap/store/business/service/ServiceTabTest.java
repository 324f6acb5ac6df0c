package com.heytap.store.business.service;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The service tab (the main screen's 4th tab): it shows the official services that the server configures. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ServiceTabTest extends ServedTest {

    @Test
    public void showsTheOfficialServices() throws Exception {
        Activity main = StartedApp.startAndConsent();
        StartedApp.tap(main.getWindow().getDecorView(), "服务", false);
        List<String> shown = StartedApp.texts(main);
        System.out.println("[service] " + shown);
        assertTrue(shown.toString(), shown.contains("官方服务") && shown.contains("寄修服务"));
    }
}
