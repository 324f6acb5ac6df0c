/*
 * Offers a static init hook that takes the Application and has an empty body.
 */
package com.oplus.nearx.track.internal.utils;

import android.app.Application;

public class TrackVisualizeAsmHelper {
    public static void init(Application application) {
    }
}
