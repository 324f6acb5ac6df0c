/*
 * Formats a millisecond duration as a minutes:seconds label, padding seconds to two digits and
 * showing anything under one second as 0:01.
 */
package com.megvii.idcardlib.util;

public class DateUtils {

    public static String videoDuration(long ms) {
        StringBuilder builder = new StringBuilder();

        // 判断视频的时间长度
        if (ms >= 1000) {
            // Truncates to whole seconds; for example 75500 ms gives 75 s and minute 1, leaving 15
            // s, so the label is "1:15".
            int second = (int) (ms / 1000);
            int minute = second / 60;
            if (minute >= 1) {
                second = second % 60;
                builder.append(minute);
                builder.append((second >= 10) ? (":" + second) : (":0" + second));
            } else {
                if (second >= 10) {
                    builder.append("0:").append(second);
                } else {
                    builder.append("0:0").append(second);
                }
            }
        } else {
            // 视频太短了
            builder.append("0:01");
        }
        return builder.toString();
    }



}
