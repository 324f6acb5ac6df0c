/*
 * A single-line, centered option chip whose background drawable and text color list are
 * resource-based selectors, so the selected and enabled states set by SkuItemLayout change its
 * look without extra code. It keeps the raw option value apart from its displayed text.
 */
package com.oppo.store.widget;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.heytap.store.base.core.util.DisplayUtil;
import com.oppo.store.business.base.R;

public class SkuItemView extends AppCompatTextView {

    private String attributeValue;

    public SkuItemView(Context context) {
        super(context);
        init(context);
    }

    public SkuItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SkuItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // setForceDarkAllowed exists only from API 29, so older systems skip it; turning it off
        // keeps system force-dark from recoloring the chip.
        if (Build.VERSION.SDK_INT >= 29) {
            setForceDarkAllowed(false);
        }
        setBackgroundResource(R.drawable.sku_item_selector);
        // The night selector is used only when NearDarkModeUtil.isDarkModeEnabled(context) returns true.
        if (NearDarkModeUtil.isDarkModeEnabled(context)) {
            setTextColor(getResources().getColorStateList(R.color.sku_item_text_selector_night));
        } else {
            setTextColor(getResources().getColorStateList(R.color.sku_item_text_selector));
        }
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        setSingleLine();
        setGravity(Gravity.CENTER);
        // A single line ending in an ellipsis cuts long values once the chip reaches its 300 dp
        // maximum width; short values are widened to at least 48 dp.
        setEllipsize(TextUtils.TruncateAt.END);
        setPadding(DisplayUtil.dip2px(context, 14), 0, DisplayUtil.dip2px(context, 14), 0);
        setMinWidth(DisplayUtil.dip2px(context, 48));
        setMaxWidth(DisplayUtil.dip2px(context, 300));
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(String attributeValue) {
        // The stored value is what getAttributeValue returns for matching and for building a
        // SkuAttribute, even if setText is called later.
        this.attributeValue = attributeValue;
        setText(attributeValue);
    }
}
