/*
 * Extends an EditText so users can insert @friend mentions and #topic entries as coloured text
 * whose shown form maps to what is actually sent. contentMaps pairs each shown string with its
 * server value, and mDraftMarks pairs it with a draft marker. Both maps are created in init, which
 * picks their type from repeatAtFriend, so that flag must be set before init runs. A text watcher
 * reports a typed '#' or '@' to the listener, and the next insertStrAtSelectionStart replaces that
 * mark with the chosen content. The key listener and selection hook treat each mapped string as
 * one unit, and the get...Content methods rewrite the text through the maps for sending, drafts or
 * HTML output.
 */
package com.oppo.community.core.service.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatEditText;

import com.heytap.store.base.core.util.ToastUtil;
import com.oppo.community.core.common.utils.ApplicationKt;
import com.oppo.community.core.service.R;
import com.oppo.community.core.service.util.DisplayUtil;
import com.oppo.community.core.service.widget.replybar.Friend;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 支持@好友和超链#话题
 */

@Keep
public class PostEditText extends AppCompatEditText {

    /**
     * Opening of the anchor tag getPaikeDetailContent builds for each mention; the uid, the
     * closing attributes and the link text are appended there.
     */
    public static final String AT_FRIEND_TYPE = "<a type=\"1\"" + "class=\"C3fcab8\"href=\"/member-";

    public static final String XML_NAMESPACE_ANDROID = "http://schemas.android.com/apk/res/android";
    private final String TAG = PostEditText.class.getSimpleName();
    private int mNum;
    private InputRespondListener mInputRespondListener;
    /**
     * Gates onTopicMarkInput for a typed '#'; changed through setCanResponseTopicMarkInput.
     */
    private boolean canResponse = true;
    /**
     * Gates onAtMarkInput for a typed '@'; changed through setCanResponseAtMarkInput.
     */
    private boolean canResponse2 = true;

    public PostEditText(Context context) {
        super(context);
        init();
    }

    public PostEditText(Context context, boolean repeatAtFriend) {
        super(context);
        this.repeatAtFriend = repeatAtFriend;
        init();
    }

    public PostEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads android:maxLength from the layout, or 200 if it is absent. Field initializers have
        // already run by this point, so this value replaces the field's default.
        mMaxLength = attrs.getAttributeIntValue(XML_NAMESPACE_ANDROID,
                "maxLength", 200);
        init();

    }


    private Map<String, String> contentMaps; // @好友的需要展示在文本框里的和对应服务接口中真实的内容

    private boolean repeatAtFriend ; // @好友是否可以重复添加同一用户，默认false,相当于使用linkedHashMap?true相当于使用IdentityHashMap

    private Map<String, String> mDraftMarks; // 显示内容和草稿所需内容的对应

    public static class CenterImageSpan extends ImageSpan {

        public CenterImageSpan(Context context, Bitmap b) {
            super(context, b);
        }

        public CenterImageSpan(Drawable d) {
            super(d);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end,
                         float x, int top, int y, int bottom, Paint paint) {
            Drawable b = getDrawable();
            if (b == null)
                return;
            canvas.save();
            // Centres the drawable in the line box, then shifts it 3 px down. Example: top 0,
            // bottom 60 and a drawable 40 high give (60 - 40) / 2 + 0 = 10, then 13.
            int transY = (bottom - top - b.getBounds().bottom) / 2 + top;
            transY += 3;
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }


        /**
         * Uses the drawable's right bound as the span width. When font metrics are requested they
         * are rebuilt around the drawable's centre. Example: a font with top -40 and bottom 10 is
         * 50 high, and a drawable 40 high gives centerY 20 and fontCenterY 12, so ascent becomes
         * -32 and descent 8.
         */
        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end,
                           Paint.FontMetricsInt fm) {
            Drawable d = getDrawable();
            if (d == null) {
                return 0;
            }
            Rect rect = d.getBounds();
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;
                int centerY = drHeight / 2;
                int fontCenterY = fontHeight / 4;
                int top = centerY - fontCenterY;
                int bottom = centerY + fontCenterY;
                fm.ascent = -bottom;
                fm.top = fm.ascent;
                fm.bottom = top;
                fm.descent = top;
            }
            return rect.right;
        }
    }

    /**
     * Notified when delete is pressed with the caret at position 0, where there is nothing before
     * the caret to remove.
     */
    private ChildViewRemovedListener childViewRemovedListener;

    /**
     * Set after a single typed '#' or '@' has been reported. The next insertStrAtSelectionStart
     * deletes that character and clears the flag.
     */
    private boolean isKeybordInput;

    /**
     * Recomputed by each getRealPostContent call; isContainTopic returns the last result.
     */
    private boolean isContainTopic = false;

    /**
     * 重新定义帖子内容的最大长度
     */
    private int mMaxLength = 200;

    /**
     * 添加<em:001></em:001>&<a></a>的map
     */
    private HashMap<String, String> smilyMaps = new HashMap<String, String>();

    /**
     * 表情大小
     */
    private int emojiSize = DisplayUtil.dp2px(ApplicationKt.application.getApplicationContext(), 30.0F);

    /**
     * Called once from each constructor, after repeatAtFriend has been assigned.
     */
    private void init() {

        // IdentityHashMap matches keys by reference, so two equal nicknames built separately stay
        // as two entries. LinkedHashMap merges equal keys and keeps insertion order, which is also
        // the replacement order getDraftPostContent uses.
        if (repeatAtFriend){
            contentMaps = new IdentityHashMap<>();
            mDraftMarks = new IdentityHashMap<String, String>();
        }else {
            contentMaps = new LinkedHashMap<>();
            mDraftMarks = new LinkedHashMap<>();
        }

        // keyListener and textWatcher are field initializers, so they already exist when a
        // constructor calls init.
        setOnKeyListener(keyListener);
        // 重复addTextChangedListener(this)回调多次
        if (textWatcher != null) {
            removeTextChangedListener(textWatcher);
        }
        addTextChangedListener(textWatcher);
        // 长按全选
        setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View arg0) {

                Selection.selectAll(getText());
                // Returning false leaves the long click unconsumed, so the default long-press
                // handling still runs after the select-all.
                return false;
            }
        });
    }

    /**
     * 构造一个字符串的span
     */
    private Spanned buildTextSpan(String text) {
        SpannableString span = new SpannableString(text);
        // The colour span is exclusive at both ends, so text typed directly before or after the
        // inserted string stays uncoloured.
        span.setSpan(new ForegroundColorSpan(0xFF007BFF), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * 在一次扫描中替换所有key，同一位置优先匹配最长的key
     */
    private static String replaceKeys(String content, Map<String, String> replacements) {
        StringBuilder out = new StringBuilder();
        int i = 0;
        // Example: with keys "@Al" and "@Alice", "@Alice hi" becomes the value of "@Alice"
        // followed by " hi", because the longer key wins at index 0. Text that matches no key is
        // copied one character at a time.
        while (i < content.length()) {
            String match = null;
            for (String key : replacements.keySet()) {
                // Empty keys are skipped because a zero-length match would never advance i.
                if (!TextUtils.isEmpty(key) && content.startsWith(key, i)
                        && (match == null || key.length() > match.length())) {
                    match = key;
                }
            }
            if (match == null) {
                out.append(content.charAt(i));
                i++;
            } else {
                out.append(replacements.get(match));
                i += match.length();
            }
        }
        return out.toString();
    }

    private static String escapeJsonString(String s) {
        // Backslashes are doubled before quotes are escaped, so the backslash added for a quote is
        // not doubled again: a"b becomes a\"b. A null name stays null.
        return s == null ? null : s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private void insertOneSpanString(String text) {
        CharSequence span = buildTextSpan(text);
        insertStrAtSelectionStart(span);
    }


    /**
     * Fired from afterTextChanged on every edit, not only when emptiness flips; text made only of
     * whitespace counts as empty.
     */
    public interface InputChangeListener {

        void onEmptyStateChanged(boolean isEmpty);

    }

    /**
     * Fired when a single typed '#' or '@' lands just before the caret, so the caller can offer a
     * topic or friend to insert.
     */
    public interface InputRespondListener {
        void onTopicMarkInput();

        void onAtMarkInput();
    }

    /**
     * 删除键：整体删除光标前的@好友或话题
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {

        public boolean onKey(View view, int keyCode, KeyEvent event) {

            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                int end = getSelectionStart();

                // With the caret at 0 nothing can be removed, so the removal listener is told and
                // the key is left to default handling.
                if (end == 0) {

                    if (childViewRemovedListener != null) {
                        childViewRemovedListener.onChildViewRemoved(view);
                    }

                    return false;
                }
                String preString = getText().subSequence(0, end).toString();
                Set<Map.Entry<String, String>> set = contentMaps.entrySet();
                String delString = null;
                for (Map.Entry<String, String> entry : set) {

                    String key = entry.getKey();
                    // Example: for text "hi @Bob" with the caret at 7, "@Bob" is found at 3, which
                    // equals 7 - 4, so the whole mention goes in one keystroke.
                    int start = preString.lastIndexOf(key);
                    end = getSelectionStart();


                    if (start != -1 && start == end - key.length()) {
                        getText().delete(start, end);
                        delString = key;
                        break;
                    }
                }

                if (delString != null) {

                    String text = getText().toString();

                    // The mapping is kept while another copy of the string remains in the text, so
                    // that copy still converts on output.
                    if (!text.contains(delString)) {
                        contentMaps.remove(delString);
                    }
                    // Consuming the key stops the default handler from deleting one more
                    // character.
                    return true;
                }
            }
            return false;
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // count == 1 limits this to single-character edits such as a keystroke. Longer
            // insertions, such as a whole mention span, are not checked.
            if (count == 1 && getSelectionStart() > 0) {
                char lastChar = s.charAt(getSelectionStart() - 1);
                if (lastChar == '#' && canResponse) {
                    isKeybordInput = true;
                    if (mInputRespondListener != null)
                        mInputRespondListener.onTopicMarkInput();
                } else if (lastChar == '@' && canResponse2) {
                    isKeybordInput = true;
                    if (mInputRespondListener != null)
                        mInputRespondListener.onAtMarkInput();
                }
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {

            if (mInputChangeListener != null) {

                String allText = s.toString();

                String trimmedText = allText.trim();

                boolean isEmpty = TextUtils.isEmpty(trimmedText);

                mInputChangeListener.onEmptyStateChanged(isEmpty);

            }


        }
    };

    public void setChildViewRemovedListener(ChildViewRemovedListener childViewRemovedListener) {
        this.childViewRemovedListener = childViewRemovedListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // 重复添加textWatcher回调多次
        if (textWatcher != null) {
            // init already registered the watcher; removing it first keeps one registration, so a
            // change is not reported twice.
            removeTextChangedListener(textWatcher);
        }
        addTextChangedListener(textWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The text is cleared while the watcher is still attached, so the input-change listener is
        // told the field is empty. The maps are not cleared here.
        setText(null);
        removeTextChangedListener(textWatcher);
    }

    /**
     * 在光标处插入内容
     */
    public void insertStrAtSelectionStart(CharSequence content) {

        int start = getSelectionStart();

        requestFocus();

        // 先删除键盘输入的#或@标记
        if (isKeybordInput && start > 0) {
            getText().delete(start - 1, start);
            start = start - 1;
        }

        getText().insert(start, content);

        isKeybordInput = false;

    }

    /**
     * 改善 光标问题
     */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        // contentMaps is still null if the superclass constructor moves the selection before init
        // has run.
        if (contentMaps == null || contentMaps.size() == 0)
            return;
        // selStart<=selEnd
        // [0, 1, 2, 3]序号表示光标可到达位置，selStart=selEnd
        Set<Map.Entry<String, String>> set = contentMaps.entrySet();

        String string = getText().toString();

        for (Map.Entry<String, String> entry : set) {

            // [0, 1, 2, 3]序号表示光标可到达位置
            String key = entry.getKey();

            int length = key.length();
            // Only the first occurrence of each key is checked, and the first key whose range
            // holds the caret decides the result.
            int start = string.indexOf(key);
            int end = start + length;

            if (start != -1 && selStart > start && selStart <= end) {

                // A caret inside a mention snaps to the nearer edge. Example: for a key spanning
                // 3..7, num is 10 and the midpoint is 5. A caret at 5 goes to 7, and a caret at 4
                // goes to 3.
                int num = start + end;
                if (num / 2 <= selStart) {
                    setSelection(end);
                } else {
                    setSelection(start);
                }

                return;
            }
        }


    }

    /**
     * 获取输出user@nickname--->user的集合
     */
    public Map<String, String> getContentMaps() {
        // Returns the live map, so a caller's changes affect deletion, caret snapping and output.
        return this.contentMaps;
    }

    /**
     * 回复某条有@好友的回复时，需要把之前的@好友添加进来
     */
    public void addContentMaps(Map<String, String> maps) {

        // Pre-filled mentions are registered here so they delete as one unit and convert on output
        // like inserted ones.
        contentMaps.putAll(maps);
    }

    /**
     * 添加显示内容和草稿内容的对应
     */
    public void addDraftMaps(Map<String, String> maps) {

        mDraftMarks.putAll(maps);
    }

    public void insertAtFriend(Friend friend) {

        if (friend == null)
            return;

        // 显示在文本框里的@好友
        String nicknameWrap = "@" + friend.getNickname();
        // 真实发送的@好友用户的内容
        String uidWrap = "@" + friend.getUid();

        // 检测冲突
        if (contentMaps.containsKey(nicknameWrap)) {
            ToastUtil.show(getContext(), "无法重复选择同一用户");
            return;
        }

        contentMaps.put(nicknameWrap, uidWrap);

        // 草稿写入规则
        mDraftMarks.put(nicknameWrap, "[oppo_friend]"
                + "{\"id\":" + (int) friend.getUid() + ",\"name\":\"" + escapeJsonString(friend.getNickname()) + "\"" + "}"
                + "[/oppo_friend]");

        insertOneSpanString(nicknameWrap);

        // 增加一个空格补充下,后面可能还有文字没写
        insertStrAtSelectionStart(" ");

    }

    /**
     * 获取发送的真正内容
     */
    public String getRealPostContent() {

        // Reset first so isContainTopic reflects only this call.
        isContainTopic = false;

        String content = getText().toString();

        try {
            Set<Entry<String, String>> set = contentMaps.entrySet();

            for (Entry<String, String> entry : set) {

                // A topic counts only if its key contains '#' and still appears in the current
                // text.
                if (entry.getKey().contains("#")) {

                    if (content.indexOf(entry.getKey()) >= 0) {
                        isContainTopic = true;
                    }
                }
            }
            // Every occurrence of each key is replaced in one pass, preferring the longest key at
            // each position.
            content = replaceKeys(content, contentMaps);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return content;
    }

    /**
     * 获取格式化的草稿内容
     */
    public String getDraftPostContent() {

        String content = getText().toString();

        try {
            Set<Entry<String, String>> set = mDraftMarks.entrySet();

            for (Entry<String, String> entry : set) {

                // Replacements run one after another in the map's iteration order, so each key is
                // searched in text already rewritten by earlier keys; every occurrence is
                // replaced.
                content = content.replace(entry.getKey(), entry.getValue());
            }

        } catch (Exception e) {
        }

        return content;
    }

    /**
     * 获取最终的转义后的内容
     */
    public String getPaikeDetailContent() {

        // Builds HTML output: the text is first escaped, then each mention is wrapped in an
        // anchor.
        String content = FormatStrings.escapeAngleBrackets(getText().toString());

        Map<String, String> anchors = new LinkedHashMap<>();
        Set<Entry<String, String>> set = contentMaps.entrySet();

        for (Entry<String, String> entry : set) {

            String key = entry.getKey();
            String value = entry.getValue();

            if (TextUtils.isEmpty(value)) {
                continue;
            }

            if (TextUtils.isEmpty(key)) {
                continue;
            }
            // Drops the value's first character, the '@' added by insertAtFriend. Example: value
            // "@42" with key "@Bob" gives an anchor with href "/member-42-1", uid="42", link text
            // @Bob and a trailing space.
            String uidShort = value.substring(1);
            StringBuilder builder = new StringBuilder();
            builder.append(AT_FRIEND_TYPE).append(uidShort).append("-1\"").append("uid=\"")
                    .append(uidShort).append("\">").append(key).append("</a>").append(" ");
            // Only the first anchor per key is kept, which matters when an identity map holds
            // equal nicknames more than once.
            if (!anchors.containsKey(key)) {
                anchors.put(key, builder.toString());
            }
        }
        // Keys are matched against the escaped text, with the longest key winning at each
        // position.
        content = replaceKeys(content, anchors);

        return content;

    }

    /**
     * 添加表情的key--value
     */
    public void addSmilyMap(HashMap<String, String> map) {
        // Merges the entries; an existing key takes the new value.
        smilyMaps.putAll(map);
    }

    public HashMap<String, String> getSmilyMaps() {
        return smilyMaps;
    }

    public void clearMap() {
        // Only the send mapping is cleared; draft markers and emoji entries stay.
        contentMaps.clear();
    }

    /**
     * 输入的话题数量
     */
    public int getTopicCount() {

        // Counts mapped keys containing '#', whether or not they still appear in the text.
        int length = 0;
        Set<Entry<String, String>> set = contentMaps.entrySet();

        for (Entry<String, String> entry : set) {

            if (entry.getKey().contains("#")) {
                length++;
            }
        }

        return length;
    }

    /**
     * Meaningful only after getRealPostContent, which sets it.
     */
    public boolean isContainTopic() {
        return isContainTopic;
    }

    public int getMaxInputLength() {
        return mMaxLength;

    }

    public Map<String, String> getmDraftMarks() {

        return mDraftMarks;
    }

    /**
     * Uses reflection to reach TextView's private editor and replaces its cursor drawable array
     * with post_edit_text_cursor. If a field is missing on the running platform, the exception is
     * printed and the cursor stays unchanged.
     */
    public void setCursorDrawable() {
        try {
            TextView textView = (TextView) PostEditText.this;
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);

            Field field = TextView.class.getDeclaredField("mEditor");
            field.setAccessible(true);
            Object editor = field.get(textView);
            Field cursorDrawableField = editor.getClass().getDeclaredField("mCursorDrawable");
            cursorDrawableField.setAccessible(true);
            cursorDrawableField.set(editor, new Drawable[]{PostEditText.this.getContext().getResources().getDrawable(R.drawable.post_edit_text_cursor)});
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * 插入多个@好友
     */
    public void insertAtFriend(List<Friend> friendList) {

        // Each friend goes through the single-friend path, so duplicates are handled the same way
        // and each mention gets its own trailing space.
        for (Friend info : friendList) {

            insertAtFriend(info);
        }
    }

    public void setInputChangeListener(InputChangeListener mInputChangeListener) {
        this.mInputChangeListener = mInputChangeListener;
    }

    private InputChangeListener mInputChangeListener;

    public void setInputRespondListener(InputRespondListener inputRespondListener) {
        this.mInputRespondListener = inputRespondListener;
    }

    public void setCanResponseAtMarkInput(boolean canResponse){
        this.canResponse2 = canResponse;
    }

    public void setCanResponseTopicMarkInput(boolean canResponse){
        this.canResponse = canResponse;
    }
}
