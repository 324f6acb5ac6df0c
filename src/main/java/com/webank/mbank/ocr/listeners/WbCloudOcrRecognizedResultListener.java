package com.webank.mbank.ocr.listeners;

import com.webank.mbank.ocr.contants.WbCloudOcrError;

/**
 * The result arrives as a plain Object, so the receiver casts it to the type it expects.
 */
public interface WbCloudOcrRecognizedResultListener {
	/**
	 * 识别结果返回
	 * @param isSuccess 是否识别成功
	 * @param error 识别失败返回的错误
	 * @param object  识别成功返回的结果
	 */
	void onRecognized(boolean isSuccess, WbCloudOcrError error, Object object);
}
