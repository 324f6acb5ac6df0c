/*
 * Request body for uploading a list of statistic beans, stamped with the current time and an MD5
 * hex signature built from this object by UCSignHelper.signWithAnnotation.
 */
package com.platform.usercenter.statistic.bean;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;

import java.util.List;

@Keep
public class StatUploadParam {

    public List<UploadStatisticBean> data;
    public long timestamp;
    @NoSign
    public String sign;

    public StatUploadParam(List<UploadStatisticBean> data) {
        this.data = data;
        this.timestamp = System.currentTimeMillis();
        // The sign is computed last, so data and timestamp are already set when the object is
        // read.
        this.sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
    }

}
