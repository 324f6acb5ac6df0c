/*
 * Inflates the three built-in snackbar layouts (float, notice and custom item) from a Params
 * object and stores the result in params.customView for the builder to install. Each method looks
 * up the layout's child views, applies only the Params values that are non-null, so unset fields
 * keep the layout's defaults, and wires the close button to dismiss the given bar. Click handlers
 * report to the analytics auto-track helper after doing their own work.
 */
package com.heytap.nearx.uikit.widget.snackbar.container;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.utils.NearContextUtil;
import com.heytap.nearx.uikit.utils.NearRoundDrawable;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearRoundImageView;
import com.oplus.anim.EffectiveAnimationView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NearContainerSnackUtil {

    protected static void inflateFloatView(NearContainerSnackBarBuilder.Params params, NearContainerSnackBar nsb) {
        // Inflated with a null root, so the layout root's layout_ attributes are not applied;
        // build() sizes the bar separately.
        View view = LayoutInflater.from(nsb.getContext()).inflate(R.layout.nx_snack_bar_float_item, null);
        RelativeLayout rl = view.findViewById(R.id.rl_float_display);
        rl.setBackgroundResource(R.drawable.nx_snack_bar_intent_background);
        TextView title = view.findViewById(R.id.tv_float_title);
        TextView subTitle = view.findViewById(R.id.tv_float_sub_title);
        NearButton action = view.findViewById(R.id.nb_float_action);
        NearRoundImageView imageView = view.findViewById(R.id.iv_float_icon);
        ImageView close = view.findViewById(R.id.iv_float_close);
        // Closing only dismisses the bar; it does not call actionListener.
        close.setOnClickListener(v -> onFloatCloseClick(nsb, v));

        if (params.title != null) {
            title.setText(params.title);
        }
        if (params.subTitle != null) {
            subTitle.setText(params.subTitle);
        }
        if (params.actionText != null) {
            action.setText(params.actionText);
        }
        // Float and notice action buttons get the listener directly and do not dismiss the bar,
        // unlike the custom item's action button.
        if (params.actionListener != null) {
            action.setOnClickListener(params.actionListener);
        }
        if (params.icon != null) {
            imageView.setImageDrawable(params.icon);
        }
        // background styles the close button, not the container.
        if (params.background != null) {
            close.setBackground(params.background);
        }
        // build() reads this back and passes it to the bar's setView.
        params.customView = view;
    }

    @SensorsDataInstrumented
    private static void onFloatCloseClick(NearContainerSnackBar nsb, View v) {
        nsb.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    protected static void inflateNoticeView(NearContainerSnackBarBuilder.Params params, NearContainerSnackBar nsb) {
        View view = LayoutInflater.from(nsb.getContext()).inflate(R.layout.nx_snack_bar_notice_item, null);
        RelativeLayout rl = view.findViewById(R.id.rl_notice);
        rl.setBackgroundResource(R.drawable.nx_snack_bar_intent_background);
        LinearLayout titleLayout = view.findViewById(R.id.ll_notice_title);
        ImageView noticeImage = view.findViewById(R.id.iv_notice_title);
        TextView title = view.findViewById(R.id.tv_notice_title);
        ImageView contentImage = view.findViewById(R.id.iv_notice_content);

        // 1: small icon style, 2: big icon style, otherwise hidden
        if (params.noticeStyle == 1) {
            // Small style: a square image with nx_snack_bar_notice_content_icon_min_width on both
            // sides.
            ViewGroup.LayoutParams layoutParams = contentImage.getLayoutParams();
            layoutParams.height = contentImage.getContext().getResources().getDimensionPixelSize(R.dimen.nx_snack_bar_notice_content_icon_min_width);
            layoutParams.width = contentImage.getContext().getResources().getDimensionPixelSize(R.dimen.nx_snack_bar_notice_content_icon_min_width);
            contentImage.setLayoutParams(layoutParams);

            contentImage.setBackgroundResource(R.drawable.ic_intent_notice_small);
        } else if (params.noticeStyle == 2) {
            // Big style: the same height, but the width comes from the max-width dimension, which
            // makes the image wider.
            ViewGroup.LayoutParams layoutParams = contentImage.getLayoutParams();
            layoutParams.height = contentImage.getContext().getResources().getDimensionPixelSize(R.dimen.nx_snack_bar_notice_content_icon_min_width);
            layoutParams.width = contentImage.getContext().getResources().getDimensionPixelSize(R.dimen.nx_snack_bar_notice_content_icon_max_width);
            contentImage.setLayoutParams(layoutParams);
            contentImage.setBackgroundResource(R.drawable.ic_intent_notice_big);
        } else {
            contentImage.setVisibility(View.GONE);
        }
        TextView content = view.findViewById(R.id.tv_notice_content);
        TextView operate = view.findViewById(R.id.tv_notice_operate);
        ImageView close = view.findViewById(R.id.iv_notice_title_close);
        close.setOnClickListener(v -> onNoticeCloseClick(nsb, v));

        // Set by build() for type 3 or through setHideTitle; hides the whole title row layout.
        if (params.hideTitle) {
            titleLayout.setVisibility(View.GONE);
        }

        if (params.titleIcon != null) {
            noticeImage.setImageDrawable(params.titleIcon);
        }
        if (params.title != null) {
            title.setText(params.title);
        }
        // icon is drawn as the image source over the style background set above; for a style other
        // than 1 or 2 the image is already hidden.
        if (params.icon != null) {
            contentImage.setImageDrawable(params.icon);
        }
        if (params.content != null) {
            content.setText(params.content);
        }
        if (params.actionText != null) {
            operate.setText(params.actionText);
        }
        if (params.actionListener != null) {
            operate.setOnClickListener(params.actionListener);
        }
        params.customView = view;

    }

    @SensorsDataInstrumented
    private static void onNoticeCloseClick(NearContainerSnackBar nsb, View v) {
        nsb.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    protected static void inflateCustomView(NearContainerSnackBarBuilder.Params params, NearContainerSnackBar nsb) {
        View view = LayoutInflater.from(nsb.getContext()).inflate(R.layout.nx_snack_custom_bar_item, null);

        TextView title = view.findViewById(R.id.tv_title);
        TextView subTitle = view.findViewById(R.id.tv_sub_title);
        TextView action = view.findViewById(R.id.tv_action);

        // Rounded action background, with its radius from a dimension and its color from the
        // theme's nxColorPrimary attribute.
        NearRoundDrawable drawable = new NearRoundDrawable();
        drawable.setRadius(nsb.getContext().getResources().getDimension(R.dimen.nx_snack_custom_bar_action_radius));
        drawable.setColor(NearContextUtil.getAttrColor(nsb.getContext(), R.attr.nxColorPrimary));
        action.setBackground(drawable);
        EffectiveAnimationView iconView = view.findViewById(R.id.iv_icon);
        ImageView close = view.findViewById(R.id.iv_close);
        close.setOnClickListener(v -> onCustomCloseClick(nsb, v));

        if (params.title != null) {
            title.setText(params.title);
        }
        if (params.subTitle != null) {
            subTitle.setText(params.subTitle);
        }
        // Posted so that it runs after layout, when getLineCount() reflects the wrapped title;
        // before layout it reports 0.
        view.post(() -> updateTitleLines(subTitle, title));

        if (params.actionText != null) {
            action.setText(params.actionText);
        }
        // A raw animation resource above zero takes priority over icon; with neither set, the
        // layout's default icon stays.
        if (params.animationRes > 0) {
            iconView.setAnimation(params.animationRes);
        } else if (params.icon != null) {
            iconView.setImageDrawable(params.icon);
        }
        if (params.background != null) {
            close.setBackground(params.background);
        }
        if (params.actionListener != null) {
            // Unlike the float and notice layouts, this action dismisses the bar before calling
            // the listener.
            action.setOnClickListener(v -> onCustomActionClick(nsb, params, v));
        }
        params.customView = view;
    }

    @SensorsDataInstrumented
    private static void onCustomCloseClick(NearContainerSnackBar nsb, View v) {
        nsb.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Hides an empty subtitle, then caps the title at two lines. Example: a title that wraps to 3
     * lines gives a count of 3, so it is cut to 2 lines and the subtitle is hidden even if it has
     * text; a 1-line title is set to 1 line and a non-empty subtitle stays visible.
     */
    private static void updateTitleLines(TextView subTitle, TextView title) {
        if (TextUtils.isEmpty(subTitle.getText())) {
            subTitle.setVisibility(View.GONE);
        } else {
            subTitle.setVisibility(View.VISIBLE);
        }
        if (title.getLineCount() >= 2) {
            title.setLines(2);
            subTitle.setVisibility(View.GONE);
        } else {
            title.setLines(1);
        }
    }

    @SensorsDataInstrumented
    private static void onCustomActionClick(NearContainerSnackBar nsb, NearContainerSnackBarBuilder.Params params, View v) {
        nsb.dismiss();
        params.actionListener.onClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
