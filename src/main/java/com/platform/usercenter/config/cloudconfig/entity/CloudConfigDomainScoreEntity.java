/*
 * One domain score record from config C1001; FieldIndex numbers 1 to 7 give each field a fixed
 * position, and every value, score included, is kept as a string.
 */
package com.platform.usercenter.config.cloudconfig.entity;

import com.heytap.nearx.cloudconfig.anotation.FieldIndex;
import com.platform.usercenter.basic.annotation.Keep;

/**
 * @Package com.platform.usercenter.config.cloudconfig.entity
 */
@Keep
public class CloudConfigDomainScoreEntity {
    @FieldIndex(index = 1)
    public String url;

    @FieldIndex(index = 2)
    public String score;

    @FieldIndex(index = 3)
    public String basicInfo;

    @FieldIndex(index = 4)
    public String location;

    @FieldIndex(index = 5)
    public String account;

    @FieldIndex(index = 6)
    public String data;

    @FieldIndex(index = 7)
    public String finance;
}
