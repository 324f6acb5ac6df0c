/*
 * Provides screen and app values for injection: a DisplayMetrics filled from the default display,
 * the pixel height and width read from it under the names phone_height and phone_width, and the
 * app package name under package_name. The Context these methods need comes through the included
 * AppModule.
 */
package com.platform.usercenter.core.di.module;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module(includes = AppModule.class)
public class SystemModule {

    @Singleton
    @Provides
    DisplayMetrics provideDisplayMetrics(Context context) {
        // The metrics object starts empty and getMetrics fills it in place.
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics
                (metrics);
        return metrics;
    }

    @Singleton
    @Named("phone_height")
    @Provides
    int provideHeight(DisplayMetrics metric) {
        return metric.heightPixels;
    }

    @Singleton
    @Named("package_name")
    @Provides
    String providePackageName(Context context) {
        return context.getPackageName();
    }

    @Singleton
    @Named("phone_width")
    @Provides
    int provideWidth(DisplayMetrics metric) {
        return metric.widthPixels;
    }
}
