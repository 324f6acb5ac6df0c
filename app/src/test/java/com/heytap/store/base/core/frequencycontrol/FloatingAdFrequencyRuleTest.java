/*
 * Seeds the frequency database with records for separate ad ids and asks
 * FloatingAdFrequencyManager.shouldShow, a suspending call, what it allows under several configs.
 * Each case uses its own id, and all share the floating-ad scene. The DAO comes from the app-wide
 * database instance, fetched after ContextGetterUtils holds the application.
 */
package com.heytap.store.base.core.frequencycontrol;

import static org.junit.Assert.assertEquals;

import com.heytap.store.base.core.frequencycontrol.FloatingAdFrequencyManager.FrequencyConfig;
import com.heytap.store.base.core.frequencycontrol.db.FloatingAdFrequencyRecord;
import com.heytap.store.base.core.frequencycontrol.db.FloatingAdFrequencyRecordDao;
import com.heytap.store.base.core.frequencycontrol.db.FrequencyDatabase;
import com.heytap.store.platform.tools.ContextGetterUtils;
import java.util.Collections;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Frequency control of floating ads and bubbles: what a close, a click and earlier exposures allow next. */
@RunWith(RobolectricTestRunner.class)
public class FloatingAdFrequencyRuleTest {

    private static final int SCENE = FloatingAdFrequencyManager.SCENE_FLOATING_AD;
    /**
     * One day in milliseconds, 86,400,000; a record at now minus two days lies before today.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private FloatingAdFrequencyRecordDao dao;

    @Before
    public void setUp() {
        ContextGetterUtils.init(RuntimeEnvironment.getApplication());
        dao = FrequencyDatabase.Companion.getInstance(RuntimeEnvironment.getApplication()).floatingAdFrequencyRecordDao();
    }

    /**
     * Inserts a record with key 0, the ad id, the shared scene, an action code and the same time
     * in both time fields; the assertion messages read 1 as a close, 2 as a click and 3 as an
     * exposure.
     */
    private void record(long id, int action, long at) {
        dao.insert(new FloatingAdFrequencyRecord(0, id, SCENE, action, at, at));
    }

    /**
     * runBlocking runs the suspending shouldShow to completion on this thread; the lambda is the
     * suspend block seen from Java, taking the scope and the continuation, and its result comes
     * back as an Object that is cast to Boolean.
     */
    private boolean show(long id, FrequencyConfig config) throws InterruptedException {
        return (Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> FloatingAdFrequencyManager.INSTANCE.shouldShow(id, SCENE, config, cont));
    }

    @Test
    public void closeAndClickLogicDecideTheNextShow() throws Exception {
        // Times come from the wall clock, so now falls within today and now minus two days does
        // not.
        long now = System.currentTimeMillis();
        FrequencyConfig notToday = new FrequencyConfig(2, 3, 0, null);
        record(11, 1, now - 2 * DAY);
        assertEquals("closed two days ago", true, show(11, notToday));
        // A second close for the same id, made now, turns the answer to false under the same
        // config.
        record(11, 1, now);
        assertEquals("closed today", false, show(11, notToday));

        record(12, 2, now - 2 * DAY);
        // One click two days ago blocks under the config with 1 in its second place and allows
        // under the one with 3.
        assertEquals("clicked once, click logic 1", false, show(12, new FrequencyConfig(3, 1, 0, null)));
        assertEquals("clicked once, click logic 3", true, show(12, new FrequencyConfig(3, 3, 0, null)));

        // recordClose marks the id closed for this run, with no record inserted here, and the
        // default config then answers false; the id 0 is refused.
        FloatingAdFrequencyManager.INSTANCE.recordClose(13, SCENE);
        assertEquals("closed this run", false, show(13, new FrequencyConfig()));
        assertEquals("invalid id", false, show(0, new FrequencyConfig()));
    }

    @Test
    public void exposureLimitOfTheDayBlocksAtTheLimit() throws Exception {
        long now = System.currentTimeMillis();
        // The map pairs key 1 with 2, the daily limit the messages speak of; the third argument is
        // 1 here and 0 in the switch-off case.
        FrequencyConfig twoADay = new FrequencyConfig(3, 3, 1, Collections.singletonMap(1, 2));
        // The exposure two days ago is not counted; one today is below the limit of 2, and a
        // second reaches it.
        record(21, 3, now - 2 * DAY);
        record(21, 3, now);
        assertEquals("one exposure today", true, show(21, twoADay));
        record(21, 3, now);
        assertEquals("two exposures today", false, show(21, twoADay));
        assertEquals("switch off", true, show(21, new FrequencyConfig(3, 3, 0, Collections.singletonMap(1, 2))));
    }
}
