/*
 * Renders the header of a reservation detail screen. It inflates a layout into itself, caches four
 * child views, and switches between a normal look that shows a step-progress image and an error
 * look that shows a title and tips. setType chooses the background and which views are visible,
 * setStatus picks the step image, and setErrorTips fills the texts. Those texts therefore only
 * appear after setType has chosen one of the error types.
 */
package com.oppo.store.service.ucservice.reserve;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oppo.store.service.R;
import com.oppo.store.util.ViewUtil;

public class WidgetReserveHeaderView extends LinearLayout {

    /**
     * Step values accepted by setStatus; any other value leaves the current image unchanged.
     */
    public static final int RESERVE_STEP_1 = 1;
    public static final int RESERVE_STEP_2 = 2;
    public static final int RESERVE_STEP_3 = 3;
    /**
     * Type values accepted by setType. They do not overlap the step values, and any other type
     * leaves the background and visibility untouched.
     */
    public static final int RESERVE_TIPS_TYPE_NORMAL = 4;
    public static final int RESERVE_TIPS_TYPE_ERROR_CANCEL = 5;
    public static final int RESERVE_TIPS_TYPE_ERROR_TIMEOUT = 6;
    private View mDetailHeader;
    private ImageView mDetailStepImg;
    private TextView mDetailErrorTitle;
    private TextView mDetailErrorTips;

    public WidgetReserveHeaderView(Context context){
        super(context);
        init(context);
    }

    public WidgetReserveHeaderView(Context context, AttributeSet set){
        super(context, set);
        init(context);
    }

    public WidgetReserveHeaderView(Context context, AttributeSet set, int style){
        super(context, set, style);
        init(context);
    }

    /**
     * Every constructor ends here, so the cached views exist before any setter runs. The casts
     * fail with ClassCastException if the layout ids name views of another type.
     */
    private void init(Context context){
        setOrientation(HORIZONTAL);
        // Passing this as the root attaches the layout's content under this horizontal
        // LinearLayout, so the findView lookups below search inside it.
        inflate(context, R.layout.service_widget_reserve_detail_header, this);
        mDetailHeader = ViewUtil.findView(this, R.id.reserve_detail_header);
        mDetailStepImg = (ImageView) ViewUtil.findView(this, R.id.reserve_percent_img);
        mDetailErrorTitle = (TextView) ViewUtil.findView(this, R.id.reseve_detail_error_title);
        mDetailErrorTips = (TextView) ViewUtil.findView(this, R.id.reseve_detail_error_tips);
    }

    /**
     * Only sets the text; whether it shows depends on the last setType call.
     */
    public void setErrorTips(String title, String tips){
        mDetailErrorTitle.setText(title);
        mDetailErrorTips.setText(tips);
    }

    public void setStatus(int step){
        if(step == RESERVE_STEP_1){
            mDetailStepImg.setImageResource(R.drawable.icon_reserve_percent_step_done_1);
        }else if(step == RESERVE_STEP_2){
            mDetailStepImg.setImageResource(R.drawable.icon_reserve_percent_step_done_2);
        }else if(step == RESERVE_STEP_3){
            mDetailStepImg.setImageResource(R.drawable.icon_reserve_percent_step_done_3);
        }
    }

    public void setType(int type){
        if(type == RESERVE_TIPS_TYPE_NORMAL){
            mDetailHeader.setBackgroundResource(R.drawable.bg_reserve_detail_header_normal);
            mDetailStepImg.setVisibility(VISIBLE);
            mDetailErrorTitle.setVisibility(GONE);
            mDetailErrorTips.setVisibility(GONE);
        }else if(type == RESERVE_TIPS_TYPE_ERROR_CANCEL) {
            // The cancel and timeout types produce the same background and visibility; only the
            // texts given to setErrorTips tell them apart.
            mDetailHeader.setBackgroundResource(R.drawable.bg_reserve_detail_header_timeout);
            mDetailStepImg.setVisibility(GONE);
            mDetailErrorTitle.setVisibility(VISIBLE);
            mDetailErrorTips.setVisibility(VISIBLE);
        }else if(type == RESERVE_TIPS_TYPE_ERROR_TIMEOUT){
            mDetailHeader.setBackgroundResource(R.drawable.bg_reserve_detail_header_timeout);
            mDetailStepImg.setVisibility(GONE);
            mDetailErrorTitle.setVisibility(VISIBLE);
            mDetailErrorTips.setVisibility(VISIBLE);
        }
    }
}
