/*
 * Static helpers that convert between integers, packed BCD, raw bytes and hex text, plus small
 * string, date, money, phone-number and clipboard utilities. The byte and hex conversions share
 * two tables: mask, filled once by the static initializer so hex characters can be read back as
 * nibble values, and asciiMask, which turns a nibble into an output byte. intToHex and hexToInt
 * are big-endian, while intToAsciiHex and the methods whose names contain Rev put the lowest byte
 * first. The shared SimpleDateFormat fields are meant to be passed into the time helpers by
 * callers.
 */
package com.nearme.common.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    private static final int FIRST_BLANK = 4;
    public static final String KEY_AES_SECRET_FRAGMENT = "AES_SECRET_FRAGMENT_PLACEHOLDER";
    private static final int SECOND_BLANK = 9;
    private static final String TAG = "StringUtils";
    /**
     * Reverse lookup indexed by character code. initMask sets only the hex-digit entries, so any
     * other character below 128 reads as 0, and a code of 128 or more (or a negative byte) throws
     * ArrayIndexOutOfBoundsException.
     */
    static byte[] mask = new byte[128];
    /**
     * Indexed by a nibble value 0 to 15 to get the output byte for that digit in intToAsciiHex and
     * intToRevAsciiHex.
     */
    static byte[] asciiMask = {48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 65, 66, 67, 68, 69, 70};
    /**
     * These formatters are single shared instances using the default locale and time zone.
     * SimpleDateFormat is not synchronized, so callers on different threads need their own
     * instance or locking.
     */
    public static final SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMddHHmmss");
    public static final SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat format3 = new SimpleDateFormat("yyMMddHHmmss");
    public static final SimpleDateFormat format4 = new SimpleDateFormat("HH:mm");
    public static final SimpleDateFormat format5 = new SimpleDateFormat("yyyy/MM/dd HH:mm");

    static {
        // Has to run before any hex decoding, which is why it happens when the class is
        // initialized.
        initMask();
    }

    public StringUtils() {
    }

    /**
     * Decodes len packed BCD bytes, high nibble first. n counts the digits still to place, so each
     * byte adds its high nibble times 10^(n-1) and its low nibble times 10^(n-2); for example 0x12
     * 0x34 gives 1*1000 + 2*100 + 3*10 + 4 = 1234. Nibbles above 9 are not rejected.
     */
    public static int bcdToInt(byte[] b, int offset, int len) {
        int result = 0;
        int n = len * 2;

        for (int i = 0; i < len; ++i) {
            int bb = pow(10, n - 1);
            // Lifts the signed byte into 0..255 so that dividing by 16 yields the high nibble.
            int b1 = b[offset + i] >= 0 ? b[offset + i] : b[offset + i] + 256;
            result += b1 / 16 * bb + b1 % 16 * bb / 10;
            n -= 2;
        }

        return result;
    }

    /**
     * Encodes the bitmap as lossless PNG, where the quality argument has no effect, and returns
     * the bytes. A null bitmap gives null.
     */
    public static byte[] bitmapToBytes(Bitmap bmp) {
        byte[] result = null;
        if (bmp != null) {
            ByteArrayOutputStream baos = null;

            try {
                baos = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
                result = baos.toByteArray();
            } finally {
                if (baos != null) {
                    try {
                        baos.flush();
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            return result;
        } else {
            return null;
        }
    }

    public static int[] byte2Bitmap(int b) {
        int[] result = new int[8];

        for (int i = 0; i < 8; ++i) {
            // Shift binds tighter than &, so each entry is (b >> (7 - i)) & 1, most significant
            // bit first; for example 0xA5 gives 1,0,1,0,0,1,0,1.
            result[i] = b >> 8 - i - 1 & 1;
        }

        return result;
    }

    /**
     * Returns the string cut before the first character with code 63. A match at index 0 or no
     * match leaves it unchanged, and null or empty input is returned as is.
     */
    public static String dealWithUrl(String beforeUrl) {
        if (TextUtils.isEmpty(beforeUrl)) {
            return beforeUrl;
        } else {
            int index = beforeUrl.indexOf(63);
            if (index > 0) {
                beforeUrl = beforeUrl.substring(0, index);
            }

            return beforeUrl;
        }
    }

    public static String fen2Yuan(long fen) {
        // BigDecimal.valueOf(fen, 2) moves the decimal point two places left, so 12345 gives
        // 123.45 and -5 gives -0.05. The default locale decides the decimal separator.
        return String.format(Locale.getDefault(), "%.2f", new Object[]{BigDecimal.valueOf(fen, 2)});
    }

    /**
     * Regroups phone digits as 3-4-4 with spaces, writes the text back and puts the cursor at the
     * end. It returns the new length, or the unchanged length when nothing is rewritten. A start
     * below the current length counts as typing: "1234" becomes "123 4" and "123 45678" becomes
     * "123 4567 8". Otherwise it counts as deleting: "123 " becomes "123" and "123 4567 " becomes
     * "123 4567".
     */
    public static int formatMobileEditText(CharSequence s, EditText sText, int start) {
        int lenght = s.length();
        StringBuilder phoneNumberString = new StringBuilder();
        if (start < s.length()) {
            switch (s.length()) {
                case FIRST_BLANK:
                    phoneNumberString = getNoString(FIRST_BLANK, phoneNumberString, s);
                    phoneNumberString.append(" ").append(s.charAt(3));
                    ++lenght;
                    sText.setText(phoneNumberString.toString());
                    sText.setSelection(lenght);
                    break;
                case SECOND_BLANK:
                    phoneNumberString = getNoString(SECOND_BLANK, phoneNumberString, s);
                    phoneNumberString.append(" ").append(s.charAt(8));
                    ++lenght;
                    sText.setText(phoneNumberString.toString());
                    sText.setSelection(lenght);
            }
        } else {
            switch (s.length()) {
                case FIRST_BLANK:
                    phoneNumberString = getNoString(FIRST_BLANK, phoneNumberString, s);
                    --lenght;
                    sText.setText(phoneNumberString.toString());
                    sText.setSelection(lenght);
                    break;
                case SECOND_BLANK:
                    phoneNumberString = getNoString(SECOND_BLANK, phoneNumberString, s);
                    --lenght;
                    sText.setText(phoneNumberString.toString());
                    sText.setSelection(lenght);
            }
        }

        return lenght;
    }

    private static byte[] getBytes(String str, Charset charset) {
        return str == null ? null : str.getBytes(charset);
    }

    public static byte[] getBytesUtf8(String str) {
        return getBytes(str, Charset.forName("UTF-8"));
    }

    /**
     * Appends the first lenght - 1 characters of sText to strBuilder and returns it. For lenght 2
     * or less it returns a new empty builder and leaves strBuilder untouched.
     */
    private static StringBuilder getNoString(int lenght, StringBuilder strBuilder, CharSequence sText) {
        int l = lenght - 2;
        if (l <= 0) {
            return new StringBuilder("");
        } else {
            for (int i = 0; i <= l; ++i) {
                strBuilder.append(sText.charAt(i));
            }

            return strBuilder;
        }
    }

    /**
     * Accepts only an id of exactly 84 characters. The result is its first 4 characters followed
     * by characters 20 to 35, 20 in all; anything else gives null.
     */
    public static String getSeId(String cardId) {
        if (!isBlank(cardId) && cardId.length() == 84) {
            String issuerIdentification = cardId.substring(0, 4);
            String cardNum = cardId.substring(20, 36);
            return issuerIdentification + cardNum;
        } else {
            return null;
        }
    }

    /**
     * timeLong is milliseconds since the epoch. A null formatter gives an empty string.
     */
    public static String getStringTime(long timeLong, SimpleDateFormat dateFormate) {
        if (dateFormate == null) {
            return "";
        } else {
            Date date = new Date(timeLong);
            return dateFormate.format(date);
        }
    }

    public static String getStringTime(Date date, SimpleDateFormat dateFormate) {
        return dateFormate != null && date != null ? dateFormate.format(date) : "";
    }

    /**
     * Returns the part of source starting startSpace characters after where target begins and
     * ending before the first occurrence of end anywhere in source. For example, target "id=", end
     * "&", source "id=42&x" and startSpace 3 give "42". A missing target makes the start
     * startSpace - 1, and a missing end gives null.
     */
    public static String getSubStr(String target, String end, String source, int startSpace) {
        if (!TextUtils.isEmpty(end) && !TextUtils.isEmpty(target) && !TextUtils.isEmpty(source)) {
            int startIndex = source.indexOf(target) + startSpace;
            int endIndex = source.indexOf(end);
            return startIndex >= endIndex ? null : source.substring(startIndex, endIndex);
        } else {
            return null;
        }
    }

    /**
     * Returns 0 for empty text, a null formatter or text that cannot be parsed, so a failure looks
     * the same as the epoch itself.
     */
    public static long getTimestamp(String time, SimpleDateFormat dateFormate) {
        long timestamp = 0L;
        if (!TextUtils.isEmpty(time) && dateFormate != null) {
            try {
                timestamp = dateFormate.parse(time).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return timestamp;
    }

    /**
     * Removes line feeds. If every remaining character is in the range 32 to 126 the text is
     * returned unchanged; otherwise the whole value is URL-encoded as UTF-8. Null becomes the text
     * "null".
     */
    public static String getValueEncoded(String attrValue) {
        if (attrValue == null) {
            return "null";
        } else {
            attrValue = attrValue.replace("\n", "");
            int len = attrValue.length();

            for (int i = 0; i < len; ++i) {
                char ch = attrValue.charAt(i);
                if (ch <= 31 || ch >= 127) {
                    try {
                        return URLEncoder.encode(attrValue, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            return attrValue;
        }
    }

    /**
     * Decodes pairs of hex digits, high nibble first, through mask; for example "1aF0" gives 0x1A
     * 0xF0. An odd trailing character is ignored, a non-hex character reads as 0, and null throws
     * NullPointerException.
     */
    public static byte[] hexStr2Byte(String hexStr) {
        byte[] b = new byte[hexStr.length() / 2];
        char[] c = hexStr.toCharArray();

        for (int i = 0; i < b.length; ++i) {
            b[i] = (byte) (toByte(c[i * 2]) << 4 | toByte(c[i * 2 + 1]));
        }

        return b;
    }

    public static int hexToInt(byte[] b, int offset, int len) {
        int result = 0;

        for (int i = offset; i < offset + len; ++i) {
            // & 255 stops a negative byte from sign-extending. Bytes pack big-endian, so 0x01 0x02
            // gives 258, and with more than four bytes only the last four remain.
            result = result << 8 | b[i] & 255;
        }

        return result;
    }

    public static int hexToInt(byte[] b) {
        return hexToInt(b, 0, b.length);
    }

    public static String hexToStr(byte[] b) {
        return hexToStr(b, 0, b.length);
    }

    /**
     * Lowercase hex, two zero-padded digits per byte.
     */
    public static String hexToStr(byte[] b, int offset, int len) {
        StringBuffer result = new StringBuffer();

        for (int i = 0; i < len; ++i) {
            int by = b[i + offset] & 255;
            if (by < 16) {
                result.append("0");
            }

            result.append(Integer.toHexString(by));
        }

        return result.toString();
    }

    /**
     * Maps the character codes of 0-9, a-f and A-F to their values 0 to 15.
     */
    private static void initMask() {
        int i;
        for (i = 0; i <= 9; ++i) {
            mask[i + 48] = (byte) i;
        }

        for (i = 0; i <= 5; ++i) {
            mask[i + 97] = (byte) (i + 10);
        }

        for (i = 0; i <= 5; ++i) {
            mask[i + 65] = (byte) (i + 10);
        }

    }

    /**
     * Writes len bytes of n lowest byte first, each as two asciiMask entries with the high nibble
     * first; for example n 0x1234 with len 2 gives the entries for 3, 4, 1, 2. >>= is arithmetic,
     * so a negative n keeps shifting in ones.
     */
    public static byte[] intToAsciiHex(int n, int len) {
        byte[] ret = new byte[len * 2];
        int x = n;

        for (int i = 0; i < len; ++i) {
            ret[i * 2] = asciiMask[(x & 240) >> 4];
            ret[i * 2 + 1] = asciiMask[x & 15];
            x >>= 8;
        }

        return ret;
    }

    /**
     * Writes src as packed BCD, two decimal digits per byte, aligned to the right in size bytes,
     * with unused leading bytes left 0. For 1234 with size 3: the remainder 34 gives 0x34, then 12
     * gives 0x12 and the loop stops, leaving 0x00 0x12 0x34. Digits that need more than size bytes
     * are dropped.
     */
    public static byte[] intToBCD(int src, int size) {
        byte[] bcd = new byte[size];
        int currentByte = 1;

        int varInter;
        for (varInter = src; currentByte <= size; ++currentByte) {
            int varInterRemain = varInter % 100;
            bcd[size - currentByte] = (byte) ((varInterRemain % 10) + (varInterRemain / 10) * 16);
            int res = varInter - varInterRemain;
            if (res == 0) {
                break;
            }

            varInter = res / 100;
        }

        return bcd;
    }

    /**
     * Big-endian: 258 with len 2 gives 0x01 0x02.
     */
    public static byte[] intToHex(int n, int len) {
        byte[] b = new byte[len];

        for (int i = 0; i < len; ++i) {
            b[i] = (byte) (n >> (len - i - 1) * 8 & 255);
        }

        return b;
    }

    /**
     * Works like intToAsciiHex, but once x reaches 0, or from the start for a non-positive n,
     * every remaining pair is two bytes of 48.
     */
    public static byte[] intToRevAsciiHex(int n, int len) {
        byte[] ret = new byte[len * 2];
        int x = n;

        for (int i = 0; i < len; ++i) {
            if (x > 0) {
                ret[i * 2] = asciiMask[(x & 240) >> 4];
                ret[i * 2 + 1] = asciiMask[x & 15];
                x >>= 8;
            } else {
                ret[i * 2] = 48;
                ret[i * 2 + 1] = 48;
            }
        }

        return ret;
    }

    /**
     * Little-endian form of intToHex: 258 with len 2 gives 0x02 0x01.
     */
    public static byte[] intToRevHex(int n, int len) {
        byte[] b = new byte[len];
        int tmp = n;

        for (int i = 0; i < len; ++i) {
            b[i] = (byte) (tmp & 255);
            tmp >>= 8;
        }

        return b;
    }

    /**
     * Stops after the highest non-zero byte, but the array still has len bytes, so the string
     * always has 2*len digits. For example 0x1234 with len 3 gives "341200".
     */
    public static String intToRevHexString(int n, int len) {
        byte[] bb = new byte[len];
        int tmp = n;

        for (int i = 0; i < len; ++i) {
            bb[i] = (byte) (tmp & 255);
            tmp >>= 8;
            if (tmp == 0) {
                break;
            }
        }

        return hexToStr(bb);
    }

    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        } else {
            // String.trim removes characters up to code 32, so a string made only of such
            // characters counts as blank.
            return str.trim().length() == 0;
        }
    }

    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        } else {
            // Exactly 11 digits: a 1, then a digit from 3 to 9, then nine more. No spaces,
            // separators or country prefix are allowed.
            String telRegex = "^1[3456789]\\d{9}$";
            return mobiles.matches(telRegex);
        }
    }

    public static String join(String[] str, String spilit) {
        if (str != null && str.length != 0) {
            StringBuilder sb = new StringBuilder();

            for (int idx = 0; idx < str.length; ++idx) {
                sb.append(str[idx]);
                sb.append(spilit);
            }

            // The separator is appended after every element and then one trailing character is
            // dropped; with "," the array {"a","b"} gives "a,b".
            return sb.toString().substring(0, sb.toString().length() - 1);
        } else {
            return "";
        }
    }

    /**
     * Pads a single hex digit to two, so 10 gives "0a". Values above 255 give more digits, and
     * negative values give eight.
     */
    public static final String lenToHexString(int len) {
        String data = Integer.toHexString(len);
        if (data.length() == 1) {
            data = "0" + data;
        }

        return data;
    }

    /**
     * Reads six hex digits as a signed 24-bit value. If bit 23 (8388608) is set, 2^24 (16777216)
     * is subtracted, so "7FFFFF" gives 8388607 and "FFFFFF" gives -1. Any other length, and null
     * or empty input, logs a warning and returns 0.
     */
    public static int parseHex6(String num) {
        Log.w("StringUtils", "parseHex6 num=" + num);
        if (!TextUtils.isEmpty(num) && num.length() == 6) {
            int result = hexToInt(hexStr2Byte(num));
            return (8388608 & result) > 0 ? result - 16777216 : result;
        } else {
            Log.w("StringUtils", "Wrong length: num=" + num + ", must be 6.");
            return 0;
        }
    }

    /**
     * Multiplies step by step, so any p of 1 or less returns n itself, and overflow wraps.
     */
    public static int pow(int n, int p) {
        int r = n;

        for (int i = 1; i < p; ++i) {
            r *= n;
        }

        return r;
    }

    public static int revAsciiHexToInt(byte[] b, int offset, int len) {
        int result = 0;
        int n = len / 2;

        for (int i = 0; i < n; ++i) {
            // + binds tighter than <<, so each term is ((hi << 4) + lo) << 8*i, lowest byte first;
            // for example the characters "3412" give 0x34 + 0x1200 = 0x1234.
            result += (mask[b[i * 2 + offset]] << 4) + mask[b[i * 2 + 1 + offset]] << i * 8;
        }

        return result;
    }

    /**
     * Replaces the primary clip with content as unlabeled plain text. If there is no clipboard
     * service, nothing happens.
     */
    public static void setClipboardText(String content, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService("clipboard");
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText((CharSequence) null, content);
            clipboard.setPrimaryClip(clip);
        }

    }

    /**
     * Creates a new formatter on every call, so unlike the shared fields it needs no locking. A
     * null or empty pattern falls back to yyyyMMdd.
     */
    public static String timeStamp2Date(long timeStamp, String pattern) {
        if (pattern == null || pattern.isEmpty()) {
            pattern = "yyyyMMdd";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(new Date(timeStamp));
    }

    private static byte toByte(char c) {
        byte b = mask[c];
        return b;
    }

    /**
     * Same digits as hexToStr but uppercase, and null input gives null instead of throwing.
     */
    public static String toHexString(byte[] b) {
        if (b == null) {
            return null;
        } else {
            int len = b.length;
            StringBuffer sb = new StringBuffer();

            for (int i = 0; i < len; ++i) {
                if ((b[i] & 255) < 16) {
                    sb.append("0" + Integer.toHexString(b[i] & 255));
                } else {
                    sb.append(Integer.toHexString(b[i] & 255));
                }
            }

            return sb.toString().toUpperCase();
        }
    }

    /**
     * Every parse failure, including null, blank or out-of-range text, gives 0.
     */
    public static int toInt(String str) {
        int i = 0;

        try {
            i = Integer.parseInt(str);
        } catch (Exception e) {
        }

        return i;
    }

    /**
     * Same rule as toInt: any failure gives 0.
     */
    public static long toLong(String str) {
        long i = 0L;

        try {
            i = Long.parseLong(str);
        } catch (Exception e) {
        }

        return i;
    }
}
