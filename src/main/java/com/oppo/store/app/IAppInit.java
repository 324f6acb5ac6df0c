package com.oppo.store.app;

import android.app.Application;

/**
 * One start-up step of the application, run from Application.onCreate.
 */
public interface IAppInit {

    /** Runs the step; called once per process, on the main thread. */
    void initApp(Application application);

    /** Releases what initApp set up; called when the application terminates. */
    void destroy();
}
