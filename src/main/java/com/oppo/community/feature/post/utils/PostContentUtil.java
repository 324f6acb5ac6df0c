/*
 * Splits post HTML into an ordered list of text and image segments. parseHtml normalizes paragraph
 * and break tags, wraps every img and video tag between divider markers, splits on those markers
 * and passes each non-blank piece to getSegmenetInfo. That method records a piece with data-src as
 * an image, keeping its URL in imageUrls unless it is a smiley, and anything else as type 0 text.
 * Both lists live on the instance and are only appended to, so repeated parseHtml calls
 * accumulate.
 */
package com.oppo.community.feature.post.utils;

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
    private static final String DATA_SRC_REGEX = "(?<=data-src=\")[^>\"]+";
    /**
     * Captures only the single character after type=", so type="2" yields "2".
     */
    private static final String TYPE_REGEX = "(?<=type=\")[^>\"]";
    /**
     * Marker placed around media tags, so splitting on it separates each tag from the text around
     * it.
     */
    private static final String CONTENT_DIVIDER = "&I'am&a&divider&";

    private List<PostContentInfo> contentInfos = new ArrayList<PostContentInfo>();
    private ArrayList<String> imageUrls = new ArrayList<String>();

    private PostContentInfo getSegmenetInfo(String segment) {
        if (TextUtils.isEmpty(segment)) {
            return null;
        }

        PostContentInfo contentInfo = new PostContentInfo();
        Matcher matcher = Pattern.compile(DATA_SRC_REGEX).matcher(segment);
        Matcher typeMatcher = Pattern.compile(TYPE_REGEX).matcher(segment);
        // A piece with data-src is an image even if it also holds text; its type comes from the
        // type attribute when that parses as an integer, and is otherwise left unset here.
        if (matcher.find()) {
            String result = matcher.group();
            if (!isSmileyImage(segment)) {
                imageUrls.add(result);
            }

            contentInfo.setImgUrl(result);
            if (typeMatcher.find()) {
                try {
                    contentInfo.setType(Integer.parseInt(typeMatcher.group()));
                } catch (Exception e) {
                    // nothing to do
                }
            }
        } else {
            contentInfo.setType(0);
            contentInfo.setTextContent(segment);
        }
        return contentInfo;
    }

    private boolean isSmileyImage(String src) {
        return src.contains("smilieid=") && src.contains("type=\"5\"");
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    public List<PostContentInfo> getContentInfos() {
        return contentInfos;
    }

    public void parseHtml(String htmlSource) {
        if (TextUtils.isEmpty(htmlSource)) {
            return;
        }

        // Order matters here. "<p><br></p>" becomes one break before paragraph tags are stripped,
        // and "</p><p>" is removed before "</p>" becomes a break, so "<p>a</p><p>b</p>" ends up as
        // "ab<br>".
        htmlSource = htmlSource.replaceAll("<div>", "");
        htmlSource = htmlSource.replaceAll("</div>", "");
        htmlSource = htmlSource.replaceAll("<p><br></p>", "<br>");
        htmlSource = htmlSource.replaceAll("<br>&nbsp;", "<br>");
        htmlSource = htmlSource.replaceAll("</p><p>", "");
        htmlSource = htmlSource.replaceAll("<p>", "");
        htmlSource = htmlSource.replaceAll("</p>", "<br>");
        htmlSource = htmlSource.replaceAll("<br />", "<br>");
        htmlSource = htmlSource.replaceAll("<br/>", "<br>");

        StringBuffer sb = new StringBuffer();
        Pattern pattern = Pattern.compile(IMG_TAG_REGEX);
        Matcher matcher = pattern.matcher(htmlSource);
        while (matcher.find()) {
            matcher.appendReplacement(sb, CONTENT_DIVIDER + matcher.group() + CONTENT_DIVIDER);
        }
        matcher.appendTail(sb);
        // Adjacent tags produce two markers in a row; collapsing them keeps an empty piece from
        // appearing between the tags.
        String source1 = sb.toString().replaceAll(CONTENT_DIVIDER + CONTENT_DIVIDER,
                CONTENT_DIVIDER);

        Pattern videoPattern = Pattern.compile(VIDEO_TAG_REGEX);
        Matcher videoMatcher = videoPattern.matcher(source1);
        while (videoMatcher.find()) {
            String result = videoMatcher.group();
            // The matcher keeps scanning the earlier string, so replacing text in source1 does not
            // shift its match positions.
            source1 = source1.replace(result, CONTENT_DIVIDER + result + CONTENT_DIVIDER);
        }
        source1 = source1.replaceAll(CONTENT_DIVIDER + CONTENT_DIVIDER, CONTENT_DIVIDER);
        // With no media, the whole normalized string becomes one segment; otherwise blank pieces,
        // such as whitespace between two tags, are skipped.
        if (!source1.contains(CONTENT_DIVIDER)) {
            PostContentInfo info = getSegmenetInfo(source1);
            if (info != null) {
                contentInfos.add(info);
            }
        } else {
            String[] sources = source1.split(CONTENT_DIVIDER);
            for (int i = 0; i < sources.length; i++) {
                if (!TextUtils.isEmpty(sources[i].trim())) {
                    PostContentInfo info = getSegmenetInfo(sources[i]);
                    if (info != null) {
                        contentInfos.add(info);
                    }
                }
            }
        }
    }
}
