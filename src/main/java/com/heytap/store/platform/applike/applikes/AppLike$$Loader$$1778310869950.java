/*
 * Registers the live video module. Each call to load appends a new LiveAppLike to the caller's
 * list, without checking for an existing one.
 */
package com.heytap.store.platform.applike.applikes;

import com.heytap.store.business.livevideo.applike.LiveAppLike;
import com.heytap.store.platform.applike.template.IAppLike;
import com.heytap.store.platform.applike.template.IAppLikeLoader;

import java.util.List;

public class AppLike$$Loader$$1778310869950 implements IAppLikeLoader {
    @Override
    public void load(List<IAppLike> list) {
        list.add(new LiveAppLike());
    }
}
