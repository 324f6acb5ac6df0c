// Stand-in for the COUI UI library (renamed com.garberex, not served by any registry): COUISearchViewAnimate.
package com.garberex.appcompat.searchview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The animated search bar as a plain horizontal container: enough for the chat bindings, which hold
 * it as a view. Its search state and query members (used by AtFriendFragment) are not stood in yet.
 */
public class COUISearchViewAnimate extends LinearLayout {

    public COUISearchViewAnimate(Context context) {
        this(context, null);
    }

    public COUISearchViewAnimate(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUISearchViewAnimate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }
}
