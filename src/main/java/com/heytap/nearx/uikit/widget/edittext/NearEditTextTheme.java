/*
 * Styles a NearEditText by setting its cursor drawable and, when attributes ask for a plain hint,
 * its hint color. initAttributes stores the edit text and context that initView later uses, so
 * initAttributes must run first or initView works on a null field. The other delegate hooks do
 * nothing here.
 */
package com.heytap.nearx.uikit.widget.edittext;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.internal.widget.NearEditTextDelegate;
import com.heytap.nearx.uikit.utils.NearDrawableUtil;

import java.lang.reflect.Field;

import org.jetbrains.annotations.NotNull;

public class NearEditTextTheme implements NearEditTextDelegate {

    private Context context;
    private EditText editText;

    @Override
    public void initView() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            // No public cursor drawable setter before Android Q, so write the hidden field directly
            try {
                Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
                field.setAccessible(true);
                int drawableId = R.drawable.nx_cursor_default;
                // If the field lookup or write throws, the exception is swallowed and the platform
                // cursor stays.
                field.set(editText, drawableId);
            } catch (Exception e) {
            }
        } else {
            editText.setTextCursorDrawable(R.drawable.nx_cursor_default);
        }
    }

    @Override
    public void initAttributes(NearEditText editText, AttributeSet attrs, int defStyleAttr) {
        this.editText = editText;
        context = editText.getContext();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NearEditText, defStyleAttr, 0);
        boolean hintEnabled = a.getBoolean(R.styleable.NearEditText_nxHintEnabled, false);
        boolean enableTopHint = a.getBoolean(R.styleable.NearEditText_nxEnableTopHint,true);
        // Continues only when nxHintColor is set, nxHintEnabled is true (default false) and
        // nxEnableTopHint is false (default true). For example, setting only nxHintColor leaves
        // hintEnabled false, so the method returns with the hint color unchanged. The TypedArray
        // is recycled on both paths.
        if (!(a.hasValue(R.styleable.NearEditText_nxHintColor) && hintEnabled && !enableTopHint)) {
            a.recycle();
            return;
        }
        ColorStateList textColor = a.getColorStateList(R.styleable.NearEditText_nxHintColor);
        a.recycle();
        editText.setHintTextColor(textColor);
        if (editText.getUiAndHintUtil() != null) {
            // Copies the hint text held by the util into the view's own hint.
            editText.setHint(editText.getUiAndHintUtil().getHintText());
        }
        // Clears the top hint so only the plain hint shows.
        editText.setTopHint("");
    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public void updateLayout() {

    }

    @Override
    public int getDefaultHeight(@NotNull Context context) {
        // Resolves the nx_edit_text_color_focused color resource through the given context and
        // returns that int.
        return context.getResources().getColor(R.color.nx_edit_text_color_focused);
    }

    @Override
    public void setHintEnabled(boolean enabled) {

    }


    @Override
    public void setTintColor(int color) {

    }

    @Override
    public void refreshState() {
    }
}
