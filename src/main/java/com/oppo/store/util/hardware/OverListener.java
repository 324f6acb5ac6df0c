/*
 * Base callback whose empty onOver subclasses override with custom code.
 */
package com.oppo.store.util.hardware;

public class OverListener {
    public void onOver() {}
}
