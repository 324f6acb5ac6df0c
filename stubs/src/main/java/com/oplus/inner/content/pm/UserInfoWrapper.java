// Stand-in for the Oplus ROM wrappers (com.oplus.inner, ROM-only, not served by any registry): wraps an android.content.pm.UserInfo (field userInfo).
package com.oplus.inner.content.pm;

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
