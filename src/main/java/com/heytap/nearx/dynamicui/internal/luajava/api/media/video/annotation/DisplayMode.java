/*
 * Source-retained int constants 0 to 3 that name video display modes: default, fullscreen, fit and
 * crop.
 */
package com.heytap.nearx.dynamicui.internal.luajava.api.media.video.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DisplayMode {

    int MODE_DEFAULT = 0;

    int MODE_FULLSCREEN = 1;

    int MODE_FIT = 2;

    int MODE_CROP = 3;

}
