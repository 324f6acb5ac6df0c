/*
 * Holds a deferred deep link in static fields; resume() opens pendingUrl on the given activity
 * only while pending is true, and leaves both fields unchanged.
 */
package com.oppo.store.deeplink;

import android.app.Activity;

import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter;

public class H5DeepLinkResumeUtil {

    public static boolean pending = false;
    public static String pendingUrl = "";


    public static void resume(Activity activity){

        if(pending){
            new DeepLinkInterpreter(pendingUrl).operate(activity,null);
        }
    }

}
