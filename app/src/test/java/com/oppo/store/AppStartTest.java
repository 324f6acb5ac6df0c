package com.oppo.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.heytap.store.base.facade.HTStoreFacade;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The start as Android runs it: the manifest's Application, the MAIN/LAUNCHER activity, the privacy
 * consent that a first start shows, then the screen the launcher opens. Prints what each screen shows
 * (the README's start command runs this test), with the home tab's product page, then opens the other tabs; on each
 * tab every shown text has its own room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class, qualifiers = "h1600dp") // the home page down to its goods on the screen
public class AppStartTest extends ServedTest {

    /** The text of a loading page (CommonConfig.loadingStr). */
    private static final String LOADING = "正在加载...";

    @Test
    public void launcherAsksConsentThenOpensMainActivityWithItsTabBar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof StoreApplication);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", launch);
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        StartedApp.settle();

        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull("a first start asks for consent", consent);
        print("consent", consent.getWindow().getDecorView());
        StartedApp.collect(consent.getWindow().getDecorView(), Button.class, true).get(0).performClick();

        Intent next = null;
        for (int i = 0; i < 15 && next == null; i++) { // a loaded machine may take longer than one settle
            StartedApp.settle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash opens the next screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        StartedApp.settle();
        print("main", main.getWindow().getDecorView());
        List<TextView> texts = StartedApp.collect(main.getWindow().getDecorView(), TextView.class, true);
        assertTrue("the tab bar shows its tabs", texts.size() >= 5);
        assertEquals("the tabs in their order (home is tab 0)", List.of("首页", "分类", "发现", "服务", "我的"),
                StartedApp.texts(main.findViewById(StartedApp.id(main, "ll_main_bottom_tab"))));
        assertNotNull("pages report through the statistics proxy", HTStoreFacade.getInstance().getTrackProxy(0));
        List<String> home = new ArrayList<>();
        for (TextView t : texts) home.add(t.getText().toString());
        assertTrue("the home tab shows the server's product page", home.contains("耳机音箱") && home.contains("Find X7 Ultra"));
        assertFalse("no loading page over the tabs: " + home, home.contains(LOADING));
        assertEquals("home: each text in its own room", List.of(), StartedApp.crowded(main.getWindow().getDecorView()));

        // The other tabs: their pages come from the servers' stand-in.
        assertTrue("the category tab shows the server's categories", openTab(main, "分类", "Find 系列").contains("Find 系列"));
        assertTrue("the discover tab shows the community's feed",
                openTab(main, "发现", "Find X7 Ultra 夜景样张").contains("Find X7 Ultra 夜景样张"));
        assertTrue("the service tab shows its services", openTab(main, "服务", "寄修服务").contains("官方服务"));
        List<String> me = openTab(main, "我的", "¥5999 ¥6499");
        assertTrue("the me tab recommends the server's goods", me.contains("Find X7 Ultra"));
        assertTrue("as cards of its feed, with their prices", me.contains("¥5999 ¥6499"));
        assertTrue("back on the home tab", openTab(main, "首页", "耳机音箱").contains("耳机音箱"));
    }

    /** Clicks the tab bar's entry named [name], waits until it shows [awaited], then prints the screen and returns its texts. */
    private static List<String> openTab(Activity main, String name, String awaited) throws InterruptedException {
        StartedApp.tap(main.getWindow().getDecorView(), name, true);
        StartedApp.await(() -> StartedApp.texts(main).contains(awaited)); // a tab's page may follow more than one answer
        print(name, main.getWindow().getDecorView());
        assertFalse(name + ": no loading page over the tab", StartedApp.texts(main).contains(LOADING));
        assertEquals(name + ": each text in its own room", List.of(), StartedApp.crowded(main.getWindow().getDecorView()));
        return StartedApp.texts(main);
    }

    private static void print(String screen, View root) {
        List<TextView> texts = StartedApp.collect(root, TextView.class, true);
        StringBuilder shown = new StringBuilder("[" + screen + "]");
        for (TextView text : texts) {
            if (text.getText().length() > 0) shown.append(" | ").append(text.getText());
        }
        System.out.println(shown);
    }
}
