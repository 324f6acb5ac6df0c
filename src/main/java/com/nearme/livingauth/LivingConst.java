package com.nearme.livingauth;

public class LivingConst {

    /**
     * Only ACTIVITY_REQUEST_CODE_IDCARD_SCAN is matched in IDCardDetect.onActivityResult. Any
     * other request code finishes the activity.
     */
    public static final int ACTIVITY_REQUEST_CODE_IDCARD_SCAN = 10001;
    public static final int ACTIVITY_REQUEST_CODE_LIVENESS = 10002;
    /**
     * Shares 10001 with the scan request code. Permission results and activity results arrive
     * through separate callbacks.
     */
    public static final int EXTERNAL_STORAGE_REQ_CAMERA_CODE = 10001;

    //  身份证正反页
    public static final String KEY_IDCARD_SIDE = "KEY_IDCARD_SIDE";
    /**
     * KEY_SIDE and KEY_IS_VERTICAL are passed on to the scan screen and read back from its result.
     * KEY_IDCARD_SIDE and KEY_IDCARD_IS_PORTAINT are only used from Living to LivingActivity. The
     * two sets are not interchangeable.
     */
    public static final String KEY_SIDE = "side";  // 正反 0 正面 1反面 用于 onActivityResult
    public static final String KEY_IS_VERTICAL = "isvertical"; // 是否横竖屏显示
    public static final String KEY_IDCARD_IS_PORTAINT = "KEY_IDCARD_IS_PORTAINT";
    // true 自动识别双面 false 手动选择 默认 false
    public static final String KEY_IDCARD_IS_AUTO = "key_idcard_is_auto";
    // true 自动识别双面时，可以通过相册上传 false 只可以通过拍照上传
    public static final String KEY_IDCARD_SELECT_ALBUM = "key_idcard_select_album";

    /**
     * These values are also the JSON field names given to DetectCallback, so renaming one changes
     * the callback payload.
     */
    public static final String KEY_IDCARD_DETECTED_RESULT_SIDE = "cardSide"; // cardSide:数字表示卡片正反面  值0为身份证正面 1为身份证反面
    public static final String KEY_IDCARD_DETECTED_RESULT_IMG = "cardPhoto"; // 调用正面检测时 图片的 key "cardPhoto" 反面 图片的 key "cardPhoto"
    public static final String KEY_FRONT_PORTRAIT_CARD_IMG = "front_portrait_card_img";
    public static final String KEY_IDCARD_DETECTED_RESULT_HEAD_IMG = "headPhoto"; // 调用正面检测时 人像的 key  headPhoto

    // 自动识别双面
    public static final String KEY_FRONT_CARD_IMG = "front_card_img"; // 正面图片 key front_card_img  返回结果的 key
    /**
     * autoScanResult checks these same values as string literals; keep them in step.
     */
    public static final String KEY_BACK_CARD_IMG = "back_card_img"; // 反面图片 key back_card_img  返回结果的 key

    //  活体检测
    public static final String KEY_LIVING_TYPE_IDCARD_DETECT = "KEY_LIVING_TYPE_IDCARD_DETECT";
    public static final String KEY_LIVING_TYPE_FACE_DETECT = "KEY_LIVING_TYPE_FACE_DETECT";
    public static final int LIVING_TYPE_IDCARD_DETECT = 1;
    public static final int LIVING_TYPE_FACE_DETECT = 2;

    public static final String KEY_PORTRAIT_IMAGE = "portraitImg";
    public static final String KEY_IDCARD_IMG = "idcardImg";
    public static final String ACTION_RESULT_FACE_DETECT = "action_result_face_detect";
    public static final String ACTION_IDCARD_DETECT_RESULT = "action_idcard_detect_result";
    public static final String KEY_IDCARD_IS_SCAN_CANCEL = "key_idcard_is_scan_cancel";

    /**
     * Separate from ACTION_IDCARD_DETECT_RESULT, so single-side and two-sided receivers never take
     * each other's results.
     */
    public static final String ACTION_IDCARD_AUTO_DETECT_RESULT = "ACTION_IDCARD_AUTO_DETECT_RESULT";

    public final static int IDCARD_SIDE_FRONT = 0;
    public final static int IDCARD_SIDE_BACK = 1;
}
