/*
 * Theme delegate for NearEditText that keeps the edit text and its context from attribute parsing,
 * then uses them to set a themed cursor drawable and, in one hint setup, to move the hint color
 * and text onto the platform hint. initAttributes must run before applyCursorDrawable, because the
 * latter reads the editText field it stores. The lifecycle, enable, top-hint and alpha hooks do
 * nothing here.
 */
package com.heytap.nearx.uikit.internal.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.utils.NearDrawableUtil;
import com.heytap.nearx.uikit.widget.NearEditText;

import java.lang.reflect.Field;

import org.jetbrains.annotations.NotNull;

public class NearEditTextTheme5 implements NearEditTextDelegate {
    private EditText editText;
    private Context context;

    @Override
    public void applyCursorDrawable() {
        // On API 28 and below the drawable id is written into the TextView field. Any exception,
        // such as the field being absent, is swallowed and the cursor stays unchanged.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            // setTextCursorDrawable is not available before Q, so the hidden field is set via reflection
            try {
                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.setInt(editText, R.drawable.nx_cursor_default);
            } catch (Exception ignored) {
            }
        } else {
            editText.setTextCursorDrawable(R.drawable.nx_cursor_default);
        }
    }

    @Override
    public void initAttributes(NearEditText editText, AttributeSet attrs, int defStyleAttr) {
        this.editText = editText;
        this.context = editText.getContext();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NearEditText, defStyleAttr, 0);
        // Nothing changes unless a hint color is declared. Because nxHintEnabled defaults to false
        // and nxEnableTopHint to true, only hint enabled with top hint explicitly off enters the
        // branch.
        if (typedArray.hasValue(R.styleable.NearEditText_nxHintColor)) {
            boolean hintEnabled = typedArray.getBoolean(R.styleable.NearEditText_nxHintEnabled, false);
            boolean topHintEnabled = typedArray.getBoolean(R.styleable.NearEditText_nxEnableTopHint, true);
            if (hintEnabled && !topHintEnabled) {
                ColorStateList hintTextColor = typedArray.getColorStateList(R.styleable.NearEditText_nxHintColor);
                editText.setHintTextColor(hintTextColor);
                // The helper's hint is copied to the ordinary EditText hint and the top hint is
                // cleared, so the text shows in the declared color inside the field.
                CharSequence hintText = editText.getUiAndHintUtil().getHint();
                editText.setHint(hintText);
                editText.setTopHint("");
            }
        }
        typedArray.recycle();
    }

    @Override
    public void onAttach() {
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public void setTopHintEnabled(boolean enabled) {
    }

    @Override
    public void setHintAlpha(int alpha) {
    }

    @Override
    public int getFocusedTextColor(@NotNull Context context) {
        // Uses the passed context's resources, not the stored one, so it works even before
        // initAttributes.
        return context.getResources().getColor(R.color.nx_edit_text_color_focused);
    }
}
