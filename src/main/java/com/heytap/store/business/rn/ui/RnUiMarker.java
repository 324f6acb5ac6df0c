/*
 * Declares RnUiMarker, a final class with an empty body and no behavior.
 */
package com.heytap.store.business.rn.ui;

public final class RnUiMarker {
}
