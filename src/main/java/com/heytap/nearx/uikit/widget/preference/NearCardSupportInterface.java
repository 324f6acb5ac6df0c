package com.heytap.nearx.uikit.widget.preference;

/**
 * A preference that can be drawn as part of a card (a rounded group of rows).
 */
public interface NearCardSupportInterface {
    void setCardSupport(boolean supportCard);

    boolean isCardSupport();
}
