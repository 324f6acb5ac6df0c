// Stand-in for the ColorOS ROM wrappers (com.color.inner, ROM-only, not served by any registry): wraps an android.content.pm.UserInfo (field userInfo).
package com.color.inner.content.pm;

import android.content.pm.UserInfo;
import android.os.UserHandle;

public class UserInfoWrapper {
    private final UserInfo userInfo;

    public UserInfoWrapper(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public int getId() {
        return userInfo.id;
    }

    public UserHandle getUserHandle() {
        return userInfo.getUserHandle();
    }

    public boolean isEnabled() {
        return userInfo.isEnabled();
    }
}
