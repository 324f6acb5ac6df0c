/*
 * Registers the service module. Each call to load appends a fresh ServiceAppLike to the given
 * list, with no clearing or duplicate check.
 */
package com.heytap.store.platform.applike.applikes;

import com.heytap.store.business.service.applike.ServiceAppLike;
import com.heytap.store.platform.applike.template.IAppLike;
import com.heytap.store.platform.applike.template.IAppLikeLoader;

import java.util.List;

public class AppLike$$Loader$$1777444704820 implements IAppLikeLoader {
    @Override
    public void load(List<IAppLike> list) {
        list.add(new ServiceAppLike());
    }
}
