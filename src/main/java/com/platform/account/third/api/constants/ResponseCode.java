/*
 * Integer result codes for the failure, cancel and error outcomes; all three are negative.
 */
package com.platform.account.third.api.constants;

public class ResponseCode {
    private ResponseCode() {
    }

    public static final int CODE_FAILURE = -200;
    public static final int CODE_CANCEL = -2050000;
    public static final int CODE_ERROR = -2050001;
}
