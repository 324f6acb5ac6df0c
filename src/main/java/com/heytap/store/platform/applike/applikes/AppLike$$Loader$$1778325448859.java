/*
 * Registers the personal module. Each call to load appends a fresh PersonalAppLike to the given
 * list, with no clearing or duplicate check.
 */
package com.heytap.store.platform.applike.applikes;

import com.heytap.store.business.personal.own.applike.PersonalAppLike;
import com.heytap.store.platform.applike.template.IAppLike;
import com.heytap.store.platform.applike.template.IAppLikeLoader;

import java.util.List;

public class AppLike$$Loader$$1778325448859 implements IAppLikeLoader {
    @Override
    public void load(List<IAppLike> list) {
        list.add(new PersonalAppLike());
    }
}
