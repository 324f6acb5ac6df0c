/*
 * Base of one host's page router: subclasses name the host and fill routeMapper in initMap, which
 * runs lazily before the first open or verify. openUri checks host and path, then builds an
 * explicit Intent for the mapped activity. It starts that activity for a result only from an
 * Activity with a positive request code. verifyUri runs the same host and path checks without
 * starting anything.
 */
package com.luojilab.component.componentlib.router.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Page router of one host: "scheme://host/path" opens the activity that [routeMapper] maps the
 * path to. The query parameters of the uri become string extras; the bundle is added on top.
 */
public abstract class BaseCompRouter implements IComponentRouter {

    protected Map<String, Class> routeMapper = new HashMap<>();

    protected Map<Class, Map<String, Integer>> paramsMapper = new HashMap<>();

    protected boolean hasInitMap = false;

    protected abstract String getHost();

    protected void initMap() {
        hasInitMap = true;
    }

    private void ensureMap() {
        if (!hasInitMap) {
            initMap();
            // The flag is set here as well, so initMap cannot run again even when a subclass's
            // initMap does not call super.
            hasInitMap = true;
        }
    }

    @Override
    public boolean openUri(Context context, String url, Bundle bundle) {
        if (TextUtils.isEmpty(url) || context == null) {
            return true;
        }
        return openUri(context, Uri.parse(url), bundle, 0);
    }

    @Override
    public boolean openUri(Context context, Uri uri, Bundle bundle) {
        return openUri(context, uri, bundle, 0);
    }

    @Override
    public boolean openUri(Context context, String url, Bundle bundle, Integer requestCode) {
        if (TextUtils.isEmpty(url) || context == null) {
            return true;
        }
        return openUri(context, Uri.parse(url), bundle, requestCode);
    }

    @Override
    public boolean openUri(Context context, Uri uri, Bundle bundle, Integer requestCode) {
        ensureMap();
        if (uri == null || context == null) {
            return true;
        }
        String host = uri.getHost();
        // A uri for another host is declined with false, so a caller can offer it to a different
        // router.
        if (!getHost().equals(host)) {
            return false;
        }
        Class target = routeMapper.get(uri.getPath());
        if (target == null) {
            return false;
        }
        Intent intent = new Intent(context, target);
        // Each query parameter becomes a String extra. For a repeated name, getQueryParameter
        // gives the first value, so ?a=1&a=2 puts a="1".
        for (String name : uri.getQueryParameterNames()) {
            intent.putExtra(name, uri.getQueryParameter(name));
        }
        // Bundle extras go in last, so a key present in both takes the bundle's value: ?id=1 with
        // bundle id=2 leaves id=2.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        int code = requestCode == null ? 0 : requestCode;
        // Only an Activity can start for a result, and only with a code above 0; null, 0 or a
        // negative code starts the page normally.
        if (context instanceof Activity) {
            if (code > 0) {
                ((Activity) context).startActivityForResult(intent, code);
            } else {
                context.startActivity(intent);
            }
        } else {
            // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, and any request
            // code is dropped here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return true;
    }

    @Override
    public VerifyResult verifyUri(Uri uri, Bundle bundle, boolean checkParams) {
        ensureMap();
        if (uri == null) {
            return new VerifyResult(false, new IllegalArgumentException("uri is null"));
        }
        if (!getHost().equals(uri.getHost())) {
            return new VerifyResult(false, new IllegalArgumentException("host mismatch: " + uri.getHost()));
        }
        if (!routeMapper.containsKey(uri.getPath())) {
            return new VerifyResult(false, new IllegalArgumentException("no route for path: " + uri.getPath()));
        }
        return new VerifyResult(true);
    }
}
