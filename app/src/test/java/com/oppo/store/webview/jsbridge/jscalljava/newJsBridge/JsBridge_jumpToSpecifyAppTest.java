/*
 * Calls JsBridge_jumpToSpecifyApp directly on a bare web view and reads the script it evaluates as
 * its answer. The package manager's shadow supplies the installed apps. Four cases run in order on
 * one activity: no packageName, a package that is not installed, an installed screen that is not
 * exported, and an exported launcher screen. The no-started-activity checks show that only the
 * last case opens anything. Both installs go into the same package manager, and open.app is the
 * only one marked exported.
 */
package com.oppo.store.webview.jsbridge.jscalljava.newJsBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A page asks to open another app: missing package, app not installed, hidden screen and a good jump each get their answer. */
@RunWith(RobolectricTestRunner.class)
public class JsBridge_jumpToSpecifyAppTest {

    /**
     * Runs the bridge with callback name cb and null extra data. It then idles the main looper so
     * that an answer posted there is evaluated before the last script is read.
     */
    private String answer(WebView webView, JSONObject args) {
        new JsBridge_jumpToSpecifyApp().execute(webView, args, "cb", null);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    /**
     * Registers a package, one activity in it with the given exported flag, and a MAIN/LAUNCHER
     * filter for that activity. The exported flag is the only difference between the two installs
     * below.
     */
    private static void install(Activity activity, String pkg, String cls, boolean exported) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(activity.getPackageManager()).installPackage(info);
        ActivityInfo ai = new ActivityInfo();
        ai.packageName = pkg;
        ai.name = cls;
        ai.exported = exported;
        ai.applicationInfo = info.applicationInfo;
        shadowOf(activity.getPackageManager()).addOrUpdateActivity(ai);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(new ComponentName(pkg, cls), launcher);
    }

    @Test
    public void eachCaseIsAnsweredAndOnlyAnExportedScreenIsOpened() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);

        // With no packageName the answer is code 1 with the parse-error text, the same as the
        // hidden screen gets later.
        String js = answer(webView, new JSONObject().put("activityPath", "a.b.Main"));
        assertTrue(js, js.contains("\"code\":1") && js.contains("参数解析异常"));

        js = answer(webView, new JSONObject().put("packageName", "no.such.app").put("activityPath", "no.such.app.Main"));
        assertTrue(js, js.contains("\"code\":1") && js.contains("未安装应用"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The screen is installed but not exported. The answer repeats the missing-parameter text
        // rather than the not-installed one, and nothing starts.
        install(activity, "hidden.app", "hidden.app.Secret", false);
        js = answer(webView, new JSONObject().put("packageName", "hidden.app").put("activityPath", "hidden.app.Secret"));
        assertTrue(js, js.contains("\"code\":1") && js.contains("参数解析异常"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        install(activity, "open.app", "open.app.Main", true);
        js = answer(webView, new JSONObject().put("packageName", "open.app").put("activityPath", "open.app.Main"));
        assertTrue(js, js.contains("\"code\":0") && js.contains("跳转成功"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The started intent names exactly the asked package and class.
        assertEquals(new ComponentName("open.app", "open.app.Main"), started.getComponent());
    }
}
