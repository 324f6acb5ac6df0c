// Stand-in for the COUI UI library (renamed com.garberex, not served by any registry): CardViewDelegate.
package com.garberex.appcompat.cardview;

import android.graphics.drawable.Drawable;
import android.view.View;

/** What a card view implementation needs from the card it draws. */
public interface CardViewDelegate {
    void setCardBackground(Drawable drawable);

    Drawable getCardBackground();

    boolean getUseCompatPadding();

    boolean getPreventCornerOverlap();

    void setShadowPadding(int left, int top, int right, int bottom);

    void setMinWidthHeightInternal(int width, int height);

    View getCardView();
}
