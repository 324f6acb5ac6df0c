/*
 * Registers the home module. Each call to load appends a new HomeApplike to the caller's list,
 * leaving entries already there unchanged.
 */
package com.heytap.store.platform.applike.applikes;

import com.heytap.store.homemodule.common.HomeApplike;
import com.heytap.store.platform.applike.template.IAppLike;
import com.heytap.store.platform.applike.template.IAppLikeLoader;

import java.util.List;

public class AppLike$$Loader$$1777457293855 implements IAppLikeLoader {
    @Override
    public void load(List<IAppLike> list) {
        list.add(new HomeApplike());
    }
}
