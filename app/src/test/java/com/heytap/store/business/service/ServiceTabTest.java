package com.heytap.store.business.service;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

/** The service tab (the main screen's 4th tab): it shows the official services that the server configures. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ServiceTabTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.startAndPoint();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        System.clearProperty(StandInServer.HOST_PROPERTY);
        server.stop();
    }

    @Test
    public void showsTheOfficialServices() throws Exception {
        Activity main = StartedApp.startAndConsent();
        List<TextView> tabBar = new ArrayList<>();
        collect(main.getWindow().getDecorView(), tabBar);
        View tab = tabBar.stream().filter(t -> "服务".contentEquals(t.getText())).findFirst().get();
        while (!tab.isClickable()) tab = (View) tab.getParent();
        tab.performClick();
        StartedApp.settle();
        List<String> shown = StartedApp.texts(main);
        System.out.println("[service] " + shown);
        assertTrue(shown.toString(), shown.contains("官方服务") && shown.contains("寄修服务"));
    }

    private static void collect(View view, List<TextView> out) {
        if (view instanceof TextView) out.add((TextView) view);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
