// Stand-in for the Oplus ROM wrappers (com.oplus.inner, ROM-only, not served by any registry): the component of a ResolveInfo.
package com.oplus.inner.content.pm;

import android.content.pm.ComponentInfo;
import android.content.pm.ResolveInfo;

public class ResolveInfoWrapper {
    public static ComponentInfo getComponentInfo(ResolveInfo resolveInfo) {
        if (resolveInfo.activityInfo != null) return resolveInfo.activityInfo;
        if (resolveInfo.serviceInfo != null) return resolveInfo.serviceInfo;
        return resolveInfo.providerInfo;
    }
}
