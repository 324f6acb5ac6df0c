// Stand-in for the vivo push SDK (com.vivo.push, vendor jar; not served; plain: this device has no vivo push service): IPushActionListener.
package com.vivo.push;

public interface IPushActionListener {
    /** state 0 means success; any other value is an error code. */
    void onStateChanged(int state);
}
