/*
 * Builds a HomeFloatingAdsController over a fresh root attached to the started main activity and
 * reaches its private viewModel by reflection. It then pushes FloatingAdData directly into the
 * model's floating live data, skipping any network delivery. Exposures are read back from the
 * frequency database, so this checks the controller, the model and the stored record together. The
 * same ad object is pushed three times: before showing, while showing and after being closed.
 */
package com.heytap.store.homemodule.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.heytap.store.base.core.frequencycontrol.db.FloatingAdFrequencyRecordDao;
import com.heytap.store.base.core.frequencycontrol.db.FrequencyDatabase;
import com.heytap.store.home.R;
import com.heytap.store.homemodule.data.FloatingAdData;
import com.heytap.store.homemodule.viewmodel.FloatingAdViewModel;
import com.heytap.store.platform.mvvm.utils.SingleLiveEvent;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.function.IntSupplier;

/** The home's floating ball: shown once per ad (one exposure however often the ad comes), gone for this run once closed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class FloatingBallRuleTest extends ServedTest {

    @Test
    public void aBallCountsOneExposureAndStaysClosedThisRun() throws Exception {
        FragmentActivity main = (FragmentActivity) StartedApp.startAndConsent();
        FrameLayout root = new FrameLayout(main);
        // The controller draws into this root, so the root must be in the activity's window; -1 is
        // MATCH_PARENT for width and height.
        main.addContentView(root, new FrameLayout.LayoutParams(-1, -1));
        HomeFloatingAdsController ads = new HomeFloatingAdsController(root,
                new DelegateEnv(false, false, false, true, false, false, "首页", "", null, ""));
        // The field is private and has no getter, so a rename of viewModel in the controller
        // breaks this lookup at run time rather than at compile time.
        Field model = HomeFloatingAdsController.class.getDeclaredField("viewModel");
        model.setAccessible(true);
        SingleLiveEvent<FloatingAdData> balls = ((FloatingAdViewModel) model.get(ads)).getFloatingLiveData();
        FloatingAdFrequencyRecordDao dao = FrequencyDatabase.Companion.getInstance(main).floatingAdFrequencyRecordDao();
        // The lambda queries the database again on every call, which lets await poll it; 41
        // matches the id set on the ball below.
        IntSupplier exposures = () -> dao.getExposureCount(41, 2, 0, System.currentTimeMillis());
        FloatingAdData ball = new FloatingAdData();
        ball.setId(41);
        ball.setFloating(true);

        balls.setValue(ball);
        // The exposure is recorded asynchronously, so the test waits for it instead of asserting
        // at once.
        StartedApp.await(() -> exposures.getAsInt() == 1);
        balls.setValue(ball); // the same ad again while it shows
        // Settling gives a second exposure time to be written before the count is checked again.
        StartedApp.settle();
        assertEquals("one exposure", 1, exposures.getAsInt());
        assertTrue("shown", ads.hasAdViews());

        ViewGroup shown = root.findViewById(R.id.home_floating_layout);
        // Child 1 of the floating layout is used as the close button, and it must take room so the
        // click reaches a visible control.
        assertTrue("close takes room", StartedApp.takesRoom(shown.getChildAt(1)));
        shown.getChildAt(1).performClick(); // its close button
        StartedApp.settle();
        assertFalse("closed", ads.hasAdViews());
        // The same ad pushed after closing must not bring the views back during this run.
        balls.setValue(ball);
        StartedApp.settle();
        assertFalse("not again this run", ads.hasAdViews());
    }
}
