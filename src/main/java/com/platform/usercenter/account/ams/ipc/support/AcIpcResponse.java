package com.platform.usercenter.account.ams.ipc.support;

/**
 * The raw answer of an account IPC request: a code, a message and the data as JSON text (null on
 * failure). AcIpcResultUtil turns it into an AcApiResponse.
 */
public class AcIpcResponse {

    private final int code;
    private final String msg;
    private final String data;

    public AcIpcResponse(int code, String msg, String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
