// Stand-in for the vivo push SDK (com.vivo.push, vendor jar; not served; plain: this device has no vivo push service): ups.TokenResult.
package com.vivo.push.ups;

public class TokenResult {
    private final int returnCode;
    private final String token;

    public TokenResult(int returnCode, String token) {
        this.returnCode = returnCode;
        this.token = token;
    }

    /** 0 on success. */
    public int getReturnCode() {
        return returnCode;
    }

    public String getToken() {
        return token;
    }
}
