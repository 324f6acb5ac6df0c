/*
 * Checks isDarkModeEnabled against both the night configuration qualifier and the app's default
 * night mode, and checks the three lightness helpers on black, white and greys. The After method
 * puts the default night mode back, since AppCompatDelegate holds it statically and it would carry
 * into later tests in the same process.
 */
package com.heytap.nearx.uikit.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** When dark mode counts as on, and how colours are moved across the lightness middle. */
@RunWith(RobolectricTestRunner.class)
public class NearDarkModeUtilTest {

    @After
    public void resetMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void appNightNoOverridesNightConfiguration() {
        // setQualifiers changes the application's configuration, so the same context then reads as
        // night.
        RuntimeEnvironment.setQualifiers("night");
        Context night = RuntimeEnvironment.getApplication();
        assertTrue(NearDarkModeUtil.isDarkModeEnabled(night));
        // MODE_NIGHT_NO wins over the night configuration.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        assertFalse(NearDarkModeUtil.isDarkModeEnabled(night));
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        RuntimeEnvironment.setQualifiers("notnight");
        assertFalse(NearDarkModeUtil.isDarkModeEnabled(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void onlyTheBrightOrDarkSideIsInverted() {
        // White crosses to black while the dark grey 0x33 stays; raiseLightnessMax is the mirror,
        // turning black to white and keeping the light grey 0xCC.
        assertEquals(0xFF000000, NearDarkModeUtil.clampLightnessMax(0xFFFFFFFF));
        assertEquals(0xFF333333, NearDarkModeUtil.clampLightnessMax(0xFF333333));
        assertEquals(0xFFFFFFFF, NearDarkModeUtil.raiseLightnessMax(0xFF000000));
        assertEquals(0xFFCCCCCC, NearDarkModeUtil.raiseLightnessMax(0xFFCCCCCC));
        // With 0.3, white maps to 0x4D, that is 255 × 0.3 = 76.5 rounded to 77; 0x33, 20 percent,
        // is already below and is left as it is.
        assertEquals(0xFF4D4D4D, NearDarkModeUtil.limitLightnessMin(0xFFFFFFFF, 0.3f));
        assertEquals(0xFF333333, NearDarkModeUtil.limitLightnessMin(0xFF333333, 0.3f));
    }
}
