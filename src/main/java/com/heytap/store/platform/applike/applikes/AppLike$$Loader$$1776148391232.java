/*
 * Registers the community home module. Each call to load appends a new CommunityHomeAppLike to the
 * given list, so repeated calls add repeated entries.
 */
package com.heytap.store.platform.applike.applikes;

import com.heytap.store.platform.applike.template.IAppLike;
import com.heytap.store.platform.applike.template.IAppLikeLoader;
import com.oppo.community.feature.home.applike.CommunityHomeAppLike;

import java.util.List;

public class AppLike$$Loader$$1776148391232 implements IAppLikeLoader {
    @Override
    public void load(List<IAppLike> list) {
        list.add(new CommunityHomeAppLike());
    }
}
