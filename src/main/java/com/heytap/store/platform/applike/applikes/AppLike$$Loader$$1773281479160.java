/*
 * Registers the payment module. Each call to load appends a new PayAppLike to the given list,
 * without checking for an existing one.
 */
package com.heytap.store.platform.applike.applikes;

import com.heytap.store.payment.applike.PayAppLike;
import com.heytap.store.platform.applike.template.IAppLike;
import com.heytap.store.platform.applike.template.IAppLikeLoader;

import java.util.List;

public class AppLike$$Loader$$1773281479160 implements IAppLikeLoader {
    @Override
    public void load(List<IAppLike> list) {
        list.add(new PayAppLike());
    }
}
