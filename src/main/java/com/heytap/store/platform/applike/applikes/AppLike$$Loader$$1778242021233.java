/*
 * Registers the message module. Each call to load appends a fresh MessageAppLike to the given
 * list, so repeated calls add repeated entries.
 */
package com.heytap.store.platform.applike.applikes;

import com.heytap.store.message.applike.MessageAppLike;
import com.heytap.store.platform.applike.template.IAppLike;
import com.heytap.store.platform.applike.template.IAppLikeLoader;

import java.util.List;

public class AppLike$$Loader$$1778242021233 implements IAppLikeLoader {
    @Override
    public void load(List<IAppLike> list) {
        list.add(new MessageAppLike());
    }
}
