/*
 * Routed service that hands notification calls to GlobalNotificationManager and the statistics
 * helpers. showNotification pauses display for the preset, postEvent reports a dialog action and
 * an ad click, setNotificationEnabled resumes display with the flag, and cancelNotification
 * reports a preset exposure.
 */
package com.oppo.store.globalnotification.component.service;

import android.content.Context;

import com.heytap.store.platform.htrouter.facade.annotations.Route;
import com.oppo.store.component.service.IGlobalNotificationService;
import com.oppo.store.globalnotification.GlobalNotificationManager;
import com.oppo.store.globalnotification.GlobalNotificationStatisticsUtilsKt;

@Route(path = "/global/globalNotifyService")
public class GlobalNotificationServiceImpl implements IGlobalNotificationService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void showNotification(final String presetId) {
        GlobalNotificationManager.INSTANCE.pauseDisplay(presetId);
    }

    @Override
    public void postEvent(String presetId, Object extraJson) {
        // The manager receives the dialog action before the click is tracked, and both get the
        // same presetId and extraJson.
        GlobalNotificationManager.INSTANCE.onSensorsDialogAction(presetId, extraJson);
        GlobalNotificationStatisticsUtilsKt.trackAdClick(presetId, extraJson);
    }

    @Override
    public void setNotificationEnabled(boolean enable) {
        GlobalNotificationManager.INSTANCE.resumeDisplay(enable);
    }

    @Override
    public void cancelNotification(String presetId) {
        //上报预置曝光
        GlobalNotificationStatisticsUtilsKt.trackAdExposure(presetId);
    }
}
