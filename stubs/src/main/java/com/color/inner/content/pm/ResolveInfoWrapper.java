// Stand-in for the ColorOS ROM wrappers (com.color.inner, ROM-only, not served by any registry): the component of a ResolveInfo.
package com.color.inner.content.pm;

import android.content.pm.ComponentInfo;
import android.content.pm.ResolveInfo;

public class ResolveInfoWrapper {
    public static ComponentInfo getComponentInfo(ResolveInfo resolveInfo) {
        if (resolveInfo.activityInfo != null) return resolveInfo.activityInfo;
        if (resolveInfo.serviceInfo != null) return resolveInfo.serviceInfo;
        return resolveInfo.providerInfo;
    }
}
