package com.platform.usercenter.config.param;

import com.platform.usercenter.basic.annotation.Keep;

/** Body shared by the configuration requests: the time it was made. */
@Keep
public class BaseParam {

    public long timestamp = System.currentTimeMillis();
}
