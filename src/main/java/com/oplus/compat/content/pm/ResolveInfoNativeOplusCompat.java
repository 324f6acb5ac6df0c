/*
 * Forwards ResolveInfo component lookup to the color inner ResolveInfoWrapper and returns the
 * result as Object, which ResolveInfoNative casts.
 */
package com.oplus.compat.content.pm;

import android.content.pm.ResolveInfo;

import com.color.inner.content.pm.ResolveInfoWrapper;

public class ResolveInfoNativeOplusCompat {

    /**
     * @see android.content.pm.ResolveInfo#getComponentInfo()
     */
    public static Object getComponentInfo(ResolveInfo resolveInfo) {
        return ResolveInfoWrapper.getComponentInfo(resolveInfo);
    }
}
