package com.heytap.store.business.upgrade;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heytap.store.platform.tools.DeviceUtils;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

/**
 * The upgrade check at start: nothing while the app is current; once the server holds a newer release, the next
 * start shows the upgrade sheet with its version and notes, which "以后再说" closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class UpgradeCheckTest {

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
    public void startOffersOnlyANewerRelease() throws Exception {
        StartedApp.startAndConsent();
        assertTrue(server.served().contains("GET /configs/web/upgrade"));
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(texts(d.getWindow().getDecorView()).contains("以后再说"));

        server.holdRelease((int) DeviceUtils.getAppVersionCode() + 1, "9.9.0", "新增夜间模式", false);
        restart();
        Dialog sheet = ShadowDialog.getLatestDialog();
        List<String> shown = texts(sheet.getWindow().getDecorView());
        System.out.println("[upgrade] " + shown);
        assertTrue(shown.toString(), sheet.isShowing() && shown.contains("发现新版本 V9.9.0") && shown.contains("新增夜间模式"));

        find(sheet.getWindow().getDecorView(), "以后再说").performClick();
        StartedApp.settle();
        assertFalse(sheet.isShowing());
    }

    /** Starts the app again from the launcher (consent given before): the main screen it opens. */
    public static Activity restart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        return StartedApp.openStarted(splash);
    }

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The clickable view holding the text [text] under [view]. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (!view.isClickable()) view = (View) view.getParent();
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
