/*
 * Contract for classes that append module entry objects to a caller-supplied list.
 */
package com.heytap.store.platform.applike.template;

import java.util.List;

public interface IAppLikeLoader {
    void load(List<IAppLike> appLikes);

}
