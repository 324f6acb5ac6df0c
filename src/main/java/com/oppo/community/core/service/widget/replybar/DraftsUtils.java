/*
 * Splits draft text into plain runs and bracketed rich-text tag blocks, and builds a Friend from a
 * small JSON object. splitByTags keeps each whole tag block, brackets included, as one list
 * element, so callers can render tags and plain text separately. parseFriend works on its own and
 * is keyed by the TYPE_ constants.
 */
package com.oppo.community.core.service.widget.replybar;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class DraftsUtils {
    /**
     * Each of the four alternatives has a lazy [\s\S]*? body, so a tag body may span newlines and
     * each match ends at the first closing tag of its kind.
     */
    public static final String RICH_TEXT_PATTERN = "\\[oppo_topic\\]([\\s\\S]*?)\\[/oppo_topic\\]|\\[oppo_friend\\]([\\s\\S]*?)\\[/oppo_friend\\]|\\[oppo_smiley\\]([\\s\\S]*?)\\[/oppo_smiley\\]|\\[attach\\]([\\s\\S]*?)\\[/attach\\]";
    public static final int TYPE_FRIEND = 0x101;
    public static final int TYPE_TOPIC = 0x102;
    public static final int TYPE_SMILEY = 0x103;

    /**
     * 根据特定的标签将文本拆分出来
     *
     * @param content 带有标签的内容
     * @return
     */
    public static ArrayList<String> splitByTags(String content) {
        ArrayList<String> result = new ArrayList<>();
        if (content == null) {
            return result;
        }

        int endIndex = 0;
        Pattern pattern = Pattern.compile(RICH_TEXT_PATTERN);
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            String patternString = matcher.group();
            int tagStringLen = patternString.length();
            int end = matcher.end(0);

            // split is the length of plain text between the previous match end and this match
            // start. For "hi[oppo_topic]x[/oppo_topic]!" the first match is 26 chars ending at 28,
            // so 28 - 0 - 26 = 2 and the piece is "hi".
            int split = end - endIndex - tagStringLen;
            if (split > 0) {
                String pureStr = content.substring(endIndex, end - tagStringLen);
                result.add(pureStr);
            }

            // 标签内的文本提成后单独做为一个元素加入。
            // 如果标签内文本内容为空也会加入，例如：[oppo_xxx][/oppo_xxx]
            result.add(patternString);

            endIndex = end;
        }

        // Text after the last tag, "!" in that example, becomes the final element. A null or empty
        // input yields an empty list.
        if (content.length() - endIndex > 0) {
            String pureStr = content.substring(endIndex, content.length());
            result.add(pureStr);
        }

        return result;
    }

    /**
     * 将特定的 json 转换为 Friend
     *
     * @param jsonString
     * @param type
     * @return
     */
    public static Object parseFriend(String jsonString, int type) {
        // o is set only on the TYPE_FRIEND branch, so TYPE_SMILEY, TYPE_TOPIC, any other type, or
        // a parse failure returns null.
        Object o = null;
        try {
            // Both "id" (read as an int) and "name" must be present. A missing key or malformed
            // JSON throws JSONException, which is printed and swallowed.
            JSONObject object = new JSONObject(jsonString);
            int id = object.getInt("id");
            String name = object.getString("name");

            switch (type) {
                case TYPE_SMILEY:
                    break;
                case TYPE_FRIEND:
                    Friend friend = new Friend();
                    friend.setUid(id);
                    friend.setNickname(name);
                    o = friend;
                    break;
                case TYPE_TOPIC:
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o;
    }
}
