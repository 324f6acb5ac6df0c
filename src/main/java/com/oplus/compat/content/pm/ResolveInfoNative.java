/*
 * Returns the ComponentInfo of a ResolveInfo through one of several access paths, checked in
 * order: the direct API when VersionUtils.isS() holds, then the oplus inner ResolveInfoWrapper,
 * then the color inner wrapper through ResolveInfoNativeOplusCompat on Q, then the direct API on
 * O_MR1. Failures reach the caller as UnSupportedApiVersionException.
 */
package com.oplus.compat.content.pm;

import android.content.pm.ComponentInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.oplus.compat.utils.util.UnSupportedApiVersionException;
import com.oplus.compat.utils.util.VersionUtils;
import com.oplus.compatsdk.annotation.OplusCompatibleMethod;
import com.oplus.inner.content.pm.ResolveInfoWrapper;

public class ResolveInfoNative {
    private static final String logTag = "ResolveInfoNative";
    private ResolveInfoNative() {
    }

    /**
     * Indirection to the color-wrapper path; the boxed Object result is cast back to ComponentInfo
     * by the caller.
     */
    @OplusCompatibleMethod
    private static Object getComponentInfoOplus(ResolveInfo resolveInfo) {
        return ResolveInfoNativeOplusCompat.getComponentInfo(resolveInfo);
    }

    /**
     * @see android.content.pm.ResolveInfo#getComponentInfo()
     *
     * @param resolveInfo    Information about a particular component that the user can select.
     * @return              the component that the user can select.
     */
    @RequiresApi(api = Build.VERSION_CODES.O_MR1)
    public static ComponentInfo getComponentInfoCompat(@NonNull ResolveInfo resolveInfo)
            throws UnSupportedApiVersionException {
        // On this branch a missing method is logged and reported at once; none of the later paths
        // is tried.
        if (VersionUtils.isS()) {
            try {
                return resolveInfo.getComponentInfo();
            } catch (NoSuchMethodError e) {
                Log.e(logTag, e.toString());
                throw new UnSupportedApiVersionException("no permission to access the blocked method", e);
            }
        }

        // Catching Throwable turns errors such as NoSuchMethodError or ClassCastException into
        // UnSupportedApiVersionException with the original as cause. The exception thrown on the
        // last branch is re-wrapped the same way.
        try {
            if (VersionUtils.isOplusInnerApiAvailable()) {
                return ResolveInfoWrapper.getComponentInfo(resolveInfo);
            } else if (VersionUtils.isQ()) {
                return (ComponentInfo) getComponentInfoOplus(resolveInfo);
            } else if (VersionUtils.isOMr1()) {
                return resolveInfo.getComponentInfo();
            } else {
                throw new UnSupportedApiVersionException();
            }
        } catch (Throwable e) {
            throw new UnSupportedApiVersionException(e);
        }
    }
}
