package com.jalrovik.webview.whitelist;

import androidx.annotation.Keep;

/**
 * One js method of a whitelisted domain (an entry of the "methods" array of a domain config).
 */
@Keep
public class JSMethodEntity {
    /**
     * 方法id, compared with the id of the method a page calls
     */
    private int id;

    /**
     * 方法名
     */
    private String method;

    /**
     * 方法描述
     */
    private String description;

    public int getId() {
        return id;
    }

    public String getMethod() {
        return method;
    }

    public String getDescription() {
        return description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
