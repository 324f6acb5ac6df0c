/*
 * Feeds PkgInfoResult.Data into WebConfigCenter and checks the lookups WebOfflineDataCenter offers
 * after init: by enable path, by package id, and by a map from id to version. One test shows that
 * init takes the held config, that later updates arrive through WebConfigCenter's pkgInfoCallback,
 * and that an init with no held config keeps the last data. Both tests end by idling the main
 * looper.
 */
package com.oppo.store.web.delegate.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.oppo.store.bean.PkgInfo;
import com.oppo.store.bean.PkgInfoResult;
import com.oppo.store.model.WebConfigCenter;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebOfflineDataCenterTest {

    // Packages with no url: the download manager refuses them, so nothing leaves the test.
    private static PkgInfo pkg(String id, String version) {
        return new PkgInfo(id, version, null, null, null);
    }

    /**
     * The enable map goes from page path to package id, and the packages are listed in the order
     * given.
     */
    private static PkgInfoResult.Data data(Map<String, String> enable, PkgInfo... pkgs) {
        return new PkgInfoResult.Data(Arrays.asList(pkgs), enable);
    }

    @Test
    public void initUsesHeldConfigThenFollowsUpdatesAndKeepsItWhenNoneIsHeld() {
        PkgInfo order = pkg("order", "1");
        WebConfigCenter.INSTANCE.setPkgInfoData(
                data(Collections.singletonMap("/cn/app/order/list", "order"), order));
        WebOfflineDataCenter.INSTANCE.init();
        // assertSame requires the very PkgInfo object that was put in, not an equal one.
        assertSame(order, WebOfflineDataCenter.INSTANCE.getPkgInfoByEnablePath("/cn/app/order/list"));

        PkgInfo order2 = pkg("order", "2");
        PkgInfoResult.Data update = data(Collections.singletonMap("/cn/app/order/list", "order"), order2);
        // The update is delivered by invoking the callback directly, and it takes effect with no
        // further init call.
        WebConfigCenter.INSTANCE.getPkgInfoCallback().invoke(update);
        assertSame(order2, WebOfflineDataCenter.INSTANCE.getPkgInfoByPkgId("order"));

        WebConfigCenter.INSTANCE.setPkgInfoData(null);
        WebOfflineDataCenter.INSTANCE.init();
        assertSame("re-init with no held config keeps the last one",
                order2, WebOfflineDataCenter.INSTANCE.getPkgInfoByEnablePath("/cn/app/order/list"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void lookupsMatchOnIdAndExactVersion() {
        PkgInfo a1 = pkg("a", "1");
        PkgInfo b2 = pkg("b", "2");
        Map<String, String> enable = new HashMap<>();
        enable.put("/p/a", "a");
        enable.put("/p/gone", "missing");
        WebConfigCenter.INSTANCE.setPkgInfoData(data(enable, a1, b2));
        WebOfflineDataCenter.INSTANCE.init();

        Map<String, String> depend = new HashMap<>();
        depend.put("a", "1");
        depend.put("b", "3");
        // The depend map asks for a at 1 and b at 3. Package a matches at version 1. Package b
        // exists only at version 2, so it is dropped, and the list holds a1 alone.
        List<PkgInfo> kept = WebOfflineDataCenter.INSTANCE.getPkgInfoByDepends(depend);
        assertEquals(Collections.singletonList(a1), kept);
        assertTrue(WebOfflineDataCenter.INSTANCE.getPkgInfoByDepends(Collections.emptyMap()).isEmpty());
        // The two cases differ: an empty map gives an empty list, while null gives null.
        assertNull(WebOfflineDataCenter.INSTANCE.getPkgInfoByDepends(null));

        assertNull("enable names a package that is not in the list",
                WebOfflineDataCenter.INSTANCE.getPkgInfoByEnablePath("/p/gone"));
        // A path missing from the enable map and an id missing from the list both give null.
        assertNull(WebOfflineDataCenter.INSTANCE.getPkgInfoByEnablePath("/p/unknown"));
        assertNull(WebOfflineDataCenter.INSTANCE.getPkgInfoByPkgId("c"));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
