package com.platform.usercenter.network.header;

import android.content.Context;

/** Business facts a caller adds to the account requests' headers. */
public interface IBizHeaderManager {

    /** "key/version/package" of the calling app. */
    String extApp();

    /** Package of the calling app. */
    String fromPkg(Context context);

    /** Version code of the calling app. */
    int fromPkgVersion(Context context, String packageName);

    /** Version of the instant-app platform, "" when none. */
    String instantVerson();

    /** Device id, already URL-encoded. */
    String userDeviceID();

    /** Push registration id, "" when none. */
    String pushId();
}
