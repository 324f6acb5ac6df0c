/*
 * Builds the domestic agreement text. The message format from getPrivacyAgreementMessage is filled
 * with the app name, the user agreement title, the privacy policy title and the credit-market link
 * text. Each of the three titles then becomes a link reporting type 1, 2 or 3. Returns null once
 * the activity has been cleared.
 */
package com.platform.usercenter.statement.combine;

import android.app.Activity;
import android.text.SpannableStringBuilder;

import com.platform.usercenter.data.R;
import com.platform.usercenter.statement.PrivacyConstant;

/**
 * 国内账户协议
 *
 */
@Deprecated
public class ChinaContentCombine extends BaseTextCombine {

    public ChinaContentCombine(Activity activity) {
        super(activity);
    }

    @Override
    public CharSequence outputContent() {
        int id = getPrivacyAgreementMessage();
        Activity mActivity = mActivityReference.get();
        if (mActivity == null) {
            return null;
        }
        String app_name = mActivity.getString(R.string.app_name_space);
        String user_text = mActivity.getString(R.string.activity_registration_title);
        String privacy_text = mActivity.getString(R.string.uc_guide_privacy_policy_title);
        String credit_market_text = mActivity
                .getString(R.string.credit_market_agreement_link2);

        // Arguments are passed positionally in this order, so the format resource's placeholders
        // must follow it.
        String privacy_content = mActivity.getString(id, app_name, user_text, privacy_text,
                credit_market_text);
        SpannableStringBuilder result = new SpannableStringBuilder(privacy_content);
        linkString(result, privacy_content, user_text,
                PrivacyConstant.TYPE_USER_TERM);
        linkString(result, privacy_content, privacy_text,
                PrivacyConstant.TYPE_PRIVACY_TERM);
        // Example: tapping the credit-market text calls the listener with 3.
        linkString(result, privacy_content, credit_market_text,
                PrivacyConstant.TYPE_CREDIT_MARKET_PRIVACY_TERM);
        return result;
    }
}
