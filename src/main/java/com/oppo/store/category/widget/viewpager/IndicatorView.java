/*
 * Draws a horizontal row of IndicatorPointView dots, one per product entry, and focuses one of
 * them to mark the current page. Pixel sizes read from resources in every constructor are passed
 * unchanged to each dot. Each dot's two colors come from parsing that entry's third title as a
 * comma-separated list. setData builds the row, and setSelectedIndex then moves the focus by
 * index.
 */
package com.oppo.store.category.widget.viewpager;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.oppo.store.ContextGetter;
import com.oppo.store.category.R;
import com.oppo.store.db.entity.bean.ProductInfosBean;
import com.oppo.store.util.DisplayUtil;
import com.oppo.store.util.NullObjectUtil;

import java.util.Arrays;
import java.util.List;

public class IndicatorView extends LinearLayout {

    /**
     * Filled by initDimens from dimension resources and passed to each point in setupPoints; they
     * stay 0 only until a constructor finishes.
     */
    private int innerWidth = 0;
    private int outsideWidth = 0;
    private int spaceWidth = 0;

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimens();
    }

    public static final String TAG = IndicatorView.class.getSimpleName();

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimens();
    }

    public IndicatorView(Context context) {
        super(context);
        initDimens();
    }


    /**
     * Returns two colors that both start at the same fixed default. Entry i of the text replaces
     * slot i only when it is non-empty, starts with '#', and parses. Example: "#112233,,x" sets
     * slot 0 from "#112233", keeps slot 1 for the empty entry, and skips "x" because it lacks '#'.
     * A null title returns both defaults.
     */
    private List<Integer> parseColors(String thirdTitle) {
        // Arrays.asList returns a fixed-size list, so set works but only indexes 0 and 1 exist. A
        // third parsable entry throws inside the try, and the catch prints it and skips it.
        List<Integer> colors = Arrays.asList(Color.parseColor("#ffe5e5e5"), Color.parseColor("#ffe5e5e5"));

        if (thirdTitle == null) {
            return colors;
        }
        String[] splits = thirdTitle.split(",");
        for (int i = 0; i < splits.length; i++) {



            if (!TextUtils.isEmpty(splits[i])) {
                try {
                    // Color.parseColor throws on malformed hex after '#'. The catch absorbs that,
                    // so the slot keeps its default.
                    if (splits[i].charAt(0)=='#') {
                        int color = Color.parseColor(splits[i]);
                        colors.set(i, color);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        return colors;
    }

    private void initDimens() {
        innerWidth = getContext().getResources().getDimensionPixelOffset(R.dimen.indicator_inner_width);
        outsideWidth = getContext().getResources().getDimensionPixelOffset(R.dimen.indicator_outside_width);
        spaceWidth = getContext().getResources().getDimensionPixelOffset(R.dimen.indicator_space);
    }

    /**
     * 选中某一个点
     *
     * @param selectedIndex
     */
    public void setSelectedIndex(int selectedIndex) {

        if (getChildCount() > 0) {

            for (int i = 0; i < getChildCount(); i++) {

                // Every child is cast, so the row must hold only IndicatorPointView children. An
                // index outside 0 to childCount-1 leaves every point unfocused.
                IndicatorPointView pointView = (IndicatorPointView) getChildAt(i);
                if (pointView == null) {
                    return;
                }
                if (selectedIndex == i) {
                    pointView.setFocus(true);
                } else {
                    pointView.setFocus(false);
                }
            }
        }
    }

    public void setData(List<ProductInfosBean> thirdEntityList) {
        // Returns early when NullObjectUtil.isNullOrEmpty is true, leaving the existing points as
        // they are.
        if (NullObjectUtil.isNullOrEmpty(thirdEntityList)) return;
        setupPoints(thirdEntityList);
    }

    /**
     * Adds one point per list entry and removes no existing children, so calling it twice appends
     * a second set of points.
     */
    public void setupPoints(List<ProductInfosBean> lists) {

        for (int i = 0; i < lists.size(); i++) {
            IndicatorPointView pointView = new IndicatorPointView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // A 3 dp margin on both sides gives 6 dp between neighbouring points. It is measured
            // with the context from ContextGetter, not the view's own context.
            int i1 = DisplayUtil.dpToPx(ContextGetter.getContext(), 3.0F);
            params.setMargins(i1, 0, i1, 0);
            pointView.setLayoutParams(params);
            pointView.setPointSize(innerWidth, outsideWidth, spaceWidth);
            pointView.setColor(parseColors(lists.get(i).getThirdTitle()));
            addView(pointView);
        }
    }
}
