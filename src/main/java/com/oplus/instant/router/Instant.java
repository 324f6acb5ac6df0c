package com.oplus.instant.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Opens an instant (quick) app page by its URL through the instant platform installed on the
 * device. The platform is any app that handles the "hap" scheme; the request carries the caller's
 * origin id, its package and where the request came from (the scene).
 */
public final class Instant {

    private static final String TAG = "Instant";
    private static final String PLATFORM_PROBE_URL = "hap://app/";

    /** Intent extras the request carries to the platform. */
    public static final String EXTRA_ORIGIN = "instant_origin";
    public static final String EXTRA_SIGN = "instant_sign";
    public static final String EXTRA_PACKAGE = "instant_package";
    public static final String EXTRA_FROM = "instant_from";

    private final String origin;
    private final String secret;
    private final String from;
    private final String packageName;
    private final String requestUrl;

    private Instant(Builder builder) {
        this.origin = builder.origin;
        this.secret = builder.secret;
        this.from = builder.from;
        this.packageName = builder.packageName;
        this.requestUrl = builder.requestUrl;
    }

    public static Builder createBuilder(String origin, String secret) {
        return new Builder(origin, secret);
    }

    public static FromBuilder createFromBuilder() {
        return new FromBuilder();
    }

    /**
     * True when some installed app handles the "hap" scheme.
     */
    public static boolean isInstantPlatformInstalled(Context context) {
        if (context == null) {
            return false;
        }
        Intent probe = new Intent(Intent.ACTION_VIEW, Uri.parse(PLATFORM_PROBE_URL));
        List<?> handlers = context.getPackageManager()
                .queryIntentActivities(probe, PackageManager.MATCH_DEFAULT_ONLY);
        return handlers != null && !handlers.isEmpty();
    }

    /**
     * Hands the request URL to the platform. Nothing happens for an empty URL or when no app
     * takes the intent; both are only logged.
     */
    public void request(Context context) {
        if (context == null || TextUtils.isEmpty(requestUrl)) {
            Log.w(TAG, "request: no context or empty url");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(requestUrl));
        intent.putExtra(EXTRA_ORIGIN, origin);
        intent.putExtra(EXTRA_SIGN, secret);
        intent.putExtra(EXTRA_PACKAGE, packageName);
        intent.putExtra(EXTRA_FROM, from);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "request: no instant platform for " + requestUrl);
        }
    }

    public static final class Builder {
        private final String origin;
        private final String secret;
        private String from;
        private String packageName;
        private String requestUrl;

        private Builder(String origin, String secret) {
            this.origin = origin;
            this.secret = secret;
        }

        /** The "from" description built by {@link FromBuilder#build()}. */
        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        public Builder setPackage(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setRequestUrl(String requestUrl) {
            this.requestUrl = requestUrl;
            return this;
        }

        public Instant build() {
            return new Instant(this);
        }
    }

    /**
     * Describes where a request comes from; build() gives it as a JSON string.
     */
    public static final class FromBuilder {
        private String scene;

        private FromBuilder() {
        }

        public FromBuilder setScene(String scene) {
            this.scene = scene;
            return this;
        }

        public String build() {
            JSONObject json = new JSONObject();
            try {
                if (scene != null) {
                    json.put("scene", scene);
                }
            } catch (JSONException e) {
                // put only fails for a null key or a non-finite number, neither of which is used
            }
            return json.toString();
        }
    }
}
