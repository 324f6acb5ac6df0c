/*
 * Carries the outcome of an interceptor check as a numeric code plus a message, where any code
 * other than zero means the call was intercepted.
 */
package com.heytap.msp.ipc.interceptor;

public class InterceptResult {
    final int code;
    final String message;
    public static final int CODE_SUCCESS = 0;
    /**
     * Shared instance made by the no-argument constructor, so it has code 0 and an empty message,
     * and isIntercepted returns false.
     */
    public static final InterceptResult DEFAULT = new InterceptResult();


    public InterceptResult() {
        this.code = 0;
        this.message = "";
    }

    public InterceptResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * Only zero means not intercepted; for example, 30506 or -1 both return true.
     */
    public boolean isIntercepted() {
        return this.code != 0;
    }

    public String toString() {
        return "InterceptResult{code=" + this.code + ", message='" + this.message + "'}";
    }

}
