/*
 * Builds a phone/account input row from an EditText and a country-code selector that is shown only
 * while the typed text looks like a mobile number. init inflates the layout, forwards selector
 * clicks to an optional callback, loads a default country code for the current region in the
 * background, and installs a text watcher that shows or hides the selector. While the selector is
 * visible, the EditText's start padding is set to the selector's width plus 8dp so typing starts
 * after it, and the padding goes back to 0 when it is hidden. Callers read the result through
 * getContent, getCountryCode and isPhone.
 */
package com.platform.usercenter.support.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.platform.usercenter.data.R;
import com.platform.usercenter.open.OpenClient;
import com.platform.usercenter.support.country.DefaultCountryCallCodeLoader;
import com.platform.usercenter.support.country.SupportCountriesProtocol;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.utils.PatternUtils;

public class PhoneInputView extends ConstraintLayout {
    private Context mContext;
    private EditText etInviteAccount;

    private TextView mCountryCodeTextView;
    private View mSelectCountryView;
    private ImageView mTvRegion;
    private TextChangedListener textChangedListener;
    private SelectCountryViewClickListener selectCountryViewClickListener;

    /**
     * Country delivered by the region loader; it is stored even when the shown code is left
     * unchanged.
     */
    private SupportCountriesProtocol.Country mCountry;

    public PhoneInputView(Context context) {
        super(context);
        init(context);
    }

    public PhoneInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhoneInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Both public constructor paths end here, because the two-argument constructor forwards to the
     * three-argument one, so each instance is initialised once.
     */
    private void init(Context context) {
        mContext = context;
        inflate(context, R.layout.widget_phone_input_view, this);

        etInviteAccount = findViewById(R.id.etInviteAccount1);
        mSelectCountryView = findViewById(R.id.layout_select_country1);
        mCountryCodeTextView = findViewById(R.id.tv_country1);
        mTvRegion = findViewById(R.id.tv_show_region);

        mSelectCountryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click is forwarded only when a listener has been set; with none, taps do
                // nothing.
                if (selectCountryViewClickListener != null) {
                    selectCountryViewClickListener.onclick(v);
                }
            }
        });
        if (!UCRuntimeEnvironment.sIsExp) {
            etInviteAccount.setHint(getResources().getString(R.string.string_mobile));
        } else {
            etInviteAccount.setHint(getResources().getString(R.string.share_invite_guild_et_input_members_account_hint));
        }
        // The lookup is asynchronous, so the callback may arrive after the hosting screen is gone;
        // the checks below guard against that.
        DefaultCountryCallCodeLoader.getCountryByArea(hashCode(), OpenClient.get().getOpen().getCurRegion(),
                country -> {
                    // A null result is ignored, and nothing is updated when the context is an
                    // Activity that is finishing.
                    if (country != null && getContext() != null
                            && !(getContext() instanceof Activity && ((Activity) getContext()).isFinishing())) {
                        mCountry = country;
                        // A code that is already shown, for example from an earlier setCountryCode
                        // call, wins over the region default; only an empty field receives
                        // country.mobilePrefix.
                        if (!TextUtils.isEmpty(mCountryCodeTextView.getText().toString())) {
                            return;
                        }
                        setCountryCode(country.mobilePrefix);
                    }
                });
        etInviteAccount.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The external listener sees every change first, before the selector logic runs.
                if (textChangedListener != null) {
                    textChangedListener.afterTextChanged(editable);
                }
                String input = editable.toString();
                // Text shorter than 6 characters, such as "12345", never counts as a phone number
                // and falls to the final branch, which hides the selector.
                if (!TextUtils.isEmpty(input) && input.length() >= 6) {
                    if (PatternUtils.matchMobileSimple(input)) {
                        // Only the change from hidden to visible does the work below, so further
                        // edits of a valid number add no more layout listeners.
                        if (mSelectCountryView.getVisibility() == View.GONE) {
                            String countryCode = mCountryCodeTextView.getText().toString();
                            // While the selector is still GONE, setCountryCode only sets the text
                            // and skips the padding; the layout listener applies the padding once
                            // the selector is visible and has a real width.
                            setCountryCode(countryCode);
                            mSelectCountryView.setVisibility(View.VISIBLE);
                            // 为了设置etInviteAccount的paddingLeft动态的设置为'区号栏宽度+ 8dp'
                            mCountryCodeTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    updateTextLeftPadding(mSelectCountryView.getWidth() + DisplayUtil.dp2px(context, 8));
                                    // The listener is removed after the first layout so the
                                    // padding is computed once per show, not on every later layout
                                    // pass.
                                    mCountryCodeTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                            });
                        }
                    } else {
                        // Input of 6 or more characters that fails the mobile pattern switches
                        // back to plain account input: the selector is hidden and the padding is
                        // reset.
                        mSelectCountryView.setVisibility(View.GONE);
                        updateTextLeftPadding(0);
                    }
                } else {
                    mSelectCountryView.setVisibility(View.GONE);
                    updateTextLeftPadding(0);
                }
            }
        });
    }

    /**
     * Only the start (left) padding changes; top, end and bottom are kept. From API 17, relative
     * padding is used so right-to-left layouts pad the start edge; older versions set the left
     * padding directly.
     */
    private void updateTextLeftPadding(int leftPadding) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            etInviteAccount.setPaddingRelative(leftPadding, etInviteAccount.getPaddingTop(), etInviteAccount.getPaddingEnd(), etInviteAccount.getPaddingBottom());
        } else {
            etInviteAccount.setPadding(leftPadding, etInviteAccount.getPaddingTop(), etInviteAccount.getPaddingRight(), etInviteAccount.getPaddingBottom());
        }
    }

    public String getContent() {
        return etInviteAccount.getEditableText().toString();
    }

    public String getCountryCode() {
        return mCountryCodeTextView.getText().toString();
    }

    /**
     * The selector's visibility doubles as the phone-mode flag: it is true only after the text
     * watcher has seen 6 or more characters that match the mobile pattern.
     */
    public boolean isPhone() {
        return mSelectCountryView.getVisibility() == View.VISIBLE;
    }

    public void requestFocusEt() {
        etInviteAccount.requestFocus();
    }

    public void setContent(String account) {
        // Null or empty input is ignored and the current text stays. Non-empty text goes through
        // setText and so through the text watcher, which may show or hide the selector.
        if (!TextUtils.isEmpty(account)) {
            etInviteAccount.setText(account);
        }
    }

    public void setCountryCode(String countryCode) {
        mCountryCodeTextView.setText(countryCode);
        // Padding is recomputed only while the selector is showing. measure(0, 0) passes
        // UNSPECIFIED specs, so the selector reports its wrap-content width at once without
        // waiting for layout; for example, a 60px-wide selector plus an 8dp gap that converts to
        // 24px gives 84px of start padding.
        if (mSelectCountryView.getVisibility() != View.GONE) {
            mSelectCountryView.measure(0, 0);
            updateTextLeftPadding(mSelectCountryView.getMeasuredWidth() + DisplayUtil.dp2px(mContext, 8));
        }
    }

    public void setHintText(String hintText) {
        etInviteAccount.setHint(hintText);
    }

    public void setRegoinClickable(boolean isClick) {
        // Disabling also hides the region indicator and gives the code text 8dp of end padding;
        // enabling shows the indicator again but does not undo that padding.
        mSelectCountryView.setClickable(isClick);
        if (isClick) {
            mTvRegion.setVisibility(View.VISIBLE);
        } else {
            mTvRegion.setVisibility(View.GONE);
            mCountryCodeTextView.setPadding(0, 0, DisplayUtil.dp2px(getContext(), 8), 0);
        }
    }

    public void setSelectCountryViewClickListener(SelectCountryViewClickListener selectCountryViewClickListener) {
        this.selectCountryViewClickListener = selectCountryViewClickListener;
    }

    public void setTextChangedListener(TextChangedListener textChangedListener) {
        this.textChangedListener = textChangedListener;
    }

    public interface SelectCountryViewClickListener {

        void onclick(View v);
    }

    public interface TextChangedListener {

        void afterTextChanged(Editable editable);
    }
}
