/*
 * The test registers the community's link aliases by calling onCreate on a fresh CommunityAppLink.
 * It then asks the shared HTAliasRouter singleton to map URLs to route paths. Both the shopapp
 * scheme under its /app/community prefix and the communityapp scheme are checked, along with one
 * miss.
 */
package com.oppo.community.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The class needs no custom application; the routes come from the aliases registered in the test
 * body.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityAppLinkTest {

    @Test
    public void communityDeepLinksResolveToTheirRoutes() {
        // onCreate must run before any resolveUrl call, since it fills the router's alias table.
        new CommunityAppLink().onCreate();
        HTAliasRouter router = HTAliasRouter.getInstance();
        // The tid=42 query does not change the resolved path.
        assertEquals("/post/detail",
                router.resolveUrl("shopapp://www.shop.example/app/community/article/detail?tid=42"));
        assertEquals("/post/detail", router.resolveUrl("communityapp://www.community.example/detail"));
        // A #top fragment is ignored the same way.
        assertEquals("/article/video", router.resolveUrl("communityapp://www.community.example/video#top"));
        assertEquals("/user/center/my/follower",
                router.resolveUrl("shopapp://www.shop.example/app/community/user/center/my/follower?uid=7"));
        // An unregistered path under the same prefix resolves to null rather than to a default
        // route.
        assertNull(router.resolveUrl("shopapp://www.shop.example/app/community/unknown"));
    }
}
