/*
 * Registers the comment modules. Each call to load appends two entries in fixed order, a new
 * CommentAppLike and then a new CommentModuleAppLike, so list order follows that sequence.
 */
package com.heytap.store.platform.applike.applikes;

import com.heytap.store.business.comment.CommentModuleAppLike;
import com.heytap.store.business.comment.applike.CommentAppLike;
import com.heytap.store.platform.applike.template.IAppLike;
import com.heytap.store.platform.applike.template.IAppLikeLoader;

import java.util.List;

public class AppLike$$Loader$$1774524325387 implements IAppLikeLoader {
    @Override
    public void load(List<IAppLike> list) {
        list.add(new CommentAppLike());
        list.add(new CommentModuleAppLike());
    }
}
