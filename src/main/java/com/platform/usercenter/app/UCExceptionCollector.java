/*
 * Registers the app with the track exception collector under MODULE_ID and supplies an
 * IExceptionProcess callback. The callback reports the app version from DeviceInfoUtil as the
 * module version. Its filter returns true for every thread and throwable, and it supplies no extra
 * key-value properties.
 */
package com.platform.usercenter.app;

import com.heytap.nearx.track.IExceptionProcess;
import com.heytap.nearx.track.TrackExceptionCollector;
import com.heytap.nearx.visulization_assist.TrackSerializable;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.utils.DeviceInfoUtil;

public final class UCExceptionCollector {

    private static final int MODULE_ID = 3012;

    private UCExceptionCollector() {

    }

    public static void initExceptionCollector() {
        TrackExceptionCollector.a(BaseApp.mContext, MODULE_ID)
                .e(new IExceptionProcess() {
                    @Override
                    public String getModuleVersion() {
                        return DeviceInfoUtil.getAppVersion(BaseApp.mContext);
                    }

                    @Override
                    public boolean filter(Thread t, Throwable e) {
                        return true;
                    }

                    @Override
                    public TrackSerializable getKvProperties() {
                        return null;
                    }
                });
    }
}
