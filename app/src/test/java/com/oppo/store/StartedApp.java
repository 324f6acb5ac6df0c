package com.oppo.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The app as a user starts it (launcher screen, consent accepted), for the job tests; then screens are opened by
 * their router paths, as the app's own links open them. Run in a test with @Config(application =
 * StoreApplication.class) and the servers' stand-in pointed at.
 */
public final class StartedApp {

    private StartedApp() {
    }

    /** Launches the launcher screen, accepts the consent and returns the screen it opens next. */
    public static Activity startAndConsent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        settle();
        List<Button> buttons = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, buttons);
        buttons.get(0).performClick();
        Intent next = null;
        for (int i = 0; i < 15 && next == null; i++) { // a loaded machine may take longer than one settle
            settle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        return open(next);
    }

    /** Navigates to [path] through the router from [from], and returns the screen it starts. */
    public static Activity openRoute(Activity from, String path, android.os.Bundle extras) throws Exception {
        com.heytap.store.platform.htrouter.facade.Postcard card = HTAliasRouter.getInstance().build(path);
        if (extras != null) card.withBundle(extras);
        card.navigate(from, null);
        return openStarted(from);
    }

    /** Opens the deep link [url] from [from], as a tapped link does, and returns the screen it starts. */
    public static Activity openLink(Activity from, String url) throws Exception {
        new com.oppo.store.deeplink.DeepLinkInterpreter(url).navigate(from, null);
        return openStarted(from);
    }

    /** Opens the screen that the app last started from [from] (or from the application), once the work settles. */
    public static Activity openStarted(Activity from) throws Exception {
        Intent started = null;
        for (int i = 0; i < 15 && started == null; i++) { // a loaded machine may take longer than one settle
            settle();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started == null) started = shadowOf(from).getNextStartedActivity();
        }
        return open(started);
    }

    private static Activity open(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        settle();
        return activity;
    }

    /** Lets the background work end, then runs what it posted to the main thread. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts that [activity] shows. */
    public static List<String> texts(Activity activity) {
        List<TextView> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), TextView.class, views);
        List<String> out = new ArrayList<>();
        for (TextView view : views) {
            if (view.getText().length() > 0) out.add(view.getText().toString());
        }
        return out;
    }

    static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), type, out);
        }
    }
}
