/*
 * Splits an HTML post body into an ordered list of PostContentInfo items, text segments and image
 * or video tags, and collects non-smiley image urls along the way. parseMixContent first reduces
 * div, p and br markup to plain "<br>" separators. It then wraps each img and video tag in
 * IMG_DIVIDER markers, splits on them, and passes each non-blank piece to buildContentInfo.
 * Results build up in the instance lists, so parsing twice on one instance appends to the earlier
 * results.
 */
package com.oppo.community.feature.msgnotify.util;

import android.text.TextUtils;

import com.oppo.community.feature.post.data.bean.PostContentInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PostContentUtil {

    private static final String TAG = "PostContentUtil";
    private static final String VIDEO_TAG_REGEX = "<video((?!/>).)[^>]+>";
    private static final String IMG_TAG_REGEX = "<img((?!/>).)[^>]+>";
    /**
     * Captures the data-src value up to the next quote or '>'.
     */
    private static final String IMG_SRC_REGEX = "(?<=data-src=\")[^>\"]+";
    /**
     * Captures exactly one character after type=", so type="5" yields "5".
     */
    private static final String TYPE_ATTR_REGEX = "(?<=type=\")[^>\"]";
    /**
     * Marker placed around media tags so they can be split out of the text.
     */
    private static final String IMG_DIVIDER = "&I'am&a&divider&";


    // 组织后的图文信息
    private List<PostContentInfo> contentInfoList = new ArrayList<>();
    private ArrayList<String> imageUrls =new ArrayList<>();

    private PostContentInfo buildContentInfo(String source) {
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        PostContentInfo contentInfo = new PostContentInfo();
        Matcher matcher = Pattern.compile(IMG_SRC_REGEX).matcher(source);
        Matcher typeAttrMatcher = Pattern.compile(TYPE_ATTR_REGEX).matcher(source);
        // A piece with a data-src value becomes a media item; only the first match is used.
        if (matcher.find()) {
            String group = matcher.group();
            // Smileys, found by "smilieid=" and type="5" in the piece, get an image url but are
            // kept out of imageUrls.
            if (!isSmileyUrl(source)) {
                imageUrls.add(group);
            }
            contentInfo.setImgUrl(group);
            // If there is no type attribute or it does not parse as a digit, the type keeps
            // PostContentInfo's default.
            if (typeAttrMatcher.find()) {
                try {
                    contentInfo.setType(Integer.parseInt(typeAttrMatcher.group()));
                } catch (Exception e) {
                }
            }
        } else {
            // Any piece without data-src, including an img tag lacking it, becomes text.
            contentInfo.setType(0);
            contentInfo.setTextContent(source);
        }
        return contentInfo;
    }

    private boolean isSmileyUrl(String source) {
        return source.contains("smilieid=") && source.contains("type=\"5\"");
    }

    public ArrayList<String> getImageUrls(){
        return imageUrls;
    }

    public List<PostContentInfo> getContentInfoList() {
        return contentInfoList;
    }

    public void parseMixContent(String mixContent) {
        if (TextUtils.isEmpty(mixContent)) {
            return;
        }

        // Order matters: "<p><br></p>" must be replaced before "<p>" and "</p>" are removed, or it
        // would become two breaks. Example: "<p>a</p><p>b</p>" becomes "<p>ab</p>", then "ab<br>".
        String sourceMixStr = mixContent.replaceAll("<div>", "").replaceAll("</div>", "")
                .replaceAll("<p><br></p>", "<br>"). replaceAll("<br>&nbsp;","<br>")
                .replaceAll("</p><p>", "").replaceAll("<p>", "")
                .replaceAll("</p>", "<br>").replaceAll("<br />", "<br>").replaceAll("<br/>","<br>");

        Matcher imgMatcher = Pattern.compile(IMG_TAG_REGEX).matcher(sourceMixStr);
        while (imgMatcher.find()) {
            String imgTag = imgMatcher.group();
            // The matcher keeps scanning the string it was created on while the replacements build
            // a new string.
            sourceMixStr = sourceMixStr.replace(imgTag, IMG_DIVIDER + imgTag + IMG_DIVIDER);
        }
        // Collapses back-to-back markers, such as between two adjacent images, into one.
        sourceMixStr = sourceMixStr.replaceAll(IMG_DIVIDER + IMG_DIVIDER, IMG_DIVIDER);

        Matcher videoMatcher = Pattern.compile(VIDEO_TAG_REGEX).matcher(sourceMixStr);
        while (videoMatcher.find()) {
            String videoTag = videoMatcher.group();
            sourceMixStr = sourceMixStr.replace(videoTag, IMG_DIVIDER + videoTag + IMG_DIVIDER);
        }
        sourceMixStr = sourceMixStr.replaceAll(IMG_DIVIDER + IMG_DIVIDER, IMG_DIVIDER);

        if (!sourceMixStr.contains(IMG_DIVIDER)) {
            PostContentInfo contentInfo = buildContentInfo(sourceMixStr);
            if (contentInfo != null) {
                contentInfoList.add(contentInfo);
            }
        } else {
            // A leading marker yields an empty first element, which the blank check drops.
            String[] splitStrs = sourceMixStr.split(IMG_DIVIDER);
            for (int i = 0; i < splitStrs.length; i++) {
                // Whitespace-only pieces are skipped, but kept pieces are passed without trimming.
                if (!TextUtils.isEmpty(splitStrs[i].trim())) {
                    PostContentInfo contentInfo = buildContentInfo(splitStrs[i]);
                    if (contentInfo != null) {
                        contentInfoList.add(contentInfo);
                    }
                }
            }
        }
    }
}
