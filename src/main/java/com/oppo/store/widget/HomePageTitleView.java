/*
 * Custom title bar that inflates its child views into itself and offers setters for the center
 * title, the left and right icons and text buttons, the bottom divider and a fade level. initView
 * looks up every child during construction, so each setter relies on those fields already being
 * set. Background calls on the bar are forwarded to the center text. setTitleBgColorAlpha stores a
 * fade level, which getAlpha then reports, and applies it to the center text and the divider
 * together. Clicks on the center title are only passed to the auto-tracking helper.
 */
package com.oppo.store.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oplus.nearx.track.autoevent.Instrumented;
import com.oplus.nearx.track.autoevent.autotrack.aop.AutoTrackHelper;
import com.oppo.store.business.base.R;

public class HomePageTitleView extends RelativeLayout {
    private RelativeLayout titleLayout;
    private View bottomLine;
    private ImageView leftImage;
    private ImageView rightImage;
    private TextView centerText;
    private TextView leftText;
    private TextView rightText;

    /**
     * Last value given to setTitleBgColorAlpha, starting at 0; getAlpha returns it in place of the
     * alpha the View superclass keeps for this layout.
     */
    private float bgAlpha = 0f;

    public HomePageTitleView(Context context) {
        super(context);
        initView(context);
    }

    public HomePageTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomePageTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout's children directly to the bar, which is
        // why the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.home_page_titleview, this);
        titleLayout = findViewById(R.id.title_layout);
        bottomLine = findViewById(R.id.bottom_line);
        leftImage = findViewById(R.id.titlebar_left_img);
        rightImage = findViewById(R.id.titlebar_right_img);
        centerText = findViewById(R.id.titlebar_center_txv);
        leftText = findViewById(R.id.titlebar_left_text);
        rightText = findViewById(R.id.titlebar_right_text);

        // The listener only records the click with the tracker; no title action runs.
        centerText.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                AutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public void setLeftImgPadding(int l, int t, int r, int b){
        leftImage.setPadding(l,t,r,b);
    }

    @Override
    public float getAlpha() {
        // Returns the stored fade level, for example 0.5 after setTitleBgColorAlpha(0.5f),
        // whatever the container's own alpha is.
        return bgAlpha;
    }

    @Override
    public void setBackground(Drawable background) {
        // Redirected to the center text, like setBackgroundColor and setBackgroundResource.
        // Ignored when called from the base constructor, before the center text exists.
        if (centerText == null) {
            return;
        }
        centerText.setBackground(background);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Like setBackground this paints the center text, not the whole bar, but it has no null
        // check and relies on initView having run.
        centerText.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundResource(int background) {
        centerText.setBackgroundResource(background);
    }

    public void setBottomLineVisibility(int visibility) {
        bottomLine.setVisibility(visibility);
    }

    public void setCenterText(String text) {
        centerText.setText(text);
    }

    public void setLeftClk(OnClickListener listener) {
        // One listener serves both left widgets, so a tap on the icon or on the text triggers the
        // same action.
        leftImage.setOnClickListener(listener);
        leftText.setOnClickListener(listener);
    }

    public void setmLeftImgRes(int res) {
        leftImage.setImageDrawable(getResources().getDrawable(res));
    }

    public void setRightClk(OnClickListener listener) {
        rightImage.setOnClickListener(listener);
        rightText.setOnClickListener(listener);
    }

    public void setRightViewVisiable(int visiable) {
        rightImage.setVisibility(visiable);
    }

    public void setmRightImgRes(int res) {
        rightImage.setImageDrawable(getResources().getDrawable(res));
    }

    /**
     * 设置背景透明度
     */
    public void setTitleBgColorAlpha(float alpha) {
        bgAlpha = alpha;
        // The bar container itself keeps its alpha; only the center text, which carries any
        // forwarded background, and the divider change, both to the same value.
        centerText.setAlpha(alpha);
        bottomLine.setAlpha(alpha);
    }

    /**
     * 设置左面文字按钮，文字为空时隐藏
     */
    public void setTitlebarLeftText(String text) {
        // TextUtils.isEmpty treats null and "" alike, so either hides the button, and the old text
        // is then left in place rather than cleared.
        leftText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(text)) {
            leftText.setText(text);
        }
    }
}
