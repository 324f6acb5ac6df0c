/*
 * Reads values from a color inner UserInfoWrapper passed as Object. The id, user handle and
 * enabled state come from the wrapper's own methods, and the wrapped UserInfo comes from a
 * reflected field bound in ReflectInnerClass. Each method casts its argument, so any other type
 * raises ClassCastException, and the results are boxed as Object.
 */
package com.oplus.compat.content.pm;

import android.content.pm.UserInfo;

import com.color.inner.content.pm.UserInfoWrapper;
import com.oplus.utils.reflect.RefClass;
import com.oplus.utils.reflect.RefObject;

public class UserInfoNativeOplusCompat {

    /**
     * @see android.content.pm.UserInfo#id
     */
    public static Object getUserIdValue(Object object) {
        return ((UserInfoWrapper) object).getId();
    }

    /**
     * @see android.content.pm.UserInfo#getUserHandle()
     */
    public static Object getUserHandleValue(Object object) {
        return ((UserInfoWrapper) object).getUserHandle();
    }

    /**
     * Reads the wrapped UserInfo out of the wrapper by reflection.
     */
    public static Object getUserInfoValue(Object object) {
        UserInfoWrapper wrapper = (UserInfoWrapper) object;
        return ReflectInnerClass.userInfoField.get(wrapper);
    }

    /**
     * @see android.content.pm.UserInfo#isEnabled()
     */
    public static Object isEnabledValue(Object object) {
        return ((UserInfoWrapper) object).isEnabled();
    }

    /**
     * The static initializer binds userInfoField against UserInfoWrapper the first time
     * getUserInfoValue touches this holder.
     */
    private static class ReflectInnerClass {
        public static RefObject<UserInfo> userInfoField;

        static {
            RefClass.load(ReflectInnerClass.class, UserInfoWrapper.class);
        }
    }

}
