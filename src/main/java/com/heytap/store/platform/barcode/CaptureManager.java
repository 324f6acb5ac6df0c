/*
 * Exposes the ambient-light, beep, camera and inactivity-timer helpers that a barcode capture
 * screen needs.
 */
package com.heytap.store.platform.barcode;

import com.heytap.store.platform.barcode.camera.CameraManager;

public interface CaptureManager {
    AmbientLightManager getAmbientLightManager();

    BeepManager getBeepManager();

    CameraManager getCameraManager();

    InactivityTimer getInactivityTimer();
}
