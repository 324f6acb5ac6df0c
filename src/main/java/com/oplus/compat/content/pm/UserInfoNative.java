/*
 * Wraps an Android UserInfo and exposes its id, user handle and enabled state behind version
 * checks. One constructor takes a UserInfo directly. The other takes a wrapper object and extracts
 * the UserInfo from it, reflectively through ReflectInnerClass when the oplus inner API is
 * available, or through UserInfoNativeOplusCompat on Q. The getters read only the stored userInfo
 * and return -1, null or false when it is null. It is null after a failed extraction, because that
 * constructor logs and swallows its errors.
 */
package com.oplus.compat.content.pm;

import android.content.pm.UserInfo;
import android.os.Build;
import android.os.UserHandle;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.oplus.compat.utils.util.UnSupportedApiVersionException;
import com.oplus.compat.utils.util.VersionUtils;
import com.oplus.compatsdk.annotation.OplusCompatibleMethod;
import com.oplus.inner.content.pm.UserInfoWrapper;
import com.oplus.utils.reflect.RefClass;
import com.oplus.utils.reflect.RefObject;

public class UserInfoNative {
    private static final String logTag = "UserInfoNative";

    private UserInfo userInfo;
    /**
     * Holds the object passed to the Object constructor; it is assigned only on that constructor's
     * two extraction branches.
     */
    private Object rawUserInfo;

    /**
     * Stores the given UserInfo as is; rawUserInfo stays null on this path.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public UserInfoNative(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Overload resolution follows the argument's static type, so an expression typed as UserInfo
     * selects the other constructor.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public UserInfoNative(Object userInfo) {
        try {
            if (VersionUtils.isOplusInnerApiAvailable()) {
                this.rawUserInfo = userInfo;
                // The reflective read assumes the argument is an oplus inner UserInfoWrapper;
                // otherwise the exception is caught below and userInfo stays null.
                this.userInfo = ((RefObject<UserInfo>) ReflectInnerClass.getUserInfoField()).get(rawUserInfo);
            } else if (VersionUtils.isQ()) {
                this.rawUserInfo = userInfo;
                this.userInfo = (UserInfo) getUserInfoCompat(userInfo);
            } else {
                throw new UnSupportedApiVersionException();
            }
        } catch (Throwable throwable) {
            // Errors, including the unsupported-version exception thrown just above, are logged
            // and not rethrown, so construction completes with a null userInfo.
            Log.e(logTag, throwable.toString());
        }
    }

    @OplusCompatibleMethod
    private static Object getUserIdValue(Object object) {
        return UserInfoNativeOplusCompat.getUserIdValue(object);
    }

    @OplusCompatibleMethod
    private static Object getUserHandleCompat(Object object) {
        return UserInfoNativeOplusCompat.getUserHandleValue(object);
    }

    /**
     * Used by the Q branch of the Object constructor, which casts the boxed result to UserInfo.
     */
    @OplusCompatibleMethod
    private static Object getUserInfoCompat(Object object) {
        return UserInfoNativeOplusCompat.getUserInfoValue(object);
    }

    @OplusCompatibleMethod
    private static Object isEnabledCompat(Object object) {
        return UserInfoNativeOplusCompat.isEnabledValue(object);
    }

    /**
     * @see android.content.pm.UserInfo#id
     *
     * @return id of this user, or -1 if there is no user info.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public int getId() throws UnSupportedApiVersionException {
        if (VersionUtils.isL()) {
            // A null userInfo, for example after a failed extraction, yields -1 instead of a
            // NullPointerException.
            return userInfo != null ? userInfo.id : -1;
        } else {
            throw new UnSupportedApiVersionException();
        }
    }

    /**
     * @see android.content.pm.UserInfo#getUserHandle()
     *
     * @return get user handle for this user.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public UserHandle getUserHandle() throws UnSupportedApiVersionException {
        if (VersionUtils.isL()) {
            // A null userInfo gives null rather than an exception.
            return (userInfo != null) ? userInfo.getUserHandle() : null;
        } else {
            throw new UnSupportedApiVersionException();
        }
    }

    /**
     * @see android.content.pm.UserInfo#isEnabled()
     *
     * @return if the user is enabled
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public boolean isEnabled() throws UnSupportedApiVersionException {
        if (VersionUtils.isQ()) {
            // Short-circuits to false when userInfo is null.
            return userInfo != null && userInfo.isEnabled();
        } else {
            throw new UnSupportedApiVersionException();
        }
    }

    /**
     * RefClass.load binds userInfoField against the oplus inner UserInfoWrapper when this holder
     * is first initialized, which happens on the first getUserInfoField call.
     */
    private static class ReflectInnerClass {
        private static RefObject<UserInfo> userInfoField;

        static RefObject getUserInfoField() {
            return userInfoField;
        }

        static {
            RefClass.load(ReflectInnerClass.class, UserInfoWrapper.class);
        }
    }
}
