/*
 * Holds the fixed keys, names and values shared across the SDK, grouped by use into nested
 * classes: request timeout, settings hash keys, shared-preference names, a file name, metadata
 * flags, and verify parameters and result codes. Some strings pass through AcXORUtils.decode.
 * Static final fields decode once, when their nested class is first initialized, while the getter
 * methods decode again on each call. @Keep stops code shrinking from removing or renaming the
 * class.
 */
package com.oplus.accountsdk.service.common.constants;

import androidx.annotation.Keep;

import com.oplus.accountsdk.base.common.util.AcXORUtils;

@Keep
public class AcConstants {

    public static final long TIMEOUT_REQ = 10000L;

    /**
     * tokenHashValue, hashFile and infoHashValue are not final, so code can reassign them at run
     * time; only defaultValue here is a true constant.
     */
    public static final class AcSettingConstants {

        public static String tokenHashValue = "ac_settings_token_hash_value";

        public static final int defaultValue = 0;

        public static String hashFile = "ac_settings_hash_file";

        public static String infoHashValue = "ac_settings_info_hash_value";
    }

    /**
     * Stored data is looked up by these exact strings, so changing a value makes entries stored
     * under the old string unreachable.
     */
    public static final class AcSPConstants {

        public static final String sdkCommonSpName = "sdkCommonSp";

        public static final String spLoggedKey = "spLogged";

        public static final String spConfigKey = "SP_KEY_SDK_CONFIG";
    }

    public static final class AcFileConstants {

        public static final String authFileName = "AC_ACCOUNT_AUTH_FILE_NAME";

    }

    public static final class AcApkInfoConstants {

        // Stored XOR-obfuscated and decoded on each call
        public static String getConstant() {
            return AcXORUtils.decode("mp|ziWik|agfWixxafngWcmq");
        }
    }

    /**
     * Fields A to G are final and decoded once, on first use of this class; H is not final and can
     * be replaced later, and getSecondaryPackageName decodes on every call.
     */
    public static final class AcPackageNameConstants {

        public static final String encodedPackageNameA = AcXORUtils.decode("kge&gxd}{&{q{ikkg}f|");

        public static final String encodedPackageNameB = AcXORUtils.decode("kge&gfmxd}{&{q{ikkg}f|");

        public static final String encodedPackageNameC = AcXORUtils.decode("kge&`mq|ix&~ax");

        public static final String encodedPackageNameD = AcXORUtils.decode("kge&gxd}{&~ax");

        public static final String encodedPackageNameE = AcXORUtils.decode("kge&gxd}{&ikkg}f|");

        public static final String encodedPackageNameF = AcXORUtils.decode("kge&gfmxd}{&ikkg}f|");
        public static final String encodedPackageNameG = AcXORUtils.decode("kge&gxxg&}{mzkmf|mz");
        public static String encodedPackageNameH = AcXORUtils.decode("kge&`mq|ix&}{mzkmf|mz");

        public static String getSecondaryPackageName() {
            return AcXORUtils.decode("kge&gxxg&liqlzmie~almg");
        }
    }

    /**
     * Each flag is looked up by its exact string, so renaming a field is harmless but changing its
     * value breaks the lookup.
     */
    public static final class AcMetaDataConstants {

        public static final String supportSettingsLoginStatus = "is_support_settings_login_status";

        public static final String support = "support";

        public static final String useAccountIdSdk = "UseAccountIdSdk";

        public static final String sdkConfigSetting = "sdkConfigSetting";

        public static final String readAccountSettingsSecure = "is_read_account_settings_secure";

        public static final String supportRefreshV1Background = "is_support_refresh_v1_background";

        public static final String supportMultiLoginPage = "is_support_multi_login_page";
    }

    /**
     * Result codes come in success, failed and cancel sets for verify, teenage verify and
     * complete; complete also has an exist code.
     */
    public static final class AcVerifyConstants {

        public static final String sceneIdKey = "account.client.login.register.sceneid";

        public static final String sceneParamKey = "KEY_SCENE_PARAM";

        public static final String packageParamKey = "KEY_PACKAGE_PARAM";

        public static final String extraCallbackSense = "KEY_EXTRA_CALLBACK_SENSE";

        public static final String verifyResultCodeSuccess = "VERIFY_RESULT_CODE_SUCCESS";

        public static final String verifyResultCodeFailed = "VERIFY_RESULT_CODE_FAILED";

        public static final String verifyResultCodeCancel = "VERIFY_RESULT_CODE_CANCEL";

        public static final String teenageVerifyResultCodeSuccess = "TEENAGE_VERIFY_RESULT_CODE_SUCCESS";

        public static final String teenageVerifyResultCodeFailed = "TEENAGE_VERIFY_RESULT_CODE_FAILED";

        public static final String teenageVerifyResultCodeCancel = "TEENAGE_VERIFY_RESULT_CODE_CANCEL";

        public static final String completeResultCodeSuccess = "COMPLETE_RESULT_CODE_SUCCESS";

        public static final String completeResultCodeFailed = "COMPLETE_RESULT_CODE_FAILED";

        public static final String completeResultCodeCancel = "COMPLETE_RESULT_CODE_CANCEL";

        public static final String completeResultCodeExist = "COMPLETE_RESULT_CODE_EXIST";

        public static final String verifyParamKey = "key_verify_param";
        /**
         * Decoded once when this nested class is initialized, like the final fields of
         * AcPackageNameConstants.
         */
        public static final String xorEncodedKeyOne = AcXORUtils.decode("kge&xdi|ngze&}{mzkmf|mz&{inm&kgf|iafmz");
        public static final String xorEncodedKeyTwo = AcXORUtils.decode("kge&xdi|ngze&}{mzkmf|mz&ik|a~a|q&|mmfiomi}|`");
        public static final String messengerKey = "key_messenger";
        public static final String requestIntentExtraVerifyResult = "KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT";
    }
}
