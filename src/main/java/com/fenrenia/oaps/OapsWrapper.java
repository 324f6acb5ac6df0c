package com.fenrenia.oaps;

import com.fenrenia.oaps.wrapper.BaseWrapper;

import java.util.Map;

/**
 * The address of an OAPS request over its parameter map: scheme ("oaps"), host (the channel, such
 * as "gc", "mk" or "mk_op") and path ("/dt", "/search", ...). getParams gives the rest of the
 * request, the client parameters, without those three keys.
 */
public class OapsWrapper extends BaseWrapper {

    protected OapsWrapper(Map<String, Object> map) {
        super(map);
    }

    public static OapsWrapper wrap(Map<String, Object> map) {
        return new OapsWrapper(map);
    }

    /** Same as {@link #wrap(Map)}. */
    public static OapsWrapper wrapOaps(Map<String, Object> map) {
        return new OapsWrapper(map);
    }

    public OapsWrapper setScheme(String scheme) {
        return (OapsWrapper) set("scheme", scheme);
    }

    public String getHost() {
        return getString("host");
    }

    public OapsWrapper setHost(String host) {
        return (OapsWrapper) set("host", host);
    }

    @Override
    public OapsWrapper setPath(String path) {
        return (OapsWrapper) set("path", path);
    }

    /** A copy of the client parameters: every key but scheme, host and path. */
    public Map<String, Object> getParams() {
        return toMap();
    }
}
