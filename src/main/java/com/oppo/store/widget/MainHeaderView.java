/*
 * Provides a home-page header bar that sits below the status bar and fades from transparent to
 * white as an alpha value rises. initView inflates the layout, pads the top by the status bar
 * height, wires the right-hand text to a replaceable listener and starts fully transparent.
 * applyBarAlpha drives three things together: the white background of the view and its title row,
 * the opacity of the sign area, and whether the title is shown. The setters only push text,
 * colours, icons and listeners into the inflated children.
 */
package com.oppo.store.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oplus.nearx.track.autoevent.Instrumented;
import com.oplus.nearx.track.autoevent.autotrack.aop.AutoTrackHelper;
import com.oppo.store.business.base.R;

import java.lang.reflect.Field;

public class MainHeaderView extends RelativeLayout {

    private static final String TAG = MainHeaderView.class.getSimpleName();
    private RelativeLayout homeTitleLayout;
    private View signWrap;
    private ImageView signIcon;
    private TextView homeTitleText;

    private TextView signStatusText;
    private View titleDivider;
    private OnClickListener rightTextClickListener;

    public MainHeaderView(Context context) {
        super(context);
        initView();
    }

    public MainHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Looks up the framework's internal status_bar_height dimen id by reflection and converts it
     * to pixels. Any failure along the way (class, field or resource) is printed and leaves the
     * result at 0, so the header then gets no top padding.
     */
    private int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = (Integer) field.get(o);
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    private void initView() {
        // Status-bar padding is applied only on API 21 and up; older versions keep zero top
        // padding.
        if (Build.VERSION.SDK_INT >= 21) {
            setPadding(0, getStatusBarHeight(getContext()), 0, 0);
        }
        LayoutInflater.from(getContext()).inflate(R.layout.mainpage_header_wrap, this, true);
        homeTitleLayout = (RelativeLayout) findViewById(R.id.home_title_lay);
        signIcon = (ImageView) findViewById(R.id.sign_icon);
        signWrap = findViewById(R.id.sign_view);
        homeTitleText = findViewById(R.id.home_title);
        signStatusText = findViewById(R.id.sign_status);
        titleDivider = findViewById(R.id.home_title_divider);
        // The listener field is read at click time, so setRightTextWrapOnClickListener may be
        // called before or after this. The click is tracked even when no listener is set.
        signStatusText.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                if (rightTextClickListener != null) {
                    rightTextClickListener.onClick(v);
                }
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Alpha 0 with inverse gives a transparent bar, a fully opaque sign area and a hidden
        // title.
        setBarAlpha(0);
    }

    /**
     * alpha is scaled to a 0..255 channel by truncation. 0.5 gives 127 (half-transparent white), a
     * sign area at 0.5 when inverse, and a hidden title because 0.5 <= 0.6. 0.8 gives 204, a sign
     * area at 0.2 and a visible title.
     */
    public void applyBarAlpha(float alpha, boolean inverse) {
        int realAlpha = (int) (alpha * 255);
        setBackgroundColor(Color.argb(realAlpha, 255, 255, 255));
        homeTitleLayout.setBackgroundColor(Color.argb(realAlpha, 255, 255, 255));
        float iconAlpha = inverse ? 1 - alpha : alpha;
        signWrap.setAlpha(iconAlpha);
        if (alpha <= 0.6f) {
            homeTitleText.setVisibility(View.GONE);
        } else {
            homeTitleText.setVisibility(View.VISIBLE);
        }
    }

    public void setBarAlpha(float alpha) {
        applyBarAlpha(alpha, true);
    }

    public void setRightText(int resId) {
        signStatusText.setText(resId);
    }

    public void setRightTextColor(int textColor) {
        signStatusText.setTextColor(textColor);
    }

    public void setRightTextWrapOnClickListener(OnClickListener rightTextClickListener) {
        this.rightTextClickListener = rightTextClickListener;
    }

    public void setSignIcon(Bitmap bitmap) {
        signIcon.setImageBitmap(bitmap);
    }

    public void setSignIcon(int resId) {
        signIcon.setImageResource(resId);
    }

    public void setSignWrapBg(Drawable drawable) {
        signWrap.setBackground(drawable);
    }

    public void setSignWrapOnClickListener(OnClickListener onClickListener) {
        signWrap.setOnClickListener(onClickListener);
    }

    public void setTitleText(int resId) {
        homeTitleText.setText(resId);
    }

}
