/*
 * Turns ambient light sensor readings into dark or bright reports for a CameraManager. start
 * stores the manager and, only when the saved front light mode is AUTO and a light sensor exists,
 * registers this object as listener; stop undoes that. Each reading is compared with two
 * thresholds, and readings between them report nothing.
 */
package com.heytap.store.platform.barcode;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;

import com.heytap.store.platform.barcode.camera.CameraManager;
import com.heytap.store.platform.barcode.camera.FrontLightMode;

/**
 * Listens to the ambient light sensor (only in {@link FrontLightMode#AUTO}) and reports
 * to the {@link CameraManager} when it gets dark enough or bright enough.
 *
 * 根据环境光线亮度通知相机管理器
 */
final class AmbientLightManager implements SensorEventListener {

  /**
   * With these defaults a reading of 45 lux or less reports dark, 100 or more reports bright, and
   * 70 reports nothing, so the last reported state stands.
   */
  protected static final float DEFAULT_DARK_LUX = 45.0f;
  protected static final float DEFAULT_BRIGHT_LUX = 100.0f;

  /**
   * 环境暗的阈值
   */
  private float darkThreshold = DEFAULT_DARK_LUX;

  /**
   * 环境亮的阈值
   */
  private float brightThreshold = DEFAULT_BRIGHT_LUX;

  /**
   * Non-null only while registered; stop uses it to tell whether there is anything to undo.
   */
  private Sensor lightSensor;

  private final Context context;
  private CameraManager cameraManager;

  AmbientLightManager(Context context) {
    this.context = context;
  }

  void start(CameraManager cameraManager) {
    this.cameraManager = cameraManager;
    FrontLightMode frontLightMode = FrontLightMode.readPref(PreferenceManager.getDefaultSharedPreferences(context));
    if (frontLightMode == FrontLightMode.AUTO) {
      SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
      lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
      // Without a light sensor no listener is registered, so no reports arrive and stop does
      // nothing.
      if (lightSensor != null) {
        sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
      }
    }
  }

  void stop() {
    if (lightSensor != null) {
      SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
      sensorManager.unregisterListener(this);
      cameraManager = null;
      lightSensor = null;
    }
  }

  @Override
  public void onSensorChanged(SensorEvent sensorEvent) {
    float ambientLightLux = sensorEvent.values[0];
    // Read once into a local so the null check and the call use the same reference even if stop
    // clears the field meanwhile.
    CameraManager cameraManager = this.cameraManager;
    if (cameraManager != null) {
      //黑暗中
      if (ambientLightLux <= darkThreshold) {
        cameraManager.sensorChanged(true, ambientLightLux);
      } else if (ambientLightLux >= brightThreshold) {
        cameraManager.sensorChanged(false, ambientLightLux);
      }
    }
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
    // do nothing
  }

  /**
   * 设置最亮的阈值
   *
   * @param brightThreshold
   */
  public void setBrightThreshold(float brightThreshold) {
    this.brightThreshold = brightThreshold;
  }

  /**
   * 设置最暗的阈值
   *
   * @param darkThreshold
   */
  public void setDarkThreshold(float darkThreshold) {
    this.darkThreshold = darkThreshold;
  }

}
