// Stand-in for the UserCenter credits SDK (com.platform.usercenter, not served by any registry): UcExternalInfoDispatcher.
package com.platform.usercenter.credits;

import android.content.Context;

/**
 * What the credits SDK asks the host app about the device.
 */
public interface UcExternalInfoDispatcher {

    String getBusinessSystem(Context context);

    DeviceType getDeviceType(Context context);

    boolean isExternalDevice(Context context);

    enum DeviceType {
        DEVICE_TYPE_MOBILE,
        DEVICE_TYPE_PAD,
        DEVICE_TYPE_FOLDPHONE
    }
}
