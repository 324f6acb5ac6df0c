package com.heytap.store.platform.barcode;

/**
 * Receives each scan result of a {@link CaptureHelper}.
 */
public interface OnCaptureCallback {

  /**
   * @return true when the result is handled here; false lets the helper return it to the caller
   * of the scan screen and close the screen.
   */
  boolean handleScanResult(String result);
}
