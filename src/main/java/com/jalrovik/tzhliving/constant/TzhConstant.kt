/*
 * Holds the string keys and integer codes shared by the liveness and ID-card flows, grouped into
 * request, result, broadcast-action and OCR sets. Each group is an interface whose companion
 * object carries const vals, so callers reach them as TzhConstant.Res.KEY_IS_LIVE and the like
 * without an instance. TzhFaceDetectUtil writes the Req key into the launch intent, listens for
 * the Action value, and reads the Res keys back from the result broadcast.
 */
package com.jalrovik.tzhliving.constant

class TzhConstant {
    /**
     * 请求参数
     */
    interface Req {
        /**
         * Key under which the detection type number travels in the intent that starts
         * LoadingActivity.
         */
        companion object {
            /* 检测类型 */
            const val DETECTION_TYPENUM = "detectionTypeNum"
        }
    }

    /**
     * 返回值
     */
    interface Res {
        /**
         * Extras read from the result broadcast. KEY_IS_CANCEL is checked first, and only when it
         * is false are the liveness flag, delta and photo keys copied into the result bean.
         */
        companion object {
            const val KEY_IS_CANCEL = "isCancel" //是否取消
            const val KEY_IS_LIVE = "isLive" //是否成功
            const val KEY_DELTA = "delta" //live值
            const val KEY_FRONT_PHOTO = "frontPhoto" //前照
            const val KEY_ENV_PHOTO = "envPhoto" //环境照
            const val KEY_LIVE_PHOTO_1 = "livePhoto1" //动作照1
            const val KEY_LIVE_PHOTO_2 = "livePhoto2" //动作照2
            const val KEY_LIVE_PHOTO_3 = "livePhoto3" //动作照3
            const val KEY_LIVE_PHOTO_4 = "livePhoto4" //动作照4
            const val KEY_LIVE_PHOTO_5 = "livePhoto5" //动作照5
            const val KEY_IS_ERROR = "isError" //失败
        }
    }

    /**
     * intent action
     */
    interface Action {
        /**
         * Used both as the IntentFilter action and as the check inside the receiver, so a result
         * broadcast with any other action string is ignored.
         */
        companion object {
            const val ACTION_RESULT_FACE_DETECT = "action_result_face_detect" //人脸识别action
        }
    }

    interface OCR {
        companion object {

            const val EXTERNAL_STORAGE_REQ_CAMERA_CODE = 10001

            /**********------------业务参数------------**********/
            const val KEY_PORTRAIT_IMAGE = "portraitImg" //肖像照
            const val KEY_BUSINESS = "business" //业务字段
            const val KEY_IDCARD_SIDE = "KEY_IDCARD_SIDE" //证件正反面
            const val KEY_IDCARD_IS_AUTO = "key_idcard_is_auto" //证件自动拍照
            const val KEY_IDCARD_IS_PORTAINT = "KEY_IDCARD_IS_PORTAINT" //是否竖屏拍照
            const val IDCARD_SIDE_FRONT = 0 //证件正面
            const val IDCARD_SIDE_BACK = 1 //证件反面
            const val KEY_IDCARD_SELECT_ALBUM = "key_idcard_select_album" //是否允许选择相册
            const val KEY_IDCARD_IS_SCAN_CANCEL = "key_idcard_is_scan_cancel" //是否取消传值
            const val KEY_UPLOAD_FILE_F_TOKEN = "F-Token" //ftoken
            const val KEY_UPLOAD_FILE_SUBJECT_ID = "Subject-Id" //上传文件请求参数
            const val KEY_IDCARD_IMG = "idcardImg" //证件照KEY
            const val KEY_IDCARD_DETECTED_RESULT_SIDE = "cardSide" //检测正反面结果key
            const val KEY_IDCARD_DETECTED_RESULT_HEAD_IMG = "headPhoto" //人像照片
            const val KEY_IDCARD_DETECTED_RESULT_IMG = "cardPhoto" //证件照

            const val KEY_SIDE = "side" //证件正反面key
            const val KEY_FRONT_CARD_IMG = "front_card_img" //证件正面照KEY
            const val KEY_BACK_CARD_IMG = "back_card_img" //证件反面照KEY
            const val KEY_IS_VERTICAL = "isvertical" //是否竖屏拍照
            /**********------------返回值参数------------**********/

            //Intent传值
            const val ACTIVITY_REQUEST_CODE_IDCARD_SCAN = 10001//startActivityForResult的请求码

            /**********------------广播参数------------**********/
            //自动识别成功
            const val ACTION_IDCARD_AUTO_DETECT_RESULT = "ACTION_IDCARD_AUTO_DETECT_RESULT"

            const val ACTION_IDCARD_DETECT_RESULT = "action_idcard_detect_result" //证件照检测结果action
        }
    }
}
