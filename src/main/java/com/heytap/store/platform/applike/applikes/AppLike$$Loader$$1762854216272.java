/*
 * Registers the marketing popup module. Each call to load appends one new MarketingPopupAppLike to
 * the caller's list, with no clearing or duplicate check.
 */
package com.heytap.store.platform.applike.applikes;

import com.heytap.store.business.marketingpopup.impl.applike.MarketingPopupAppLike;
import com.heytap.store.platform.applike.template.IAppLike;
import com.heytap.store.platform.applike.template.IAppLikeLoader;

import java.util.List;

public class AppLike$$Loader$$1762854216272 implements IAppLikeLoader {
    @Override
    public void load(List<IAppLike> appLikes) {
        appLikes.add(new MarketingPopupAppLike());

    }
}
