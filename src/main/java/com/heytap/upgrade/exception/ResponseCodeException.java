package com.heytap.upgrade.exception;

/**
 * The server answered with an HTTP status the upgrade flow does not accept.
 */
public class ResponseCodeException extends UpgradeException {

    private final int responseCode;

    public ResponseCodeException(int responseCode) {
        super("unexpected response code : " + responseCode);
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
