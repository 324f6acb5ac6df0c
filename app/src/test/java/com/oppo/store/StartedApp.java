package com.oppo.store;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.oppo.community.core.service.login.AccountHelper;
import com.oppo.community.core.service.services.PostService;
import com.oppo.community.core.service.web.utils.JavaScriptCallJava;
import com.oppo.community.core.service.web.utils.WebJumpUtil;
import com.oppo.store.location.LocationPoiInfo;
import com.oppo.store.service.location.LocationHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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
        Activity splash = launch();
        settle();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, true).get(0).performClick();
        Intent next = null;
        for (int i = 0; i < 15 && next == null; i++) { // a loaded machine may take longer than one settle
            settle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        return open(next);
    }

    /** Starts the app online as startAndConsent does, signs the test user in to the community, returns the screen. */
    public static Activity startSignedIn() throws Exception {
        online(); // the sign-in check looks at the network first
        Activity main = startAndConsent();
        AccountHelper.getInstance().checkLogin(true, null, true); // the community's sign-in: the test user
        return main;
    }

    /** Starts the app online as startAndConsent does, opens the me tab (我的) and returns the main screen. */
    public static Activity openMeTab() throws Exception {
        online();
        Activity main = startAndConsent();
        tap(main.getWindow().getDecorView(), "我的", true);
        return main;
    }

    /** Starts the app online as startAndConsent does, with the tab A/B result B stored, taps 会员 and returns the main screen. */
    public static Activity openMemberTab() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("heytap_store_sp", Context.MODE_PRIVATE).edit()
                .putBoolean("SP_MEMBER_PAGE_OPEN", true).commit(); // the tab A/B result (B) as an earlier run stored it
        online();
        Activity main = startAndConsent();
        tap(main.getWindow().getDecorView(), "会员", true);
        settle();
        return main;
    }

    /**
     * Starts the app signed in with the location granted and its last fix in [city] (广东) at [lat], [lng], opens the
     * service-outlet link and returns the outlet screen.
     */
    public static Activity openServiceNet(String city, double lat, double lng) throws Exception {
        Activity main = startSignedIn();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationPoiInfo here = new LocationPoiInfo(); // the last fix, as an earlier location leaves it
        here.setProvince("广东");
        here.setCity(city);
        here.setLatitude(lat);
        here.setLongitude(lng);
        LocationHelper.location = here;
        new com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter(
                "oppostore://www.store.example/app/store/com/oppo/store/component/service/net").operate(main, null);
        return openStarted(main);
    }

    /** Starts the app online as startAndConsent does, taps the community home's avatar and returns the own page. */
    public static Activity openOwnPage() throws Exception {
        online(); // the sign-in check looks at the network first
        Activity home = openRoute(startAndConsent(), "/discovery/main", null);
        return tapAndOpen(home, "cl_user_center");
    }

    /** Starts the app again from the launcher (consent given before) and returns the screen it opens. */
    public static Activity restart() throws Exception {
        return openStarted(launch());
    }

    /** The launcher screen, started as the launcher starts it. */
    private static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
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

    /** Opens post [tid]'s page from [from] through the post service, as the feeds open a post, and returns it. */
    public static Activity openPost(Activity from, String tid) throws Exception {
        HTAliasRouter.getInstance().getService(PostService.class)
                .launchPostDetailActivity(from, tid, false, " ", " ", "1", false, "", false);
        return openStarted(from);
    }

    /** Opens [url] in the community's web screen from [from], as its links to web pages do, and returns the screen. */
    public static Activity openWeb(Activity from, String url) throws Exception {
        WebJumpUtil.INSTANCE.openInnerBrowser(from, url, 0);
        return openStarted(from);
    }

    /** The bridge (JSCallJava) that the community's web screen [web] gives its page, as the page's script calls it. */
    public static JavaScriptCallJava bridge(Activity web) {
        WebView page = collect(web.getWindow().getDecorView(), WebView.class, false).get(0);
        return (JavaScriptCallJava) shadowOf(page).getJavascriptInterface("JSCallJava");
    }

    /** Opens the screen that the app last started from [from] (or from the application), once the work settles. */
    public static Activity openStarted(Activity from) throws Exception {
        return open(started(from));
    }

    /** The intent of the screen that the app last started from [from] (or from the application), null for none. */
    public static Intent started(Activity from) throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 15 && started == null; i++) { // a loaded machine may take longer than one settle
            settle();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started == null) started = shadowOf(from).getNextStartedActivity();
        }
        return started;
    }

    /** Lets the work settle, then forgets the screens started so far from [from] and from the application. */
    public static void clearStarted(Activity from) throws InterruptedException {
        settle();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(from).clearNextStartedActivities();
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
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts shown under [view] (a screen's or a dialog's window). */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        for (TextView text : collect(view, TextView.class, true)) {
            if (text.getText().length() > 0) out.add(text.getText().toString());
        }
        return out;
    }

    /** The texts of [page]'s screen with each of its rows scrolled into view in turn: the page read to its end. */
    public static List<String> readToEnd(RecyclerView page) throws InterruptedException {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < page.getAdapter().getItemCount(); i++) {
            page.scrollToPosition(i);
            settle();
            out.addAll(texts(page.getRootView()));
        }
        return out;
    }

    /**
     * What keeps the texts shown under [view] from being read or its icons from being tapped: each pair of texts drawn
     * over each other, each text in a view of no width or height, and each view with a click listener and no text that
     * is shown but has no width or height, one line each, as the next frame shows them; empty when every text and icon
     * has its own room. Views scrolled or paged out of the window are left out.
     */
    public static List<String> crowded(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the next frame lays out what changed
        List<String> out = new ArrayList<>();
        List<TextView> shown = new ArrayList<>();
        List<Rect> boxes = new ArrayList<>();
        for (TextView text : collect(view, TextView.class, true)) {
            if (text.getText().length() == 0) continue;
            Rect box = new Rect();
            if (text.getGlobalVisibleRect(box)) {
                shown.add(text);
                boxes.add(box);
                continue;
            }
            View none = noRoom(text);
            if (none != null) out.add(text.getText() + " has no room: " + name(none) + " " + none.getWidth() + "x" + none.getHeight());
        }
        for (View icon : collect(view, View.class, true)) {
            if (!icon.hasOnClickListeners() || !texts(icon).isEmpty() || icon.getGlobalVisibleRect(new Rect())) continue;
            View none = noRoom(icon);
            if (none != null) out.add(name(icon) + " has no room: " + name(none) + " " + none.getWidth() + "x" + none.getHeight());
        }
        for (int i = 0; i < shown.size(); i++) {
            for (int j = i + 1; j < shown.size(); j++) {
                if (Rect.intersects(boxes.get(i), boxes.get(j))) {
                    out.add(shown.get(i).getText() + " " + boxes.get(i).toShortString() + " over "
                            + shown.get(j).getText() + " " + boxes.get(j).toShortString());
                }
            }
        }
        return out;
    }

    /** The first of [view] and its parents that has no width or height, null where each has both. */
    private static View noRoom(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getWidth() == 0 || v.getHeight() == 0) return v;
        }
        return null;
    }

    /** Whether [view] is on the screen in a box wider and taller than 0. */
    public static boolean takesRoom(View view) {
        Rect box = new Rect();
        return view.getGlobalVisibleRect(box) && box.width() > 0 && box.height() > 0;
    }

    private static String name(View view) {
        String id = "";
        try {
            id = "#" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException noName) { // no id, or one made at run time
        }
        return view.getClass().getSimpleName() + id;
    }

    /** The first text view under [view] that shows [text] (with [visibleOnly], only among the visible ones). */
    public static TextView findText(View view, String text, boolean visibleOnly) {
        for (TextView found : collect(view, TextView.class, visibleOnly)) {
            if (text.contentEquals(found.getText())) return found;
        }
        throw new AssertionError("no view shows " + text);
    }

    /** Taps the view that holds the text [text] under [view] (see findText), as a user does, and lets the work settle. */
    public static void tap(View view, String text, boolean visibleOnly) throws InterruptedException {
        View target = findText(view, text, visibleOnly);
        while (!target.isClickable()) target = (View) target.getParent();
        target.performClick();
        settle();
    }

    /** Taps the view whose resource id is named [id] on [on], and returns the screen it starts. */
    public static Activity tapAndOpen(Activity on, String id) throws Exception {
        on.findViewById(id(on, id)).performClick();
        return openStarted(on);
    }

    /** The resource id named [name] on [screen]. */
    public static int id(Activity screen, String name) {
        return screen.getResources().getIdentifier(name, "id", screen.getPackageName());
    }

    /**
     * The views of [type] under [view] (itself included), in the tree's order; with [visibleOnly], only the visible
     * ones, leaving out all under a view that is not visible.
     */
    public static <T extends View> List<T> collect(View view, Class<T> type, boolean visibleOnly) {
        List<T> out = new ArrayList<>();
        if (visibleOnly && view.getVisibility() != View.VISIBLE) return out;
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(collect(group.getChildAt(i), type, visibleOnly));
        }
        return out;
    }

    /** Makes the device online: the network reports internet (some screens ask the server only then). */
    public static void online() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), online);
    }

    /** Lets [ms] of the main thread's clock pass, then lets the work it started settle. */
    public static void passes(long ms) throws InterruptedException {
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    /** Waits (20 s at most: forks share the machine) until [done], running what the background work posts to the main thread. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
