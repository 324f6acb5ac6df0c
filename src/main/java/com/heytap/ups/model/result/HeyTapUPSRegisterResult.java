/*
 * Carries the outcome of a registration request: status code, server message and registration id.
 * HeyTapUPSResultDataUtils fills these from the response JSON, and the id stays null when the
 * response has no data.
 */
package com.heytap.ups.model.result;

public class HeyTapUPSRegisterResult implements HttpResult {

    private String registrationId;
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

}
