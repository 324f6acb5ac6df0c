package com.heytap.store.platform.barcode.camera;

import android.content.SharedPreferences;

/**
 * Whether the torch is on, off, or follows the ambient light.
 */
public enum FrontLightMode {

  /** Always on. */
  ON,
  /** On only when ambient light is low. */
  AUTO,
  /** Always off. */
  OFF;

  /** Preference key that holds the mode name. */
  public static final String KEY_FRONT_LIGHT_MODE = "preferences_front_light_mode";

  private static FrontLightMode parse(String modeString) {
    return modeString == null ? AUTO : valueOf(modeString);
  }

  /** Reads the mode from the preferences; AUTO when none is stored. */
  public static FrontLightMode readPref(SharedPreferences sharedPrefs) {
    return parse(sharedPrefs.getString(KEY_FRONT_LIGHT_MODE, AUTO.toString()));
  }
}
