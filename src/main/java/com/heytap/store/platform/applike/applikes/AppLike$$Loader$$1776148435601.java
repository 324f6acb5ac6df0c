/*
 * Registers the community discovery module. Each call to load appends a fresh CommunityAppLink to
 * the caller's list, leaving earlier entries as they are.
 */
package com.heytap.store.platform.applike.applikes;

import com.heytap.store.platform.applike.template.IAppLike;
import com.heytap.store.platform.applike.template.IAppLikeLoader;
import com.oppo.community.discovery.CommunityAppLink;

import java.util.List;

public class AppLike$$Loader$$1776148435601 implements IAppLikeLoader {
    @Override
    public void load(List<IAppLike> list) {
        list.add(new CommunityAppLink());
    }
}
