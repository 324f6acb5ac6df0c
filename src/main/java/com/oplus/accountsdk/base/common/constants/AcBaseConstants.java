package com.oplus.accountsdk.base.common.constants;

/**
 * Constants shared by the account SDK layers: request header names, keys of its stored settings
 * and the kinds of API request.
 */
public final class AcBaseConstants {

    private AcBaseConstants() {
    }

    /** Names of the request headers that carry the calling app's identity. */
    public static final class AcBaseHeaderConstants {
        public static final String HEADER_APP_ID = "X-App-Id";
        public static final String HEADER_APP_I = "X-App-I";
        public static final String HEADER_APP_K = "X-App-K";
        public static final String HEADER_MK = "X-Mk";
        public static final String BIZ_APP_I = "X-Biz-AppI";
        public static final String BIZ_APP_K = "X-Biz-AppK";

        private AcBaseHeaderConstants() {
        }
    }

    /** Keys under which the SDK keeps hashes and flags of the signed-in state. */
    public static final class AcSettingConstants {
        public static final String LOGIN_STATE_HASH_KEY = "login_state_hash";
        public static final String TOKEN_HASH_KEY = "token_hash";
        public static final String ID_TOKEN_HASH = "id_token_hash";
        public static final String KEY_ID_TOKEN_HASH = "key_id_token_hash";
        public static final String KEY_ACCOUNT_INFO_HASH = "key_account_info_hash";
        public static final String KEY_ACCOUNT_TOKEN_SAVED = "key_account_token_saved";

        private AcSettingConstants() {
        }
    }

    /** The kind of account request; apiName keys its frequency control and its trace reports. */
    public enum RequestApiType {
        AC_LOGIN("login"),
        AC_GET_ACCOUNT_TOKEN("getAccountToken"),
        AC_GET_ACCOUNT_INFO("getAccountInfo"),
        AC_REFRESH("refresh"),
        AC_GET_V1_TOKEN("getV1Token");

        public final String apiName;

        RequestApiType(String apiName) {
            this.apiName = apiName;
        }
    }
}
