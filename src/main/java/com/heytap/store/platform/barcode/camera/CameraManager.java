package com.heytap.store.platform.barcode.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Opens the back camera, shows its preview on a surface and drives the torch and zoom.
 * A device without a camera opens nothing: {@link #openDriver} throws and the screen shows only
 * its frame.
 */
@SuppressWarnings("deprecation")
public final class CameraManager {

  private static final String TAG = "CameraManager";

  private final Context context;
  private Camera camera;
  private boolean previewing;
  private boolean torchOn;
  private OnSensorListener onSensorListener;

  public CameraManager(Context context) {
    this.context = context;
  }

  /**
   * Opens the first back-facing camera (or the first camera) and binds its preview to holder.
   */
  public synchronized void openDriver(SurfaceHolder holder) throws IOException {
    Camera theCamera = camera;
    if (theCamera == null) {
      int count = Camera.getNumberOfCameras();
      if (count == 0) {
        throw new IOException("No camera on this device");
      }
      int index = 0;
      Camera.CameraInfo info = new Camera.CameraInfo();
      for (int i = 0; i < count; i++) {
        Camera.getCameraInfo(i, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
          index = i;
          break;
        }
      }
      try {
        theCamera = Camera.open(index);
      } catch (RuntimeException e) {
        throw new IOException("Camera " + index + " could not be opened", e);
      }
      if (theCamera == null) {
        throw new IOException("Camera " + index + " could not be opened");
      }
      camera = theCamera;
    }
    theCamera.setPreviewDisplay(holder);
    theCamera.setDisplayOrientation(90);
  }

  public synchronized boolean isOpen() {
    return camera != null;
  }

  public synchronized void closeDriver() {
    if (camera != null) {
      camera.release();
      camera = null;
      previewing = false;
      torchOn = false;
    }
  }

  public synchronized void startPreview() {
    if (camera != null && !previewing) {
      camera.startPreview();
      previewing = true;
    }
  }

  public synchronized void stopPreview() {
    if (camera != null && previewing) {
      camera.stopPreview();
      previewing = false;
    }
  }

  public synchronized boolean isTorchOn() {
    return torchOn;
  }

  /** Turns the torch on or off; nothing happens without an open camera. */
  public synchronized void setTorch(boolean newSetting) {
    if (camera == null || newSetting == torchOn) {
      return;
    }
    try {
      Camera.Parameters parameters = camera.getParameters();
      parameters.setFlashMode(newSetting ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
      camera.setParameters(parameters);
      torchOn = newSetting;
    } catch (RuntimeException e) {
      Log.w(TAG, "Torch could not be set", e);
    }
  }

  /** Steps the zoom one level in or out, where the camera supports zoom. */
  public synchronized void handleZoom(boolean isZoomIn) {
    if (camera == null) {
      return;
    }
    try {
      Camera.Parameters parameters = camera.getParameters();
      if (!parameters.isZoomSupported()) {
        return;
      }
      int zoom = parameters.getZoom();
      if (isZoomIn && zoom < parameters.getMaxZoom()) {
        zoom++;
      } else if (!isZoomIn && zoom > 0) {
        zoom--;
      }
      parameters.setZoom(zoom);
      camera.setParameters(parameters);
    } catch (RuntimeException e) {
      Log.w(TAG, "Zoom could not be set", e);
    }
  }

  /** Asks for one preview frame, given to callback. */
  public synchronized void requestPreviewFrame(Camera.PreviewCallback callback) {
    if (camera != null && previewing) {
      camera.setOneShotPreviewCallback(callback);
    }
  }

  /**
   * Called by the ambient light manager: dark is true when the light fell to the dark threshold.
   */
  public void sensorChanged(boolean dark, float lightLux) {
    if (onSensorListener != null) {
      onSensorListener.onSensorChanged(torchOn, dark, lightLux);
    }
  }

  public void setOnSensorListener(OnSensorListener listener) {
    this.onSensorListener = listener;
  }

  public Context getContext() {
    return context;
  }

  /** Light changes reported while the camera is in use. */
  public interface OnSensorListener {
    void onSensorChanged(boolean torch, boolean dark, float lightLux);
  }
}
