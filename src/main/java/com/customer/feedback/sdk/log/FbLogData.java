/*
 * Holds one log record (timestamp, level, tag, message) and converts it both ways. toJson and the
 * String constructor use the short keys t, l, n and c, while toString renders a comma-separated
 * text line for export. Dates are formatted in the GMT+8 zone, and the four-argument constructor
 * replaces line breaks in the message so that each record stays on one line.
 */
package com.customer.feedback.sdk.log;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class FbLogData {

    private long timestamp;
    private int level;
    private String tag;
    private String message;

    public FbLogData(String json) {
        if (json != null) {
            try {
                JSONObject logObject = new JSONObject(json);
                // The casts expect t to parse as a Long and l as an Integer. On a JSONException
                // the stack trace is printed and any field not yet set keeps its default (0 or
                // null); a null json leaves all of them at their defaults.
                timestamp = (Long) logObject.get("t");
                level = (Integer) logObject.get("l");
                tag = (String) logObject.get("n");
                message = (String) logObject.get("c");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private String replaceLineBreaks(String message) {
        // \r\n is replaced first so that a Windows break becomes two spaces rather than four, e.g.
        // "a\r\nb" gives "a  b".
        message = message.replace("\r\n", "  ");
        message = message.replace("\n", "  ");
        message = message.replace("\r", "  ");
        return message;
    }

    /**
     * Formats only the calendar day in GMT+8, e.g. timestamp 0 gives 1970-01-01 because 0 ms is
     * 08:00 that day in that zone; FbLogFile builds its day file names from this.
     */
    public static String formatDate(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(new Date(timestamp));
    }

    private String formatDateTime(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(new Date(timestamp));
    }

    public String getDate() {
        return formatDate(timestamp);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String toJson() {
        JSONObject logObject = new JSONObject();
        try {
            logObject.put("t",timestamp);
            logObject.put("l",level);
            logObject.put("n",tag);
            logObject.put("c",message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return logObject.toString();
    }

    @Override
    public String toString() {
        // Writes the date-time, level tag, tag and message, each followed by a comma, e.g.
        // "1970-01-01 08:00:00,[W],net,timeout," for timestamp 0 at level WARN.
        return formatDateTime(timestamp)
                + "," +
                levelTag(level) + "," +
                tag + "," +
                message + ",";
    }

    public FbLogData(long timestamp, int level, String tag, String message) {
        this.timestamp = timestamp;
        this.level = level;
        this.tag = tag;
        this.message = replaceLineBreaks(message);
    }

    public FbLogData(long timestamp, int level, String message) {
        this(timestamp, level, "", message);
    }

    /**
     * Maps Android Log levels to a bracketed letter; INFO and any unknown value fall back to [I].
     */
    private String levelTag(int level) {
        String tag = "[I]";
        switch (level) {
            case Log.DEBUG:
                tag = "[D]";
                break;
            case Log.ERROR:
                tag = "[E]";
                break;
            case Log.VERBOSE:
                tag = "[V]";
                break;
            case Log.WARN:
                tag = "[W]";
                break;
            case Log.ASSERT:
                tag = "[A]";
                break;
            default:
                break;
        }
        return tag;
    }
}
