// Stand-in for the COUI UI library (renamed com.garberex, not served by any registry): COUITextViewCompatUtil (com.garberex.appcompat.textviewcompatutil).
package com.garberex.appcompat.textviewcompatutil;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Gives a text view the library's emphasised style: the medium sans-serif face.
 */
public class COUITextViewCompatUtil {

    private COUITextViewCompatUtil() {
    }

    public static void applyCompatStyle(TextView textView) {
        if (textView != null) {
            textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        }
    }
}
