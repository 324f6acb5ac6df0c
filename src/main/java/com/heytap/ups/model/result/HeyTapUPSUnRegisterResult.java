/*
 * Carries an unregistration outcome: status code, message and success flag. The parser sets
 * success when the response message reads success, ignoring case.
 */
package com.heytap.ups.model.result;

public class HeyTapUPSUnRegisterResult implements HttpResult {

    private boolean success;
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
