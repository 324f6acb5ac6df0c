/*
 * Builds absolute endpoint URLs by joining one of two process-wide hosts with fixed relative
 * paths: page paths go on the web host and service paths on the api host. setHosts must run before
 * any getter, because until then both hosts are null and every getter returns a string starting
 * with "null".
 */
package com.customer.feedback.sdk.provider;

public class UrlProvider {

    private static String feedbackHomePath = "/feedback?homeNull=true";
    private static String uploadPath = "/feedback-app/ocs/putobject";
    private static String myFeedbackPath = "/myFeedback?fromHome=true";
    /**
     * The ID_NUMBER placeholder is swapped for the caller's id in getDetailUrl; for example, id 42
     * gives webHost + "/detail?detailId=42&from=2&isFromNotification=true".
     */
    private static String detailPath = "/detail?detailId=ID_NUMBER&from=2&isFromNotification=true";
    private static String unreadCountPath = "/feedback-app/feedback/querynoreadreplycount";
    private static String faqCheckPath = "/feedback-app/faqcateType/checkFaqCateAndHotFaq";

    private static String webHost, apiHost;

    public static void setHosts(String host1, String host2) {
        webHost = host1;
        apiHost = host2;
    }

    public static String getDetailUrl(String detailId) {
        // String.replace throws NullPointerException if detailId is null, so callers must pass a
        // non-null id.
        return webHost + detailPath.replace("ID_NUMBER", detailId);
    }

    public static String getFeedbackHomeUrl() {
        return webHost + feedbackHomePath;
    }

    public static String getWebHost() {
        return webHost;
    }

    public static String getUploadUrl() {
        return apiHost + uploadPath;
    }

    public static String getMyFeedbackUrl() {
        return webHost + myFeedbackPath;
    }

    public static String getFaqCheckUrl() {
        return apiHost + faqCheckPath;
    }

    public static String getUnreadCountUrl() {
        return apiHost + unreadCountPath;
    }

    public static String getApiHost() {
        return apiHost;
    }
}
