/*
 * Holds shared constants: input patterns, and a map from hour keys to work-day time labels that is
 * filled from a string array resource when the class loads.
 */
package com.oppo.store.service.utils;

import com.oppo.store.ContextGetter;
import com.oppo.store.service.R;

import java.util.Map;
import java.util.regex.Pattern;

public class Constants {

    public static final String Key = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDpgSW5VkZ6/xvh+wMXezrOokNdiupuvuMj4RVJy44byWDupl4H37z907A26RVdFzMeyLUQB4rsDIaXdxCODlljWW+/K96uF5MsDtOFUBw7VlOclIjcYTv/YDQEul8JoXoOuy1Yf3b5sbTpTuVTcl97tAuLJ8PoGe2K7N3B1eUQqQIDAQAB";
    public static final String TAG = "UserCenter";
    public static Boolean isFinished = false;
    public static final String KEY_EXTAR_RESERVE_SUBMIT_NO = "key_extra_reserve_submit_no";

    public static final Pattern REALNAME_PATTERN = Pattern.compile("^[a-zA-Z\\u4e00-\\u9fa5\\ ]{0,20}$");

    /**
     * Also allows digits and the listed ASCII and full-width punctuation, up to 32 characters, and
     * likewise matches an empty string.
     */
    public static final Pattern COMMENT_PATTERN = Pattern.compile("^[0-9a-zA-Z\u4e00-\u9fa5\\~@#$%&*/:;\uff1b\u2018\u2019{}\u3010\u3011<>\u300a\u300b\u3001.\uff0c,\u3002\uff1f\uff01!\"\"\u201c\u201d ]{0,32}$");

    public static final Map<String, String> mWorkDayTimeMap = Maps.newHashMap();

    static {
        // Runs during class initialisation, so ContextGetter must already hold a context before
        // any member of this class is first used.
        final String[] timeStrs = ContextGetter.getContext().getResources().getStringArray(R.array.work_day_times);
        for (int i = 0; i < timeStrs.length; i++) {
            // Keys start at "9": a three-entry array gives the keys "9", "10" and "11".
            mWorkDayTimeMap.put(String.valueOf(i + 9), timeStrs[i]);
        }
    }
}
