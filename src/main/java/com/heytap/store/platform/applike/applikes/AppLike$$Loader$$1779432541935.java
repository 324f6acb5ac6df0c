/*
 * Registers the global notification module. Each call to load appends a new
 * GlobalNotificationAppLike to the caller's list, so calling it twice adds two entries.
 */
package com.heytap.store.platform.applike.applikes;

import com.heytap.store.platform.applike.template.IAppLike;
import com.heytap.store.platform.applike.template.IAppLikeLoader;
import com.oppo.store.globalnotification.component.applike.GlobalNotificationAppLike;

import java.util.List;

public class AppLike$$Loader$$1779432541935 implements IAppLikeLoader {
    @Override
    public void load(List<IAppLike> list) {
        list.add(new GlobalNotificationAppLike());
    }
}
