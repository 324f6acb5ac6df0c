/*
 * Holds channel, referrer and URL strings in the wrapped map in percent-encoded form: each setter
 * runs Uri.encode before storing and each getter runs Uri.decode on the way out, so a value
 * round-trips; for example, setChannel("a b") stores "a%20b" and getChannel returns "a b". A
 * missing key yields an empty string.
 */
package com.fenrenia.oaps.wrapper.download;

import android.net.Uri;

import com.fenrenia.oaps.KeyNotFoundException;
import com.fenrenia.oaps.wrapper.BaseWrapper;

import java.util.Map;

public class RedirectReqWrapper extends BaseWrapper {

    public static final String CHANNEL_KEY = "ch";
    public static final String REFERRER_KEY = "rf";

    protected RedirectReqWrapper(Map<String, Object> map) {
        super(map);
    }

    public static RedirectReqWrapper wrap(Map<String, Object> map) {
        return new RedirectReqWrapper(map);
    }

    public String getChannel() {
        try {
            return Uri.decode((String) get(CHANNEL_KEY));
        } catch (KeyNotFoundException e) {
        }
        return "";
    }

    public String getReferrer() {
        try {
            return Uri.decode((String) get(REFERRER_KEY));
        } catch (KeyNotFoundException e) {
        }
        return "";
    }

    public String getUrl() {
        try {
            // The URL is kept under the literal key "u", which has no public constant, unlike the
            // channel and referrer keys.
            return Uri.decode((String) get("u"));
        } catch (KeyNotFoundException e) {
        }
        return "";
    }

    public RedirectReqWrapper setChannel(String channel) {
        return (RedirectReqWrapper) set(CHANNEL_KEY, Uri.encode(channel));
    }

    public RedirectReqWrapper setReferrer(String referrer) {
        return (RedirectReqWrapper) set(REFERRER_KEY, Uri.encode(referrer));
    }

    public RedirectReqWrapper setUrl(String url) {
        return (RedirectReqWrapper) set("u", Uri.encode(url));
    }
}
