/*
 * Callback through which a WbCloudOcrError is reported as a warning.
 */
package com.webank.mbank.ocr.listeners;

import com.webank.mbank.ocr.contants.WbCloudOcrError;

public interface WbCloudSimpleOcrWarningListener {

    void onWarning(WbCloudOcrError error);
}
