/*
 * Tests how ServiceViewModel folds the answer codes of its two requests, banners and icons, into
 * one result. A 200 from either path posts success at once. A failure is posted only after both
 * paths have reported a failure.
 */
package com.heytap.store.business.service.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The service tab's load result: any path's 200 is success; failure only once both banner and icon paths failed. */
@RunWith(RobolectricTestRunner.class)
public class ServiceLoadStatusTest {

    private static final String BANNERS = "/configs/v1/banners/010408";
    private static final String ICONS = "/configs/v1/serviceIcons";

    @Test
    public void failureWaitsForBothPathsAndAnySuccessWins() {
        ServiceViewModel vm = new ServiceViewModel();
        // Only the banners have failed so far, so the result stays unset. A null code from icons
        // then counts as the second failure and posts -1.
        vm.updateLoadStatus(BANNERS, -1);
        assertNull(vm.getComResult().getValue());
        vm.updateLoadStatus(ICONS, null);
        assertEquals(-1, vm.getComResult().getValue().getCode());

        vm.updateLoadStatus(ICONS, 200);
        assertEquals(200, vm.getComResult().getValue().getCode());
        // The result is cleared by hand, which shows that the banner failure arriving after the
        // icons' success posts nothing.
        vm.getComResult().setValue(null);
        vm.updateLoadStatus(BANNERS, -1);
        assertNull(vm.getComResult().getValue());
    }
}
