/*
 * Registers the product module. Each call to load appends a new ProductAppLike to the given list,
 * without checking whether one is already there.
 */
package com.heytap.store.platform.applike.applikes;

import com.heytap.store.platform.applike.template.IAppLike;
import com.heytap.store.platform.applike.template.IAppLikeLoader;
import com.heytap.store.product.common.applike.ProductAppLike;

import java.util.List;

public class AppLike$$Loader$$1777427014278 implements IAppLikeLoader {
    @Override
    public void load(List<IAppLike> list) {
        list.add(new ProductAppLike());
    }
}
