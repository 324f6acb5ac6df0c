/*
 * Turns a millisecond duration into a minutes:seconds string.
 */
package com.jalrovik.tzhliving.util;

public class DateUtils {

    // 将毫秒时长格式化为 分:秒，最小为 0:01
    public static String formatDuration(long duration) {
        StringBuilder ret = new StringBuilder();
        // 65000 ms gives ts 65, min 1, sec 5, so "1:05". 9500 ms gives "0:09". Anything under
        // 1000, negatives included, gives "0:01".
        if (duration >= 1000) {
            int ts = (int)(duration / 1000);
            int min = ts / 60;
            if (min >= 1) {
                int sec = ts % 60;
                 ret.append(min).append(sec >= 10 ? ":" : ":0").append(sec);
            } else if (ts >= 10) {
                ret.append("0:").append(ts);
            } else {
                ret.append("0:0").append(ts);
            }
        } else {
            ret.append("0:01");
        }
        return ret.toString();
    }
}
