// Stand-in for the COUI UI library (renamed com.garberex, not served by any registry): SingleButtonWrap.
package com.garberex.appcompat.button;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * Sizes a lone bottom button: TYPE_LARGE (0) stretches it across its parent, TYPE_SMALL (1) leaves
 * its own width.
 */
public class SingleButtonWrap {

    public static final int TYPE_LARGE = 0;
    public static final int TYPE_SMALL = 1;

    private final Button button;
    private final int type;

    public SingleButtonWrap(Button button, int type) {
        this.button = button;
        this.type = type;
        apply();
    }

    private void apply() {
        if (button == null || type != TYPE_LARGE) {
            return;
        }
        ViewGroup.LayoutParams lp = button.getLayoutParams();
        if (lp != null) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            button.setLayoutParams(lp);
        } else {
            button.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                    v.removeOnLayoutChangeListener(this);
                    apply();
                }
            });
        }
    }

    public Button getButton() {
        return button;
    }

    public int getType() {
        return type;
    }
}
