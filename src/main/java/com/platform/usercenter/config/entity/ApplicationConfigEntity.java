package com.platform.usercenter.config.entity;

import com.platform.usercenter.basic.annotation.Keep;

/** Answer of the system-config request; its data is kept as parsed (maps and lists). */
@Keep
public class ApplicationConfigEntity {

    private Object data;

    public Object getData() {
        return data;
    }
}
