/*
 * Holds a raw response body string together with its integer status code, each set and read
 * through plain accessors.
 */
package com.heytap.ups.model.result;

public class HeyTapUPSEnginRawResult {

    private String content;
    private int code;

    public String getContent() {
        return content;
    }

    public int getCode() {
        return code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
