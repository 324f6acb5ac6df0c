/*
 * Popup dialog that presents a SharedInfo and lets the user follow its deep link or close it.
 * onCreate picks one of two layouts depending on whether both avatar and user name are present,
 * records that in hasUser, sizes the window, then calls initViews, which binds only the views that
 * layout has. Both buttons end in dismiss4(false), and the stored result is what the popup-state
 * listener's onDismiss receives. show2 and dismiss4 delegate to the ordinary show and dismiss, so
 * the overridden show runs either way.
 */
package com.oppo.store.sharedtoken.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.heytap.store.base.core.util.DisplayUtil;
import com.heytap.store.base.core.util.NullObjectUtil;
import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter;
import com.heytap.store.base.core.util.statistics.StatisticsUtil;
import com.heytap.store.platform.imageloader.ImageLoader;
import com.oppo.store.ContextGetter;
import com.oppo.store.sharedtoken.R;
import com.oppo.store.sharedtoken.entity.SharedInfo;
import com.oppo.store.util.popupcontroller.interfaces.OnPopupStateChangeListener;
import com.oppo.store.util.popupcontroller.interfaces.Popup;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TokenDialog extends Dialog implements Popup {

    private static final String DEFAULT_BUTTON_TEXT = "查看";
    private Activity activity;
    private ImageView userImage, productImage, closeButton;
    private TextView usernameView, sharedTipsView;
    private Button jumpButton;
    private SharedInfo sharedInfo;
    /**
     * Value handed to the dismiss listener. Only dismiss4 changes it, so a back-press dismissal
     * reports the last stored value, false at first.
     */
    private boolean result = false;
    private boolean cancelable = false;
    private boolean hasUser = false;

    public TokenDialog(Activity context, SharedInfo sharedInfo) {
        this(context, R.style.token_style, false, sharedInfo);
    }

    public TokenDialog(Activity context, int themeResId, boolean cancelable, SharedInfo sharedInfo) {
        super(context, themeResId);
        this.activity = context;
        this.cancelable = cancelable;
        this.sharedInfo = sharedInfo;
    }

    /**
     * Must run after setContentView in onCreate: hasUser decides whether the avatar and name views
     * are looked up, since only the with-user layout contains them.
     */
    private void initViews() {
        if (hasUser) {
            userImage = (ImageView) findViewById(R.id.token_user_img);
            usernameView = (TextView) findViewById(R.id.token_username);
            ImageLoader.load(sharedInfo.getAvatarDefault()).circleCrop().into(userImage);
            usernameView.setText(sharedInfo.getUserName());
        }

        sharedTipsView = (TextView) findViewById(R.id.token_shared_tips);
        productImage = (ImageView) findViewById(R.id.token_product_img);
        jumpButton = (Button) findViewById(R.id.token_jump_bt);
        closeButton = (ImageView) findViewById(R.id.token_dialog_close);

        // Null or empty text hides the tips view rather than showing a blank line.
        if (sharedInfo.getText() != null && !sharedInfo.getText().isEmpty()) {
            sharedTipsView.setText(sharedInfo.getText());
        }else {
            sharedTipsView.setVisibility(View.GONE);
        }
        if (sharedInfo.getImage() != null) {
            ImageLoader.load(sharedInfo.getImage()).into(productImage);
        }

        String buttonText = DEFAULT_BUTTON_TEXT;
        if (sharedInfo.getButtonText() != null && !sharedInfo.getButtonText().isEmpty()) {
            buttonText = sharedInfo.getButtonText();
        }
        // Labels longer than five characters keep only their first five; for example "Discover" (8
        // characters) becomes "Disco".
        if (buttonText.length() > 5) {
            buttonText = buttonText.substring(0, 5);
        }
        jumpButton.setText(buttonText);
        jumpButton.setOnClickListener(this::onJumpClick);
        closeButton.setOnClickListener(this::onCloseClick);
    }

    @SensorsDataInstrumented
    private void onJumpClick(View v) {
        StatisticsUtil.tokenDialogClk("弹窗-分享口令-好的");
        if (!TextUtils.isEmpty(sharedInfo.getLink())) {
            new DeepLinkInterpreter(sharedInfo.getLink()).operate(activity, null);
        }
        dismiss4(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        dismiss4(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void dismiss4(boolean result) {
        this.result = result;
        dismiss();
    }

    @Override
    public void show2() {
        show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no SharedInfo the method stops after super.onCreate: no content view is set and
        // initViews never runs, so no text or click handler is bound.
        if (!NullObjectUtil.notNull(sharedInfo)) {
            return;
        }
        // Both avatar and user name must be non-empty for the with-user layout; one missing value
        // selects the layout without user views.
        if (sharedInfo.getAvatarDefault() == null || sharedInfo.getAvatarDefault().isEmpty() || sharedInfo.getUserName() == null || sharedInfo.getUserName().isEmpty()) {
            setContentView(R.layout.dialog_token_alert_no_user);
            hasUser = false;
        } else {
            setContentView(R.layout.dialog_token_alert_with_user);
            hasUser = true;
        }

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width is the screen width less 40dp on each side; if 40dp converts to 120px on a
        // 1080px-wide screen, the dialog is 1080 - 240 = 840px wide.
        layoutParams.width = DisplayUtil.getScreenWidth(ContextGetter.getContext()) - DisplayUtil.dip2px(ContextGetter.getContext(), 40.0F) * 2;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;//设置对话框高度为包裹内容
        window.setAttributes(layoutParams);

        // Touches outside never close the dialog; whether back press cancels follows the
        // constructor flag.
        setCanceledOnTouchOutside(false);
        setCancelable(cancelable);

        initViews();
    }

    @Override
    public void setOnPopupStateChangeListener(OnPopupStateChangeListener listener) {
        // A null listener leaves existing callbacks untouched; a non-null one replaces any show
        // and dismiss listeners set earlier.
        if (listener != null) {
            setOnShowListener(new OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    listener.onShow();
                }
            });

            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // result is read at dismissal time, so the value dismiss4 stores just before
                    // calling dismiss is what the listener sees.
                    listener.onDismiss(result);
                }
            });
        }
    }

    @Override
    public void show() {
        // Exposure is logged before super.show(), on every show call that has SharedInfo.
        if (sharedInfo != null) {
            StatisticsUtil.tokenDialogExp("分享口令弹窗", sharedInfo.getLink());
        }
        super.show();
    }

}
