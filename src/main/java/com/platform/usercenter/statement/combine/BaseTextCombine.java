/*
 * Base for the agreement text builders. Subclasses format an agreement message and call linkString
 * to turn each agreement title inside it into a clickable, coloured span without underline. A
 * click forwards the type code given to linkString, such as PrivacyConstant.TYPE_USER_TERM, to the
 * LinkClickListener set on this object. The activity is held only through a WeakReference and is
 * checked before each use, so once it is cleared no spans are added.
 */
package com.platform.usercenter.statement.combine;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;

import com.heytap.nearx.uikit.internal.widget.NearClickableSpan;
import com.platform.usercenter.data.R;
import com.platform.usercenter.newcommon.permissions.PrivacyInfoUtil;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

/**
 * 避免内部点击事件导致 activity 内存泄漏
 *
 */
@Deprecated
public abstract class BaseTextCombine implements ITextCombine {

    /**
     * Subclasses must null-check get() before use, as outputContent and linkString do.
     */
    protected WeakReference<Activity> mActivityReference;

    /**
     * Read when a link is clicked, not when the span is made, so a listener set after
     * outputContent still receives clicks; with no listener set, clicks do nothing.
     */
    private LinkClickListener mListener;

    /**
     * 方法 init
     *
     */
    BaseTextCombine(Activity activity) {
        mActivityReference = new WeakReference<>(activity);
    }

    protected int getPrivacyAgreementMessage() {
        return PrivacyInfoUtil.getPrivacyAgreementMessage();
    }

    /**
     * 方法 link text style
     *
     * @param result    result
     * @param allString all string
     * @param subString sub string
     * @param i 位置
     */
    protected void linkString(SpannableStringBuilder result, String allString, String subString,
            final int i) {
        // Only the first occurrence of subString is linked, so it must appear in allString.
        // Example: for "Read Terms and Privacy" and "Terms", start is 5 and end is 10.
        int start = allString.indexOf(subString);
        int end = start + subString.length();
        final Activity mActivity = mActivityReference.get();
        if (mActivity == null) {
            return;
        }
        NearClickableSpan clickableSpanWithoutUnderline =
                new NearClickableSpan(mActivity) {
                    @Override
                    public void updateDrawState(@NotNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // Draws the link in the color_007AFF resource with no underline and no
                        // shadow, overriding the span's default look.
                        ds.setColor(ContextCompat.getColor(mActivity, R.color.color_007AFF));
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }
                };
        clickableSpanWithoutUnderline.setStatusBarClickListener(() -> {
            if (mListener != null) {
                mListener.onClick(i);
            }
        });
        // The exclusive-exclusive flag keeps text inserted at either edge of the link outside the
        // span.
        result.setSpan(clickableSpanWithoutUnderline, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void setLinkClickListener(LinkClickListener listener) {
        this.mListener = listener;
    }

    /**
     * User term/Privacy Term/Credit Privacy Term link click listener
     */
    public interface LinkClickListener {
        /**
         * 方法 onclick
         *
         * @param i 点击位置
         */
        void onClick(int i);
    }
}
