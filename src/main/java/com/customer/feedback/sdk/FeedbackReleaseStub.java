/*
 * Gives fixed release-mode answers for feedback settings. Getters return the RELEASE environment,
 * empty strings or false. Each setter only logs an error and drops its argument.
 */
package com.customer.feedback.sdk;

import com.customer.feedback.sdk.util.LogUtil;

public class FeedbackReleaseStub {
	public static FeedbackHelper.ENV getEnv() {
		return FeedbackHelper.ENV.RELEASE;
	}

	/**
	 * The argument is ignored, so getEnv still returns RELEASE after this call.
	 */
	public static void setEnv(FeedbackHelper.ENV env) {
		LogUtil.e("Feedback_release", "permission deny, release products do not allow to call this method");
	}

	public static void setTestUrl(String testUrl) {
		LogUtil.e("Feedback_release", "permission deny, release products do not allow to call this method");
	}

	/**
	 * Like the other string getters here, this returns an empty string, never null.
	 */
	public static String getTestUrl() {
		return "";
	}

	public static void setCVersion(String cVersion) {
		LogUtil.e("Feedback_release", "permission deny, release products do not allow to call this method");
	}

	public static String getCVersion() {
		return "";
	}

	public static String getChannel() {
		return "";
	}

	public static String getAppKey() {
		return "";
	}

	public static String getUserId() {
		return "";
	}

	public static String getSdkVersion() {
		return "";
	}

	public static String getRegion() {
		return "";
	}

	/**
	 * Always false, whatever setters were called before.
	 */
	public static boolean isDebuggable() {
		return false;
	}
}
