/*
 * Default scan screen that hands camera and decoding work to a CaptureHelper. onCreate sets the
 * layout, looks up the surface, viewfinder and torch views through overridable id getters, builds
 * the helper, then forwards each lifecycle and touch event to it. Subclasses change layout or
 * views by overriding those getters.
 */
package com.heytap.store.platform.barcode;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.heytap.store.platform.barcode.camera.CameraManager;

/**
 * 默认扫码界面
 */
public class CaptureActivity extends AppCompatActivity implements OnCaptureCallback {

  private SurfaceView surfaceView;
  private ViewfinderView viewfinderView;
  private View torchView;

  /**
   * Created in initCapture during onCreate; the methods below dereference it, so a subclass
   * initViews that skips initCapture makes onCreate throw.
   */
  private CaptureHelper captureHelper;

  public static final String RESULT_EXTRA = "SCAN_RESULT";

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    int layoutId = getLayoutId();
    if (shouldSetContentView(layoutId)) {
      setContentView(layoutId);
    }
    // Must follow setContentView so findViewById sees the layout, and precede
    // captureHelper.onCreate because it creates the helper.
    initViews();
    captureHelper.onCreate();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    captureHelper.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
    captureHelper.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    captureHelper.onResume();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // The helper sees every touch first; the returned value still comes from the default handling.
    captureHelper.onTouchEvent(event);
    return super.onTouchEvent(event);
  }

  /**
   * 是否在 {@link #onCreate(Bundle)} 中调用 {@link #setContentView} 设置布局，
   * 子类可重写返回 false 自行设置布局
   */
  public boolean shouldSetContentView(@LayoutRes int layoutId) {
    return true;
  }

  /**
   * 布局id
   */
  public int getLayoutId() {
    return R.layout.zxl_capture;
  }

  /**
   * 初始化控件
   */

  public void initViews() {
    surfaceView = (SurfaceView) findViewById(getSurfaceViewId());
    int viewfinderId = getViewfinderViewId();
    // An id of 0 skips the lookup, so null is passed to CaptureHelper for that view.
    if (viewfinderId != 0) {
      viewfinderView = (ViewfinderView) findViewById(viewfinderId);
    }
    int torchViewId = getTorchViewId();
    if (torchViewId != 0) {
      torchView = findViewById(torchViewId);
      // The torch starts hidden; nothing in this class shows it again.
      torchView.setVisibility(View.INVISIBLE);
    }
    initCapture();
  }

  /**
   * 获取 SurfaceViewId，用于显示流
   */
  public int getSurfaceViewId() {
    return R.id.surfaceView;
  }

  /**
   * 获取 ViewfinderViewId，扫描的外部页面，返回 0 表示不使用
   */
  public int getViewfinderViewId() {
    return R.id.viewfinderView;
  }

  /**
   * 获取 TorchViewId，手电筒控件，返回 0 表示不使用
   */
  public int getTorchViewId() {
    return R.id.ivTorch;
  }


  /**
   * 初始化扫码引擎
   */
  public void initCapture() {
    captureHelper = new CaptureHelper(this, surfaceView, viewfinderView, torchView);
    captureHelper.setOnCaptureCallback(this);
  }

  @Override
  public boolean handleScanResult(String result) {
    // Returns false for every result here; subclasses override this to act on a scan.
    return false;
  }

  /**
   * Use getCaptureHelper().getCameraManager() instead.
   */
  @Deprecated
  public CameraManager getCameraManager() {
    return captureHelper.getCameraManager();
  }

  /**
   * getCaptureHelper
   */
  public CaptureHelper getCaptureHelper() {
    return captureHelper;
  }
}
