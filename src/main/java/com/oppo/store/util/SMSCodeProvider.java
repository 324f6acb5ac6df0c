package com.oppo.store.util;

import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a verification code out of a received SMS.
 */
public class SMSCodeProvider {

    /**
     * The first run of exactly codeLength digits in the message body, or "" when there is none.
     */
    public static String extractSmsCode(SmsMessage message, int codeLength) {
        if (message == null || codeLength <= 0) {
            return "";
        }
        String body = message.getMessageBody();
        if (body == null) {
            return "";
        }
        Matcher matcher = Pattern.compile("(?<!\\d)\\d{" + codeLength + "}(?!\\d)").matcher(body);
        return matcher.find() ? matcher.group() : "";
    }
}
