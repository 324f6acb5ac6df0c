/*
 * Builds a full-screen privacy prompt whose message is a device-brand prefix followed by a policy
 * text chosen by OS version, with two fixed phrases inside it turned into tappable links. onCreate
 * inflates the layout and calls bindViews, which wires the two buttons and the two links to four
 * independent listeners. Each listener is read only when tapped, so a missing one makes that tap
 * do nothing. setContainerDimmed fades the content area and only has an effect once onCreate has
 * bound it.
 */
package com.oppo.store.util.permissions;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oppo.store.ContextGetter;
import com.oppo.store.util.DeviceInfoUtil;
import com.oppo.store.util.R;

public class PrivacyPolicyDialog extends Dialog {
    private AskingProtocolClick protocolClickListener;
    private AskingPliceClick policeClickListener;
    private AskingNegativeClick negativeClickListener;
    private AskingPositiveClick positiveClickListener;

    private boolean outsideTouchCancel;
    private Context context;
    private ConstraintLayout contentLayout;
    private TextView negativeButton;
    private TextView positiveButton;
    private TextView messageView;

    public PrivacyPolicyDialog(@NonNull Context context) {
        this(context, R.style.privacy_style, true);
    }

    public PrivacyPolicyDialog(@NonNull Context context, int themeResId,
        boolean outsideTouchCancel) {
        super(context,themeResId);
        this.outsideTouchCancel = outsideTouchCancel;
        this.context = context;
    }

    /**
     * Runs from onCreate after the layout is set; the message text must contain both link phrases,
     * since their positions are taken from the assembled string.
     */
    private void bindViews() {
        ((TextView) findViewById(R.id.net_asking_title)).setText(R.string.welcome_to_heytap_store);
        negativeButton = (TextView) findViewById(R.id.net_asking_negative);
        positiveButton = (TextView) findViewById(R.id.net_asking_positive);
        messageView = (TextView) findViewById(R.id.tv_dialog_message);
        contentLayout = (ConstraintLayout) findViewById(R.id.net_asking_cl);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeClickListener != null) {
                    negativeClickListener.onClick4(v, PrivacyPolicyDialog.this);
                }

            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveClickListener != null) {
                    positiveClickListener.onClick5(v, PrivacyPolicyDialog.this);
                }
            }
        });
        // Default prefix kept when none of the brand checks match; the checks run in order and the
        // first match replaces it with that brand's string resource.
        String phone = "请您了解，";
        if (DeviceInfoUtil.isOnePlus()) {
            phone = ContextGetter.getContext().getString(R.string.one_plus);
        } else if (DeviceInfoUtil.isRealme()) {
            phone = ContextGetter.getContext().getString(R.string.realme);
        } else if (DeviceInfoUtil.isOppo()) {
            phone = ContextGetter.getContext().getString(R.string.oppo);
        }
        String appendStr = "";
        // The version check picks between two policy resources; either way the prefix comes first,
        // so the phrase positions below are measured in the combined string.
        if (DeviceInfoUtil.isVersion10OrAbove()) {
            appendStr= phone + context.getString(R.string.privacy_policy_Content_10);
        } else {
            appendStr= phone + context.getString(R.string.privacy_policy_Content_low_10);
        }
        // indexOf gives the start of each phrase, and each phrase is eight characters long, which
        // is why both spans end at start + 8; for example a phrase starting at index 40 is linked
        // from 40 up to, but not including, 48.
        int protocolIndex = appendStr.indexOf("示例应用用户协议");
        int pliceIndex = appendStr.indexOf("个人信息保护政策");
        SpannableString contentTextInfo = new SpannableString(appendStr);
        // Tapping this span forwards to the protocol listener, and updateDrawState paints it in
        // color C22 without the default link underline; the second span below does the same for
        // the policy listener.
        ClickableSpan protocolClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (protocolClickListener != null) {
                    protocolClickListener.click(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.C22));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan ploceClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (policeClickListener != null) {
                    policeClickListener.click(widget);
                }
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.C22));
                ds.setUnderlineText(false);
            }
        };
        contentTextInfo.setSpan(protocolClick, protocolIndex, protocolIndex + 8,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        contentTextInfo.setSpan(ploceClick, pliceIndex, pliceIndex + 8,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // append adds the spanned text after any text the view already holds.
        messageView.append(contentTextInfo);
        // A transparent highlight hides the colored box a TextView otherwise draws over a tapped
        // link.
        messageView.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod the TextView does not route touches to ClickableSpan, so
        // neither link would react.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void updateTitle() {
        TextView title = findViewById(R.id.net_asking_title);
        String phone = "";
        if (DeviceInfoUtil.isOnePlus()) {
            phone = ContextGetter.getContext().getString(R.string.one_plus);
        } else if (DeviceInfoUtil.isRealme()) {
            phone = ContextGetter.getContext().getString(R.string.realme);
        } else if (DeviceInfoUtil.isOppo()) {
            phone = ContextGetter.getContext().getString(R.string.oppo);
        }
        title.setText(R.string.welcome_to_heytap_store);
    }

    /**
     * Fades the content layout to 30% opacity when dimmed and restores full opacity otherwise;
     * before onCreate has run contentLayout is still null and the call has no effect.
     */
    public void setContainerDimmed(boolean dimmed) {
        if (dimmed) {
            if ((contentLayout != null) && (context != null)) {
                contentLayout.setAlpha((float) 0.3);
            }
        } else {
            if ((contentLayout != null) && (context != null)) {
                contentLayout.setAlpha((float) 1);
            }
        }
    }

    public void setAskingNegativeClick(AskingNegativeClick negativeClickListener) {
        this.negativeClickListener = negativeClickListener;
    }

    public void setAskingPliceClick(AskingPliceClick policeClickListener) {
        this.policeClickListener = policeClickListener;
    }

    public void setAskingPositiveClick(AskingPositiveClick positiveClickListener) {
        this.positiveClickListener = positiveClickListener;
    }

    public void setAskingProtocolClick(AskingProtocolClick protocolClickListener) {
        this.protocolClickListener = protocolClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_policy_alert);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The window covers the full screen in both directions.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        // Outside touches never close it, but the back key still does.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        bindViews();
    }

    /**
     * Callback interfaces for the four tap targets; the button callbacks also receive this dialog
     * so they can dismiss it.
     */
    public interface AskingNegativeClick{
        public void onClick4(View view, Dialog dialog);
    }

    public interface AskingPositiveClick {
        public void onClick5(View view, Dialog dialog);
    }

    public interface AskingPliceClick {
        public void click(View view);
    }

    public interface AskingProtocolClick {
        public void click(View view);
    }

}
