// Stand-in for the COUI responsive UI library (renamed com.garberex, not served by any registry): UIConfig.
package com.garberex.responsiveui.config;

/** Window states that the responsive UI config publishes. */
public class UIConfig {

    /** Fold state of the screen the window is on. */
    public enum Status {
        FOLD,
        UNFOLD,
        UNKNOWN
    }
}
