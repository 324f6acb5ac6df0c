/*
 * Contract that returns a live-video class and initializes it with the Application.
 */
package com.oppo.store.component.service;

import android.app.Application;

public interface ILiveVideoService {

    Class getLiveClass();

    void initOLive(Application application);
}
