package com.luojilab.component.componentlib.applicationlike;

/**
 * Start-up hook of a component (module): registers its services and UI host on create and
 * removes them on stop.
 */
public interface IApplicationLike {

    void onCreate();

    void onStop();
}
