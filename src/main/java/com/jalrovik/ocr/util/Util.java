/*
 * Static helpers for JPEG encoding, one shared toast, Wi-Fi MAC lookup, camera preview size
 * choice, a local timestamp and a stored random identifier. The only shared state is the static
 * toast, which showToast replaces and cancelToast cancels.
 */
package com.jalrovik.ocr.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Base64;
import android.view.Gravity;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class Util {

  private static final String TAG = "Util";

  public static Toast toast;

  /**
   * Returns null for a null or recycled bitmap, otherwise JPEG bytes at quality 90; closing a
   * ByteArrayOutputStream has no effect, so toByteArray afterwards still works.
   */
  public static byte[] bitmapToJpegBytes(Bitmap bitmap) {
    if (bitmap == null || bitmap.isRecycled()) {
      return null;
    }
    ByteArrayOutputStream bao = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bao);
    closeQuietly(bao);
    return bao.toByteArray();
  }

  /**
   * 取消显示提示
   */
  public static void cancelToast(Context context) {
    // Returns early on a null context; otherwise cancels whatever toast showToast last created.
    if (context == null) {
      return;
    }
    if (null != toast) {
      toast.cancel();
    }
  }

  public static void closeQuietly(OutputStream bao) {
    if (bao != null) {
      try {
        bao.close();
      } catch (IOException e) {
      }
    }
  }

  public static String getMacAddress2(Context context) {
    WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    WifiInfo info = wifi.getConnectionInfo();
    String macAddress = info.getMacAddress();
    // Null or empty values are returned as they are; otherwise colons are stripped.
    if (macAddress != null && macAddress.length() > 0) {
      macAddress = macAddress.replace(":", "");
    }
    return macAddress;
  }

  public static Camera.Size getBestPreviewSize(Camera.Parameters parameters, final int width,
      final int height) {
    // The list from the parameters is sorted in place; an exact 1280×720 is returned before any
    // sorting.
    List<Camera.Size> list = parameters.getSupportedPreviewSizes();
    for (Camera.Size s : list) {
      if (s.width == 1280 && s.height == 720) return s;
    }
    Collections.sort(list, new Comparator<Camera.Size>() {

      @Override public int compare(Camera.Size lhs, Camera.Size rhs) {
        int lhsRatioDiff = (int) Math.abs((lhs.width / (float) lhs.height - width / (float) height) * 1000);
        // Sort key: aspect-ratio gap times 1000, truncated, shifted into the high bits, minus
        // width, so the closest ratio wins and ties go to the wider size. For a 1920×1080 target,
        // 1024×576 (gap 0, key -1024) beats 1280×960 (gap 444).
        int ra = (lhsRatioDiff << 16) - lhs.width;
        int rhsRatioDiff = (int) Math.abs((rhs.width / (float) rhs.height - width / (float) height) * 1000);
        int rb = (rhsRatioDiff << 16) - rhs.width;
        return ra - rb;
      }
    });
    return list.get(0);
  }

  /**
   * Fourteen digits, year through seconds, in the default time zone and locale.
   */
  public static String getTimestamp() {
    // HH is the 24-hour hour, so 01:00 and 13:00 format differently.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    return simpleDateFormat.format(new Date());
  }

  /**
   * 获得唯一标识，首次生成后缓存
   */
  public static String getUuid(Context context) {
    SharedUtil sharedUtil = new SharedUtil(context);
    String cachedUuid = sharedUtil.getString("key_uuid");
    // A missing or blank stored value triggers generation; 32 hex characters without dashes are
    // Base64-encoded to 44 characters and stored under key_uuid.
    if (null == cachedUuid || cachedUuid.trim().length() == 0) {
      String uuid = UUID.randomUUID().toString();
      uuid = uuid.trim().replaceAll("-", "");
      String newUUID = Base64.encodeToString(uuid.getBytes(), Base64.NO_WRAP);
      sharedUtil.putString("key_uuid", newUUID);
      return newUUID;
    }
    return cachedUuid;
  }

  /**
   * 去除原有显示消息,并重新设置显示消息
   */
  public static void showToast(Context context, String msg) {
    if (context == null) {
      return;
    }
    if (null != toast) {
      toast.cancel();
    }
    // Cancelling first means only the newest message shows; it sits at the top, offset 30 pixels
    // down.
    toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
    toast.setGravity(Gravity.TOP, 0, 30); //调用setGravity()方法来更改显示的位置
    toast.show();
  }
}
