/*
 * Constants shared by the cloud SDK: the package that requests go to, the message id the reply
 * handler matches, the bundle keys for request and result parcels, and result code strings.
 */
package com.coloros.cloud.sdk.base;

public class CloudSdkConstants {

    /**
     * The broadcast target, and the package whose version is read on the O to P path.
     */
    public static final String PACKAGE_NAME = "com.coloros.cloud";

    public static class MessageId {
        /**
         * The helper's handler ignores messages whose what has any other value.
         */
        public static final int CLOUD_INFO_MESSAGE_ID = 118001;
    }

    public static final String CURRENT_PACKAGE_NAME_KEY = "key_current_package_name";
    public static final String CLOUD_INFO_REQUEST_KEY = "key_cloud_info_request";
    public static final String CLOUD_INFO_RESULT_KEY = "key_cloud_info_result";

    public static class ResultCode {
        public static final String RESULT_SUCCESS = "SUCCESS";
        public static final String RESULT_FAILED = "FAILED";
        public static final String RESULT_CANCEL = "CANCEL";
        public static final String RESULT_TOKEN_INVALID = "TOKEN_INVALID";
        public static final String RESULT_UNSUPPORTED = "UNSUPPORTED";
    }
}
