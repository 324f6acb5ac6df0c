/*
 * Registers the personal SDK module. Each call to load appends a new PersonalSdkAppLike to the
 * given list, so calling it twice adds two entries.
 */
package com.heytap.store.platform.applike.applikes;

import com.heytap.store.business.personal.sdk.applike.PersonalSdkAppLike;
import com.heytap.store.platform.applike.template.IAppLike;
import com.heytap.store.platform.applike.template.IAppLikeLoader;

import java.util.List;

public class AppLike$$Loader$$1772415578008 implements IAppLikeLoader {
    @Override
    public void load(List<IAppLike> list) {
        list.add(new PersonalSdkAppLike());
    }
}
