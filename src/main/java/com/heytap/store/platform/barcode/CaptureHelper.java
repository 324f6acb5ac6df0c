/*
 * Runs the scan screen's lifecycle: the host calls onCreate first, then onResume and onPause in
 * pairs, onDestroy at the end, and onResult for each decoded code. Opening the camera waits for
 * the SurfaceView: on resume it opens at once if the surface exists, otherwise this object
 * registers as the holder callback and surfaceCreated opens it. onPause closes the camera and the
 * beep, while sensor reports and clicks drive the torch view and two-finger pinches drive zoom.
 */
package com.heytap.store.platform.barcode;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.heytap.store.platform.barcode.camera.CameraManager;

import java.io.IOException;

/**
 * Runs the scan screen: opens the camera on the surface once it exists, drives the torch view,
 * the ambient light and inactivity helpers, and hands each scan result to the callback, or back
 * to the caller of the screen (as {@link CaptureActivity#RESULT_EXTRA}).
 */
public class CaptureHelper implements CaptureManager, SurfaceHolder.Callback {

  private static final String TAG = "CaptureHelper";

  private final Activity activity;
  private final SurfaceView surfaceView;
  private final ViewfinderView viewfinderView;
  private final View torchView;
  private SurfaceHolder surfaceHolder;
  /**
   * Set by surfaceCreated and cleared by surfaceDestroyed; onResume uses it to open the camera now
   * or wait for the callback.
   */
  private boolean hasSurface;

  private CameraManager cameraManager;
  private InactivityTimer inactivityTimer;
  private BeepManager beepManager;
  private AmbientLightManager ambientLightManager;
  private OnCaptureCallback onCaptureCallback;

  /**
   * Finger spacing at the previous pinch event, the base for the next zoom step.
   */
  private float oldDistance;

  public CaptureHelper(Activity activity, SurfaceView surfaceView, ViewfinderView viewfinderView, View torchView) {
    this.activity = activity;
    this.surfaceView = surfaceView;
    this.viewfinderView = viewfinderView;
    this.torchView = torchView;
  }

  /**
   * Creates every helper, so it must run before onResume, onPause, onTouchEvent and onResult.
   */
  public void onCreate() {
    surfaceHolder = surfaceView.getHolder();
    hasSurface = false;
    inactivityTimer = new InactivityTimer(activity);
    beepManager = new BeepManager(activity);
    ambientLightManager = new AmbientLightManager(activity);
    cameraManager = new CameraManager(activity);
    cameraManager.setOnSensorListener(new CameraManager.OnSensorListener() {
      @Override
      public void onSensorChanged(boolean torch, boolean dark, float lightLux) {
        // The torch control shows while it is dark or while the torch is on.
        if (torchView != null) {
          torchView.setVisibility(dark || torch ? View.VISIBLE : View.INVISIBLE);
        }
      }
    });
    if (torchView != null) {
      torchView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          boolean on = !cameraManager.isTorchOn();
          cameraManager.setTorch(on);
          // The selected state is read back from the camera, so it shows the torch's actual state
          // rather than the requested one.
          v.setSelected(cameraManager.isTorchOn());
        }
      });
    }
  }

  public void onResume() {
    inactivityTimer.onResume();
    ambientLightManager.start(cameraManager);
    if (hasSurface) {
      initCamera(surfaceHolder);
    } else {
      // surfaceCreated will then open the camera.
      surfaceHolder.addCallback(this);
    }
  }

  public void onPause() {
    inactivityTimer.onPause();
    ambientLightManager.stop();
    beepManager.close();
    cameraManager.stopPreview();
    cameraManager.closeDriver();
    // With a live surface the callback stays registered, so surfaceDestroyed can still clear the
    // flag.
    if (!hasSurface) {
      surfaceHolder.removeCallback(this);
    }
  }

  public void onDestroy() {
    inactivityTimer.shutdown();
  }

  /** Two-finger pinch zooms the camera in or out. */
  public boolean onTouchEvent(MotionEvent event) {
    // Returns false, leaving the event unconsumed, while the camera is closed or only one finger
    // is down.
    if (!cameraManager.isOpen() || event.getPointerCount() < 2) {
      return false;
    }
    // Masking drops the pointer-index bits, so ACTION_POINTER_DOWN matches for any added finger.
    switch (event.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_POINTER_DOWN:
        oldDistance = spacing(event);
        break;
      case MotionEvent.ACTION_MOVE:
        float newDistance = spacing(event);
        // A step needs more than 6 px: spacing 100 to 108 zooms in, but 100 to 104 does not and
        // still moves the base to 104, so pinches slower than 6 px per event never zoom.
        if (newDistance > oldDistance + 6) {
          cameraManager.handleZoom(true);
        } else if (newDistance < oldDistance - 6) {
          cameraManager.handleZoom(false);
        }
        oldDistance = newDistance;
        break;
      default:
        break;
    }
    return true;
  }

  /**
   * Distance between the first two pointers, for example (0,0) and (30,40) give 50.
   */
  private static float spacing(MotionEvent event) {
    float x = event.getX(0) - event.getX(1);
    float y = event.getY(0) - event.getY(1);
    return (float) Math.sqrt(x * x + y * y);
  }

  private void initCamera(SurfaceHolder holder) {
    // Skips a second opening when surfaceCreated follows a resume that already opened the camera.
    if (cameraManager.isOpen()) {
      return;
    }
    try {
      cameraManager.openDriver(holder);
      cameraManager.startPreview();
    } catch (IOException | RuntimeException e) {
      // No camera (or it is busy): the screen keeps showing its frame.
      Log.w(TAG, "Camera not opened: " + e.getMessage());
    }
    // The viewfinder is drawn even when the camera did not open.
    if (viewfinderView != null) {
      viewfinderView.drawViewfinder();
    }
  }

  /**
   * A scanned code: beeps, then gives it to the callback; unless the callback handles it, it is
   * returned to the caller of the screen, which closes.
   */
  public void onResult(String result) {
    inactivityTimer.onActivity();
    beepManager.playBeepSoundAndVibrate();
    // A callback returning true keeps the screen open and sets no result.
    if (onCaptureCallback != null && onCaptureCallback.handleScanResult(result)) {
      return;
    }
    Intent intent = new Intent();
    intent.putExtra(CaptureActivity.RESULT_EXTRA, result);
    activity.setResult(Activity.RESULT_OK, intent);
    activity.finish();
  }

  public CaptureHelper setOnCaptureCallback(OnCaptureCallback callback) {
    this.onCaptureCallback = callback;
    return this;
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    if (holder == null) {
      Log.w(TAG, "surfaceCreated gave no surface");
    }
    // Only the first surfaceCreated after a surfaceDestroyed opens the camera.
    if (!hasSurface) {
      hasSurface = true;
      initCamera(holder);
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    // Clears only the flag; the camera is closed in onPause.
    hasSurface = false;
  }

  @Override
  public AmbientLightManager getAmbientLightManager() {
    return ambientLightManager;
  }

  @Override
  public BeepManager getBeepManager() {
    return beepManager;
  }

  @Override
  public CameraManager getCameraManager() {
    return cameraManager;
  }

  @Override
  public InactivityTimer getInactivityTimer() {
    return inactivityTimer;
  }
}
