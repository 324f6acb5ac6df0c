package com.heytap.store.homemodule.data.coupon;

import androidx.annotation.Keep;

import com.heytap.store.homemodule.data.protobuf.CouponsResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Outcome of claiming one coupon of the coupon floor: success, or the failure's status (1 none
 * left, 5 already received, 7 no such coupon, ...) with the message and the optional dialog
 * (button texts and link) that the server asks for.
 */
@Keep
public class HomeGetCouponResult {
    /** A missing meta counts as this code, which is never a success. */
    private static final int CODE_DEFAULT_ERROR = 1000005;
    /** receiveType of a plain claim; any other value is an exchange. */
    public static final int RECEIVE_TYPE_GET = 1;

    private static final Map<String, Integer> ERROR_STATUS = new HashMap<>();

    static {
        ERROR_STATUS.put("coupons_not_count", 1);
        ERROR_STATUS.put("coupons_draw_not_heytap", 2);
        ERROR_STATUS.put("coupons_SecKill_user_not_grade", 3);
        ERROR_STATUS.put("coupons_draw_not_credits", 4);
        ERROR_STATUS.put("coupons_is_draw", 5);
        ERROR_STATUS.put("coupons_draw_fail", 6);
        ERROR_STATUS.put("coupons_not_exist", 7);
    }

    private long couponId;
    private String activityId = "";
    private boolean success;
    private int status;
    private int receiveType = RECEIVE_TYPE_GET;
    private boolean showDialog;
    private String message = "";
    private String positiveText = "";
    private String negativeText = "";
    private String link = "";
    private int position = -1;

    /**
     * Reads the claim answer for coupon [couponId] of purpose code [activityId]. Only meta code
     * 200 is a success. A shown dialog offers the server's button text and link as its positive
     * button, with "取消" beside it, or only "知道了" when there is nothing to open.
     */
    public static HomeGetCouponResult fromCouponsResult(CouponsResult response, long couponId, String activityId) {
        HomeGetCouponResult result = new HomeGetCouponResult();
        result.couponId = couponId;
        result.activityId = activityId == null ? "" : activityId;
        Integer code = response.meta == null ? null : response.meta.code;
        result.success = (code == null ? CODE_DEFAULT_ERROR : code) == 200;
        if (result.success) {
            return result;
        }
        String errorType = response.meta == null ? null : response.meta.errorType;
        Integer status = errorType == null ? null : ERROR_STATUS.get(errorType);
        result.status = status == null ? 0 : status;
        result.message = response.meta == null || response.meta.errorMessage == null ? "" : response.meta.errorMessage;
        boolean shown = response.couponResult != null && Boolean.TRUE.equals(response.couponResult.isShow);
        String link = response.couponResult == null || response.couponResult.link == null ? "" : response.couponResult.link;
        result.showDialog = shown;
        result.link = link;
        boolean actionable = shown && !link.trim().isEmpty();
        if (actionable) {
            result.positiveText = response.couponResult.text == null ? "" : response.couponResult.text;
            result.negativeText = "取消";
        } else if (shown) {
            result.negativeText = "知道了";
        }
        return result;
    }

    public long getCouponId() { return couponId; }
    public String getActivityId() { return activityId; }
    public boolean isSuccess() { return success; }
    public int getStatus() { return status; }
    public int getReceiveType() { return receiveType; }
    public void setReceiveType(int receiveType) { this.receiveType = receiveType; }
    public boolean isShowDialog() { return showDialog; }
    public String getMessage() { return message; }
    public String getPositiveText() { return positiveText; }
    public String getNegativeText() { return negativeText; }
    public String getLink() { return link; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
}
