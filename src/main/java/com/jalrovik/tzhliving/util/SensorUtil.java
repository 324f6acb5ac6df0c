/*
 * Listens to the accelerometer and keeps the latest Y-axis reading so callers can tell whether the
 * device is held upright. Construction registers the listener and starts a 3-second timer. isReady
 * turns true when that timer fires, or at once when there is no accelerometer. release unregisters
 * the listener and cancels the pending timer.
 */
package com.jalrovik.tzhliving.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

public class SensorUtil implements SensorEventListener {

    private Sensor sensor;
    //设备重力方向
    public float accelerationY;
    private SensorManager sensorManager;
    private boolean ready;
    private android.os.Handler timeoutHandler;

    public SensorUtil(Context context) {
        registerSensor(context);
    }

    private void registerSensor(Context context) {
        // sensor init
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            ready = true;
        }
        // The no-argument Handler binds to the constructing thread's Looper, so the constructor
        // needs a thread that has one.
        timeoutHandler = new android.os.Handler();
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ready = true;
            }
        }, 3000);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * 判断是否竖直，是否需要重力校正
     * @return true 竖直，false倾斜
     */
    public boolean isVertical() {
        // Values are in m/s² and gravity is about 9.8, so a Y reading of 8 or more means the
        // device is close to upright.
        if(accelerationY >= 8)
            return true;
        return false;
    }

    public void release() {
        if (sensor != null && sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        accelerationY = values[1];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
