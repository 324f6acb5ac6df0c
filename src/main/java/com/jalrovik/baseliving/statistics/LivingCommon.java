/*
 * Holds the string constants used for liveness-detection statistics: event ids, page ids,
 * parameter keys, parameter values and error codes, each group in its own nested interface. It has
 * no behavior of its own.
 */
package com.jalrovik.baseliving.statistics;

public class LivingCommon {
    /**
     * Fields of an interface are implicitly public static final, so each nested interface works as
     * a constant namespace, for example LivingCommon.EventId.OCR_INIT_EVENT.
     */
    public interface EventId {
        /** ocr初始化 */
        String OCR_INIT_EVENT = "10100";
        /** ocr调用 */
        String OCR_CALL_EVENT = "10200";
        /** 人脸识别初始化 */
        String FACE_INIT_EVENT = "10300";
        /** 人脸识别调用 */
        String FACE_CALL_EVENT = "10400";
    }

    public interface PageId {
        /** 证件识别页面 */
        String ID_CARD_SCAN = "idCardScan";
        /** 人脸识别页面 */
        String FACE_DETECT = "faceDetect";
    }

    public interface Key {
        /** 用户ID */
        String SSO_ID = "ssoid";

        /** 类型 */
        String TYPE = "type";

        /** 活体检测服务供应商 */
        String SERVICE_PROVIDER = "serviceProvider";

        /** 结果 */
        String RESULT = "result";

        /** 错误码 */
        String ERROR_CODE = "errorCode";

        /** 错误描述 */
        String ERROR_DESC = "errorDesc";
    }

    /**
     * This group holds values rather than keys: photo sources, outcomes and provider names all
     * share it.
     */
    public interface Common {
        /** 相册 */
        String ALBUM = "album";

        /** 相机 */
        String CAMERA = "camera";

        /** 成功 */
        String SUCCESS = "success";

        /** 失败 */
        String FAIL = "fail";

        /** 取消 */
        String CANCEL = "cancel";

        /** 腾讯 */
        String TENCENT = "tencent";

        String FACE_XX = "facexx";

        /** 阿里 */
        String ALI = "ali";

        String TZH = "tzh";
    }

    public interface ErrorCode {
        String ERROR_CODE_101 = "101";

        String ERROR_CODE_102 = "102";

        String ERROR_CODE_103 = "103";

        String ERROR_CODE_104 = "104";
    }
}
