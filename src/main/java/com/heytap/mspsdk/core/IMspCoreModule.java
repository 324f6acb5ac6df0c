/*
 * Declares a single bridge method that yields an IBinder, marked as a provider-type IPC module
 * whose authority string is built from the ${applicationId} placeholder.
 */
package com.heytap.mspsdk.core;

import android.os.IBinder;

import com.heytap.msp.ipc.annotation.IPCBridgeMethod;
import com.heytap.msp.ipc.annotation.IPCModule;
import com.heytap.msp.ipc.annotation.IPCType;

@IPCModule(
        ipcType = IPCType.PROVIDER,
        authsOrActions = "${applicationId}.MspCoreProvider",
        targetModuleClass = "com.heytap.msp.v2.ipcchannel.provider.MspCoreModule",
        targetComponentClass = "com.heytap.msp.v2.ipcchannel.provider.MspCoreProvider"
)
public interface IMspCoreModule {
    @IPCBridgeMethod(methodId = 0)
    IBinder getCoreBinder();
}
