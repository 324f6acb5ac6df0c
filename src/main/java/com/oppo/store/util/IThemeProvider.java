/*
 * Declares a single query reporting, as a boolean, whether theming is enabled.
 */
package com.oppo.store.util;

public interface IThemeProvider {
    boolean isThemeEnabled();
}
