/*
 * Registers the content module. Each call to load appends a fresh ContentAppLike to the caller's
 * list and leaves existing entries untouched.
 */
package com.heytap.store.platform.applike.applikes;

import com.heytap.store.content.applike.ContentAppLike;
import com.heytap.store.platform.applike.template.IAppLike;
import com.heytap.store.platform.applike.template.IAppLikeLoader;

import java.util.List;

public class AppLike$$Loader$$1772416277140 implements IAppLikeLoader {
    @Override
    public void load(List<IAppLike> list) {
        list.add(new ContentAppLike());
    }
}
