/*
 * Callback receiving three progress flags per call: isReady, hasCard and onCard.
 */
package com.webank.mbank.ocr.listeners;

public interface WbCloudSimpleOcrProgressListener {

    void onProgress(boolean isReady, boolean hasCard, boolean onCard);
}
