package com.heytap.store.platform.applike.applikes;

import com.heytap.store.business.marketing.common.MarketingAppLike;
import com.heytap.store.platform.applike.template.IAppLike;
import com.heytap.store.platform.applike.template.IAppLikeLoader;

import java.util.List;

/**
 * Appends exactly one MarketingAppLike per call and removes nothing from the list.
 */
public class AppLike$$Loader$$1797394663417 implements IAppLikeLoader {
    @Override
    public void load(List<IAppLike> list) {
        list.add(new MarketingAppLike());
    }
}
