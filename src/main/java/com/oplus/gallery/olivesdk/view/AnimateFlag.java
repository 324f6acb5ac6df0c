/*
 * Bit flags selecting scale and alpha animations, with ALL combining both.
 */
package com.oplus.gallery.olivesdk.view;

public enum AnimateFlag {
    NONE(0x00),
    SCALE(0x01),
    ALPHA(0x02),
    ALL(SCALE.getValue() | ALPHA.getValue());

    private final int value;

    AnimateFlag(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    /**
     * True when every bit of this flag is set in other, so NONE matches any value and
     * SCALE.include(3) is true.
     */
    public final boolean include(int other) {
        return (value & other) == value;
    }
}
