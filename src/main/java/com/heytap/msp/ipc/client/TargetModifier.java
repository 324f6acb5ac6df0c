package com.heytap.msp.ipc.client;

import android.content.Context;

/**
 * Lets the host change or veto (null) a target before the IPC client binds to it.
 */
public interface TargetModifier {
    TargetInfo modify(Context context, TargetInfo targetInfo);
}
