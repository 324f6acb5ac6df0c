package com.customer.feedback.sdk.config;

public class UrlConfig2 {

    /**
     * The SDK reads both from the Oplus cloud config (CloudConfigHelper), which is out of the build;
     * the system property "heytap.store.api.host" (e.g. http://127.0.0.1:8080) points them at a
     * local stand-in, as for the store api. Without it both stay null until setBaseUrls runs; until
     * then every getter's result starts with "null", e.g. "null/feedback?homeNull=true".
     */
    private static String webBaseUrl = System.getProperty("heytap.store.api.host");
    private static String apiBaseUrl = webBaseUrl;

    private static String faqCheckPath = "/feedback-app/faqcateType/checkFaqCateAndHotFaq";
    private static String ocsUploadPath = "/feedback-app/ocs/putobjectapp";
    private static String noReadCountPath = "/feedback-app/feedback/queryNoReadCountNew";
    private static String noReadReplyCountPath = "/feedback-app/feedback/querynoreadreplycount";

    private static String homePath = "/feedback?homeNull=true";
    private static String myFeedbackPath = "/myFeedback?isFromNotification=true";
    private static String detailPath = "/detail?detailId=ID_NUMBER&from=2&isFromNotification=true";


    public static String getWebBaseUrl() {
        return webBaseUrl;
    }

    public static String getHomeUrl() {
        return webBaseUrl + homePath;
    }

    public static String getApiBaseUrl() {
        return apiBaseUrl;
    }

    public static String getUploadUrl() {
        return apiBaseUrl + ocsUploadPath;
    }

    public static String getMyFeedbackUrl() {
        return webBaseUrl + myFeedbackPath;
    }

    public static String getFaqCheckUrl() {
        return apiBaseUrl + faqCheckPath;
    }

    public static String getNoReadCountUrl() {
        return apiBaseUrl + noReadCountPath;
    }



    /**
     * Every path starts with "/", so a base ending in "/" would produce "//".
     */
    public static void setBaseUrls(String webBaseUrl, String apiBaseUrl) {
        UrlConfig2.webBaseUrl = webBaseUrl;
        UrlConfig2.apiBaseUrl = apiBaseUrl;
    }
}
