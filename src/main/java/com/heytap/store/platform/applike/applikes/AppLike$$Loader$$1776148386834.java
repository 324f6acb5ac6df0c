/*
 * Registers the chat module. Each call to load appends a new ChatAppLike to the caller's list,
 * with no clearing or duplicate check.
 */
package com.heytap.store.platform.applike.applikes;

import com.heytap.store.platform.applike.template.IAppLike;
import com.heytap.store.platform.applike.template.IAppLikeLoader;
import com.oppo.community.feature.chat.applike.ChatAppLike;

import java.util.List;

public class AppLike$$Loader$$1776148386834 implements IAppLikeLoader {
    @Override
    public void load(List<IAppLike> appLikes) {
        appLikes.add(new ChatAppLike());

    }
}
