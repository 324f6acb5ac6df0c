/*
 * Builds one row of a product option picker: a small attribute-name label above a flow of
 * SkuItemView chips, one per value passed to populate. A click does not change any chip here; it
 * becomes a SkuAttribute made of the label text and the chip's value, handed to the listener with
 * the row position and the state the chip would toggle to. The listener drives state back through
 * clearSelection, enableByValue and selectByAttribute. clearSelection disables every chip, and
 * disabled chips deliver no clicks until one of the other two re-enables them.
 */
package com.oppo.store.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.heytap.store.base.core.util.DisplayUtil;
import com.oplus.nearx.track.autoevent.Instrumented;
import com.oplus.nearx.track.autoevent.autotrack.aop.AutoTrackHelper;
import com.oppo.store.bean.SkuAttribute;
import com.oppo.store.business.base.R;
import com.oppo.store.util.ViewUtils;

import java.util.List;

public class SkuItemLayout extends LinearLayout {

    /**
     * Must be set through setListener before any chip is clicked, because dispatchSelect calls it
     * without a null check.
     */
    private OnSkuItemSelectListener listener;
    private TextView attributeNameView;
    private FlowLayout flowLayout;

    interface OnSkuItemSelectListener {
        void onSkuItemSelect(int selectPosition, boolean selected, SkuAttribute attribute);
    }

    public SkuItemLayout(Context context) {
        super(context);
        initView(context);
    }

    public SkuItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SkuItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Vertical orientation stacks the label above the chip flow, in the order the two are
        // added below.
        setOrientation(VERTICAL);

        attributeNameView = new TextView(context);
        attributeNameView.setId(ViewUtils.a());
        attributeNameView.setTextColor(context.getResources().getColor(R.color.product_sku_item_title));
        attributeNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        attributeNameView.setIncludeFontPadding(false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins of 14 dp above the label, and 15 dp above and 10 dp below the flow, are
        // converted to pixels for the screen density.
        layoutParams.topMargin = DisplayUtil.dip2px(context, 14f);
        attributeNameView.setLayoutParams(layoutParams);
        addView(attributeNameView);

        flowLayout = new FlowLayout(context);
        flowLayout.setId(ViewUtils.a());
        flowLayout.setMinimumHeight(DisplayUtil.dip2px(context, 25f));
        // 12 dp gaps separate chips within a line and between lines of the flow.
        flowLayout.setChildSpacing(DisplayUtil.dip2px(context, 12f));
        flowLayout.setRowSpacing(DisplayUtil.dip2px(context, 12f));
        LinearLayout.LayoutParams flowLayoutLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        flowLayoutLayoutParams.topMargin = DisplayUtil.dip2px(context, 15.f);
        flowLayoutLayoutParams.bottomMargin = DisplayUtil.dip2px(context, 10.f);
        flowLayout.setLayoutParams(flowLayoutLayoutParams);
        addView(flowLayout);
    }

    private void dispatchSelect(int selectPosition, SkuItemView view) {
        // Computed before any state change, so it is the opposite of the chip's current state: an
        // unselected chip reports true, a selected one false. The chip's own state is not changed
        // here.
        boolean fakeIsSelected = !view.isSelected();
        SkuAttribute attribute = new SkuAttribute();
        // The key is read from the label, so it is whatever populate last set as the attribute
        // name.
        attribute.setKey(attributeNameView.getText().toString());
        attribute.setValue(((SkuItemView) view).getAttributeValue());
        listener.onSkuItemSelect(selectPosition, fakeIsSelected, attribute);
    }

    public void populate(int selectPosition, String attributeName, List<String> attributeValues) {
        attributeNameView.setText(attributeName);
        // Clearing first lets populate be called again with a new list without piling up chips; an
        // empty list leaves only the label.
        flowLayout.removeAllViews();
        for (int i = 0; i < attributeValues.size(); i++) {
            SkuItemView itemView = new SkuItemView(getContext());
            itemView.setId(ViewUtils.a());
            itemView.setAttributeValue(attributeValues.get(i));
            // Every chip gets the same selectPosition, which identifies this row, not the chip
            // within it.
            itemView.setOnClickListener(new ItemClickListener(selectPosition, itemView));
            // Chips are as wide as their text but fixed at 32 dp high.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(getContext(), 32)));
            flowLayout.addView(itemView);
        }
    }

    public void clearSelection() {
        // Children are cast to SkuItemView, so the flow must hold only chips added by populate.
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            SkuItemView itemView = (SkuItemView) flowLayout.getChildAt(i);
            itemView.setSelected(false);
            // Disabling as well as deselecting leaves every chip unclickable until enableByValue
            // or selectByAttribute turns it back on.
            itemView.setEnabled(false);
        }
    }

    public void enableByValue(String attributeValue) {
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            SkuItemView itemView = (SkuItemView) flowLayout.getChildAt(i);
            // Every chip whose value equals the argument is enabled, and its selection is left
            // unchanged; a null argument throws NullPointerException.
            if (attributeValue.equals(itemView.getAttributeValue())) {
                itemView.setEnabled(true);
            }
        }
    }

    public void selectByAttribute(SkuAttribute selectAttribute) {
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            SkuItemView itemView = (SkuItemView) flowLayout.getChildAt(i);
            // Matching chips are enabled and selected, while others keep their state, so an
            // earlier selection survives unless clearSelection ran first.
            if (selectAttribute.getValue().equals(itemView.getAttributeValue())) {
                itemView.setEnabled(true);
                itemView.setSelected(true);
            }
        }
    }

    public String getAttributeName() {
        return attributeNameView.getText().toString();
    }

    @Override
    public boolean isSelected() {
        boolean isAnySelected = false;
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            SkuItemView itemView = (SkuItemView) flowLayout.getChildAt(i);
            if (itemView.isSelected()) {
                return true;
            }
        }
        return isAnySelected;
    }

    public void setListener(OnSkuItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Captures the row position and the chip when the chip is created, so a click is reported
     * without looking either up again.
     */
    private class ItemClickListener implements OnClickListener {

        private int position;
        private SkuItemView itemView;

        ItemClickListener(int position, SkuItemView itemView) {
            this.position = position;
            this.itemView = itemView;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            dispatchSelect(position, itemView);
            // Tracking runs after the listener has been notified.
            AutoTrackHelper.trackViewOnClick(view);
        }
    }
}
