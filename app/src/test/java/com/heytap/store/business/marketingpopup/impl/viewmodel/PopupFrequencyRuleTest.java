/*
 * Stores one showing of rule 7 just before today began, then offers the view model rule 7 under
 * five frequency settings and counts which it accepts. The database is opened by its file name,
 * written and closed before any check, and each check's result is expected to depend on that
 * stored showing.
 */
package com.heytap.store.business.marketingpopup.impl.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.heytap.store.business.marketingpopup.impl.model.bean.Rule;
import com.heytap.store.business.marketingpopup.impl.repository.MarketingRulesRepository;
import com.heytap.store.business.marketingpopup.impl.repository.db.RuleStatus;
import com.heytap.store.business.marketingpopup.impl.repository.db.RuleStatusDataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Whether a marketing popup may show: count per day or week, validity and the hours between popups. */
@RunWith(RobolectricTestRunner.class)
public class PopupFrequencyRuleTest {

    /**
     * The same view model answers every check; shown gathers the rules it passes to the callback,
     * one for each accepted check.
     */
    private final MarketingPopupViewModel vm = new MarketingPopupViewModel();
    private final List<Rule> shown = new ArrayList<>();

    /**
     * Builds rule 7 from JSON with the given frequency type, allowed count, interval in hours and
     * expiry in epoch milliseconds, trigger type 1 and scene /app/main with an empty value map. It
     * returns whether the view model accepts it on /app/main with no parameters.
     */
    private boolean check(String type, int times, int intervalHours, long expiredTime) {
        Rule rule = new Gson().fromJson("{\"ruleId\":7,\"expiredTime\":" + expiredTime
                + ",\"triggerTimeConfig\":{\"type\":1},\"frequencyConfigInfo\":{\"type\":\"" + type
                + "\",\"time\":" + times + ",\"interval\":" + intervalHours
                + "},\"checkedSceneInfo\":{\"sceneCode\":\"/app/main\",\"checkedSceneVauleMap\":{}}}", Rule.class);
        return vm.handleRuleIfValid("/app/main", null, rule, shown::add);
    }

    @Test
    public void yesterdaysPopupCountsForTheWeekButNotForToday() {
        RuleStatus yesterday = new RuleStatus();
        yesterday.setRuleId(7);
        // One hour before today's start puts the showing on the previous day, so it counts toward
        // the week but not toward today.
        yesterday.setTimeStamp(new MarketingRulesRepository().getTodayStartTimeMillis() - 3_600_000L);
        RuleStatusDataBase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), RuleStatusDataBase.class,
                "marketingPopupDB.db").allowMainThreadQueries().build();
        db.getRuleStatusDao().insert(yesterday);
        db.close();
        // Expiry one hour ahead keeps the rule valid for every check that uses it.
        long future = System.currentTimeMillis() + 3_600_000L;

        assertTrue(check("day", 1, 0, future));
        // Week with 1 allowed fails because yesterday's showing already used it, while 2 leaves
        // room. A 48-hour interval fails since the showing was under 25 hours ago, and an expiry 1
        // ms past fails.
        assertFalse(check("week", 1, 0, future));
        assertTrue(check("week", 2, 0, future));
        assertFalse(check("day", 1, 48, future));
        assertFalse(check("day", 1, 0, System.currentTimeMillis() - 1));
        // Only the first and third checks passed, so the callback ran twice.
        assertEquals(2, shown.size());
    }
}
