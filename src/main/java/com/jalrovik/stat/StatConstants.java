/*
 * Constant upload paths, the eventid map key, and the tech and normal type labels written into
 * each event by the database channel, plus a helper that delegates Base64 decoding to
 * Base64Helper.
 */
package com.jalrovik.stat;

import com.nearme.common.util.Base64Helper;

public class StatConstants {
    // Stat上传的通用路径
    public static final String COMMON_PATH = "/common/v1";
    // Stat上传的流式数据的路径
    public static final String STREAM_PATH = "/common/v1/stream";
    // Stat上传的明细数据的路径
    public static final String MULTI_UPLOAD_PATH = "/common/v1/multi/v2";
    // Stat上传的数据的路径
    public static final String MULTI_UPLOAD_PATH_ALT = "/common/v1/multi/v2";

    // 采样点ID
    public static final String EVENT_ID_KEY = "eventid";

    //tech
    public static final String TYPE_TECH = "tech";
    //normal
    public static final String TYPE_NORMAL = "normal";

    /**
     * Base64 decode
     */
    public static String decodeBase64(String content) {
        return Base64Helper.base64Decode(content);
    }
}
