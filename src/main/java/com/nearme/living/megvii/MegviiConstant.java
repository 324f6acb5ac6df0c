package com.nearme.living.megvii;

/**
 * @description: 人脸识别广播字段定义
 */
public class MegviiConstant {

    public interface Req {
        /**
         * Same extra name that LivingDetect sends and LoadingActivity reads.
         */
        String DETECTION_TYPENUM = "detectionTypeNum";
    }

    /**
     * These names must equal the literal extra names LivingDetect reads when building its result
     * JSON.
     */
    public interface Res {

        String KEY_IS_CANCEL = "isCancel";
        String KEY_IS_LIVE = "isLive";
        //最佳帧 base64
        String KEY_FRONT_PHOTO = "frontPhoto";
        //环境帧 base64
        String KEY_ENV_PHOTO = "envPhoto";
        //动作帧1 base64
        String KEY_LIVE_PHOTO_1 = "livePhoto1";
        //动作帧2 base64
        String KEY_LIVE_PHOTO_2 = "livePhoto2";
        //动作帧3 base64
        String KEY_LIVE_PHOTO_3 = "livePhoto3";
        //动作帧4 base64
        String KEY_LIVE_PHOTO_4 = "livePhoto4";
        //动作帧5 base64
        String KEY_LIVE_PHOTO_5 = "livePhoto5";
        String KEY_DELTA = "delta";

    }
}
