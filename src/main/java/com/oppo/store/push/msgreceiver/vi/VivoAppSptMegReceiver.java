/*
 * Declares no members, so every push callback is handled by HeyTapUPSVPushMessageReceiver
 * unchanged.
 */
package com.oppo.store.push.msgreceiver.vi;

import com.heytap.ups.platforms.upsvv.HeyTapUPSVPushMessageReceiver;

public class VivoAppSptMegReceiver extends HeyTapUPSVPushMessageReceiver {
}
