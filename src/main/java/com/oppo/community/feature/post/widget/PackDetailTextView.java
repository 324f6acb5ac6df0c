/*
 * Shows post text as spans and tints the clickable span under the finger while it is pressed.
 * setHtmlText copies the input into a SpannableString and replaces its URLSpans with MyURLSpan,
 * turning on link movement when any exist. It then covers every "{:...:}" token with an image span
 * and, in reply mode, colors the name prefix before the first full-width colon. onTouchEvent lets
 * TextView handle the touch first, then adds or clears a background highlight over the touched
 * ClickableSpan. mStart and mEnd carry the highlighted range between events.
 */
package com.oppo.community.feature.post.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Keep;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;

import com.oppo.community.core.service.R;
import com.oppo.community.core.service.widget.MyURLSpan;

@Keep
public class PackDetailTextView extends AppCompatTextView implements IHtmlTextView {
    private static final String TAG = "PackDetailTextView";
    private Context mContext;
    private int linkColor;
    private int mFaceWidth;

    private int emojiWidth;
    private int messageType;
    private boolean isPostReply;
    /**
     * Character range of the highlighted span, or -1 for both when nothing is highlighted.
     */
    private int mStart = -1, mEnd = -1;

    public PackDetailTextView(Context context) {
        super(context);
        init(context);
    }

    public PackDetailTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PackDetailTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Default face icon size. setFaceWidth can override it for later setHtmlText calls.
        mFaceWidth = context.getResources().getDimensionPixelSize(R.dimen.post_reply_face2_width);
        setFocusable(false);
        linkColor = mContext.getResources().getColor(com.heytap.store.base.core.R.color.oui_color_information_normal);
    }

    /**
     * Finds the first "{:" and the first ":}" after it, deletes every copy of that token from the
     * working copy, and then spans every copy in the text. Each distinct token is therefore
     * handled once. Example: "a{:5:}b{:5:}" spans 1..6 and 7..12, and the working copy "ab" ends
     * the loop. If the ":}" lies only before the "{:", end becomes 1, so for any start above 1 the
     * method returns and later tokens stay as plain text.
     */
    private void setFaceSpanStr(SpannableString spanStr) {
        String content = spanStr.toString();
        String remain = content;
        while (remain.contains("{:") && remain.contains(":}")) {
            int start = remain.indexOf("{:");
            int end = remain.indexOf(":}", start) + 2;
            if (start >= 0 && end <= content.length() && start <= end) {
                String emoji = remain.substring(start, end).trim();
                remain = remain.replace(emoji, "");

                String emojiKey = emoji;
                if (emoji.startsWith("{:10_")) {
                    emojiKey = emoji.replace("{:10_", "{:");
                }
                if (emojiKey.startsWith("{:101_")) {
                    emojiKey.replace("{:101_", "{:");
                }
                int index = 0;
                int emoIndex = 0;
                // Walks every occurrence of the token from left to right. The loop leaves through
                // the break once indexOf returns -1.
                do {
                    index = content.indexOf(emoji, emoIndex);
                    emoIndex = index + emoji.length();
                    if (index < 0) {
                        break;
                    }

                    // Every token shows the same drawable, bounded to a mFaceWidth square.
                    Drawable faceDrawable = AppCompatResources.getDrawable(mContext, R.drawable.ic_community_html_link);
                    if (faceDrawable != null) {
                        faceDrawable.setBounds(0, 0, mFaceWidth, mFaceWidth);
                    }
                    ImageSpan emojiSpan = new ImageSpan(faceDrawable, ImageSpan.ALIGN_BOTTOM);
                    spanStr.setSpan(emojiSpan, index, emoIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } while (emoIndex != -1);
            } else {
                return;
            }
        }
    }


    /**
     * Colors the text before the first full-width colon. If that prefix contains the comment
     * string, the part before it and the part from two characters after it through the colon are
     * colored. Example: a prefix of length 7 with a sender of length 2 gets spans on [0, 2) and
     * [4, 8).
     */
    private void setNameColor(Spannable spanStr) {
        if (spanStr.toString().contains("：")) {
            String splitStr = spanStr.toString().split("：")[0];
            ForegroundColorSpan reSpan = new ForegroundColorSpan(getResources().getColor(R.color.community_light_text_color));
            ForegroundColorSpan heSpan = new ForegroundColorSpan(getResources().getColor(R.color.community_light_text_color));
            if (splitStr.contains(mContext.getString(com.oppo.community.feature.post.R.string.post_pack_detail_comment))) {
                String[] res = splitStr.split(mContext.getString(com.oppo.community.feature.post.R.string.post_pack_detail_comment));
                String sendReply = res[0];
                spanStr.setSpan(reSpan, 0, sendReply.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spanStr.setSpan(heSpan, sendReply.length() + 2, splitStr.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                spanStr.setSpan(reSpan, 0, splitStr.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Colors the two characters right after the sender name. Together with setNameColor, and with
     * the example numbers above, the whole range [0, 8) gets the light color.
     */
    private void setReplyText(Spannable spanStr) {
        if (spanStr == null) {
            return;
        }
        if (spanStr.toString().contains("：")) {
            String splitStr = spanStr.toString().split("：")[0];
            if (splitStr.contains(mContext.getString(com.oppo.community.feature.post.R.string.post_pack_detail_comment))) {
                String sendReply = splitStr.split(mContext.getString(com.oppo.community.feature.post.R.string.post_pack_detail_comment))[0];
                ForegroundColorSpan reply = new ForegroundColorSpan(getResources().getColor(R.color.community_light_text_color));
                spanStr.setSpan(reply, sendReply.length(), sendReply.length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Replaces each URLSpan with a MyURLSpan over the same range and sets LinkMovementMethod when
     * at least one exists, so the links respond to taps.
     */
    private void setUrlSpan(Spannable spanStr) {
        if (spanStr == null) {
            return;
        }

        URLSpan[] urlSpans = spanStr.getSpans(0, spanStr.length(), URLSpan.class);
        if (urlSpans != null && urlSpans.length > 0) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        for (URLSpan urlSpan : urlSpans) {
            MyURLSpan myURLSpan = new MyURLSpan(mContext, urlSpan.getURL());
            int start = spanStr.getSpanStart(urlSpan);
            int end = spanStr.getSpanEnd(urlSpan);
            if (end > start && "楼主".equals(spanStr.subSequence(start, end).toString())) {
                myURLSpan.setLinkColor(mContext.getResources().getColor(com.heytap.store.base.core.R.color.oui_color_text_primary));
            } else {
                myURLSpan.setLinkColor(mContext.getResources().getColor(com.heytap.store.base.core.R.color.oui_color_text_primary));
            }
            spanStr.setSpan(myURLSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.removeSpan(urlSpan);
        }
    }

    @Override
    public boolean hasFocusable() {
        // Together with setFocusable(false), this reports no focusable content to ancestors, even
        // after a movement method is set.
        return false;
    }

    public int getLinkColor() {
        return linkColor;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first so the movement method can deliver link clicks. The result is returned
        // only on the paths that find no link under the touch or catch an exception.
        boolean res = super.onTouchEvent(event);
        try {
            int action = event.getActionMasked();
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= getTotalPaddingLeft();
            // Converts view coordinates to layout coordinates. Example: a touch at (40, 30) with
            // padding (8, 10) and no scroll maps to (32, 20).
            y -= getTotalPaddingTop();
            x += getScrollX();
            y += getScrollY();

            Layout layout = getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            CharSequence str = getText();
            if (TextUtils.isEmpty(str) || !(str instanceof Spannable)) {
                return res;
            }
            Spannable span = (Spannable) getText();
            // A zero-width query returns the spans whose range touches the character offset under
            // the finger.
            ClickableSpan[] links = span.getSpans(off, off, ClickableSpan.class);

            if (links == null || links.length == 0) {
                if (mStart >= 0 && mEnd >= mStart) {
                    span.setSpan(new BackgroundColorSpan(0), mStart, mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    Selection.removeSelection(span);
                    mStart = -1;
                    mEnd = -1;
                }
                // Off a link, any highlight is cleared and false is returned. On ACTION_DOWN this
                // means the view gets no more events for that gesture.
                return false;
            }
            switch (action) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mStart >= 0 && mEnd >= mStart) {
                        // Clearing adds a BackgroundColorSpan of color 0 over the stored range and
                        // resets the range to -1.
                        span.setSpan(new BackgroundColorSpan(0), mStart, mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        Selection.removeSelection(span);
                        mStart = -1;
                        mEnd = -1;
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    // Only the first span found at the offset is highlighted.
                    mStart = span.getSpanStart(links[0]);
                    mEnd = span.getSpanEnd(links[0]);
                    if (mStart >= 0 && mEnd >= mStart) {
                        int color = mContext.getResources().getColor(com.heytap.store.base.core.R.color.oui_color_container4);
                        span.setSpan(new BackgroundColorSpan(color), mStart, mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    break;
            }
            // Any event over a link is consumed, including ACTION_MOVE.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Covers cases such as getLayout() returning null before the first layout.
            return res;
        }
    }

    public void setEmojiLoadingError(int messageType) {
        this.messageType = messageType;
    }

    public void setEmojiWidth(int emojiWidth) {
        this.emojiWidth = emojiWidth;
    }

    /**
     * Spans already built keep their size. The new width applies from the next setHtmlText call.
     */
    public void setFaceWidth(int width) {
        this.mFaceWidth = width;
    }

    /**
     * setPostReply must be called before this, because reply coloring is decided here. A null text
     * shows an empty string.
     */
    @Override
    public void setHtmlText(CharSequence text) {
        if (text == null) {
            setText("");
        } else {
            SpannableString spanStr = new SpannableString(text);
            setUrlSpan(spanStr);
            setFaceSpanStr(spanStr);
            if (isPostReply) {
                setReplyText(spanStr);
                setNameColor(spanStr);
            }
            setText(spanStr);
        }
    }

    /**
     * No-op. Face images come from the fixed drawable in setFaceSpanStr.
     */
    @Override
    public void setDefaultImageResource(int resId) {

    }

    /**
     * A color of 0 is ignored, so the previous value stays. The value is returned by getLinkColor.
     */
    public void setLinkColor(int color) {
        if (color != 0) {
            linkColor = color;
        }
    }

    public void setPostReply(boolean isPostReply) {
        this.isPostReply = isPostReply;
    }
}
