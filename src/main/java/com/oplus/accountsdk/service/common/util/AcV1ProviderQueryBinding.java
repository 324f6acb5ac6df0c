package com.oplus.accountsdk.service.common.util;

import android.content.ContentProviderClient;
import android.net.Uri;

/**
 * Where to query the old (v1) account provider: its uri and, when it could be acquired, a client
 * on it. A null client means the query goes through the ContentResolver.
 */
public final class AcV1ProviderQueryBinding {

    private final ContentProviderClient client;
    private final Uri uri;

    public AcV1ProviderQueryBinding(ContentProviderClient client, Uri uri) {
        this.client = client;
        this.uri = uri;
    }

    public ContentProviderClient getClient() {
        return client;
    }

    public Uri getUri() {
        return uri;
    }
}
