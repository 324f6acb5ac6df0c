/*
 * Builds the overseas agreement text. The message format is filled with the app name, the user
 * agreement title and the privacy policy title, and only those two titles are linked, reporting
 * type 1 or 2 on click. Returns null once the activity has been cleared.
 */
package com.platform.usercenter.statement.combine;

import android.app.Activity;
import android.text.SpannableStringBuilder;

import com.platform.usercenter.data.R;
import com.platform.usercenter.statement.PrivacyConstant;

/**
 * 海外账户协议
 *
 */
@Deprecated
public class ExpContentCombine extends BaseTextCombine {

    public ExpContentCombine(Activity activity) {
        super(activity);
    }

    public CharSequence outputContent() {
        int id = getPrivacyAgreementMessage();
        Activity mActivity = mActivityReference.get();
        if (mActivity == null) {
            return null;
        }
        String app_name = mActivity.getString(R.string.app_name_space);
        String user_text = mActivity.getString(R.string.activity_registration_title);
        String privacy_text = mActivity.getString(R.string.uc_guide_privacy_policy_title);

        // Only three arguments are passed, in this order, so the format resource must need no more
        // than these.
        String privacy_content = mActivity.getString(id, app_name, user_text, privacy_text);
        SpannableStringBuilder result = new SpannableStringBuilder(privacy_content);
        linkString(result, privacy_content, user_text,
                PrivacyConstant.TYPE_USER_TERM);
        linkString(result, privacy_content, privacy_text,
                PrivacyConstant.TYPE_PRIVACY_TERM);

        return result;
    }
}
