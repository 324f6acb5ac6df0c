/*
 * Turns a post detail response into the ordered list of beans the detail page shows: a title bean
 * when the subject is not empty, body beans chosen by the thread's series type, and a bottom bean
 * with thread, statistics, vote and AI-status data. Each body builder splits the thread's
 * replaceContent on img tags with type="2" or on video tags, and strips one leading and one
 * trailing "<br/>" from each text piece. It then interleaves text beans with the thread's images
 * by position or with a single video bean. Every builder appends to the caller's list, so the
 * order of calls fixes the order on screen.
 */
package com.oppo.community.feature.post.utils;

import android.text.TextUtils;

import com.oppo.community.core.service.data.post.IPostDetailBean;
import com.oppo.community.feature.post.data.bean.PostDetailBottomBean;
import com.oppo.community.feature.post.data.bean.PostDetailContentBean;
import com.oppo.community.feature.post.data.bean.PostDetailTitleBean;
import com.oppo.community.feature.post.data.bean.PostGridImageBean;
import com.oppo.community.feature.post.data.bean.PostVideoBean;
import com.oppo.community.feature.post.data.bean.ThreadInfo;
import com.oppo.community.feature.post.data.bean.responseVo.PostDetailResponseVo;

import java.util.ArrayList;
import java.util.List;

public class PostDetailDataTypeHelper {

    public static final Integer TYPE_DEFAULT = 1;
    /**
     * 文字、混排图
     */
    public static final Integer TYPE_MIXED_IMAGES = 21;
    /**
     * 视频
     */
    public static final Integer TYPE_VIDEO = 22;
    /**
     * 纯图文、宫格图
     */
    public static final Integer TYPE_GRID_IMAGES = 23;
    /**
     * 多图、图文列表
     */
    public static final Integer TYPE_IMAGE_LIST = 24;

    /**
     * This type and TYPE_VIDEO_GRID are routed by buildDetailList into the same image-based branch
     * as TYPE_GRID_IMAGES.
     */
    public static final Integer TYPE_VIDEO_MIXED = 25;

    public static final Integer TYPE_VIDEO_GRID = 26;

    public static final Integer TYPE_TEXT_ONLY = 27;

    /**
     * Pieces around video tags become text beans, and one video bean built from threadInfo's video
     * goes in right after the first piece, whether or not that piece was empty; for "a<video
     * src=x>b" the list gets text a, the video, then text b.
     */
    private void addVideoContent(ThreadInfo threadInfo, List<IPostDetailBean> beanList) {
        String content = threadInfo.getReplaceContent();

        String[] contents;
        // A match at the start leaves an empty first piece, and trailing empty pieces are dropped,
        // so content that is only a video tag splits into an empty array.
        contents = content.split("<video((?!/>).)[^>]+>");
        boolean added = false;
        for (String tempStr : contents) {
            if (!TextUtils.isEmpty(tempStr)) {
                tempStr = tempStr.trim();
                // Strips only one leading and one trailing "<br/>", five characters each; inner
                // breaks stay.
                if (tempStr.startsWith("<br/>")) {
                    tempStr = tempStr.substring(5, tempStr.length());// 去掉开头的br
                }
                if (tempStr.endsWith("<br/>")) {
                    tempStr = tempStr.substring(0, tempStr.length() - 5);// 去掉结尾的br
                }
                if (!TextUtils.isEmpty(tempStr)) {
                    PostDetailContentBean contentBean = new PostDetailContentBean();
                    contentBean.setContent(tempStr);
                    beanList.add(contentBean);
                }
            }
            // 这里加入videoBean
            if (threadInfo.getVideo() != null && !added) {
                PostVideoBean bean = new PostVideoBean();
                bean.setCover(threadInfo.getVideo().getCover());
                bean.setDuration(threadInfo.getVideo().getDuration());
                bean.setHeight(threadInfo.getVideo().getHeight());
                bean.setWidth(threadInfo.getVideo().getWidth());
                bean.setSource(threadInfo.getVideo().getSource());
                // 模糊封面长图
                bean.setBlurCover(threadInfo.getVideo().getBlurCover());
                // The subject is copied only when not empty and is otherwise left unset.
                if (!TextUtils.isEmpty(threadInfo.getSubject())) {
                    bean.setSubject(threadInfo.getSubject());
                }
                beanList.add(bean);
                added = true;
            }
        }
        // Covers the empty array produced by content that is only the video tag, where the loop
        // never runs and so adds no video.
        if (contents.length == 0 && threadInfo.getVideo() != null) {
            PostVideoBean bean = new PostVideoBean();
            bean.setCover(threadInfo.getVideo().getCover());
            bean.setDuration(threadInfo.getVideo().getDuration());
            bean.setHeight(threadInfo.getVideo().getHeight());
            bean.setWidth(threadInfo.getVideo().getWidth());
            bean.setSource(threadInfo.getVideo().getSource());
            // 模糊封面长图
            bean.setBlurCover(threadInfo.getVideo().getBlurCover());
            if (!TextUtils.isEmpty(threadInfo.getSubject())) {
                bean.setSubject(threadInfo.getSubject());
            }
            beanList.add(bean);
        }
    }

    /**
     * Splits on type="2" image tags first, then splits each piece on video tags, emitting text
     * beans and the single video bean in order. After each image-split piece, the image at the
     * same index in imglist follows, and images left over after the pieces are appended at the
     * end.
     */
    private void addMixedVideoContent(ThreadInfo threadInfo, List<IPostDetailBean> beanList) {
        String content = threadInfo.getReplaceContent();

        String[] contents;
        // Matches any img tag with type="2" among its attributes; the split drops the tag itself,
        // and its place is taken by the next imglist entry.
        contents = content.split("<img\\s*([^>]*)\\s*type=\\\"2\\\"\\s*([^>]+)>");
        int imageCount = 0;
        if (threadInfo.getImglist() != null) {
            imageCount = threadInfo.getImglist().size();
        }
        int j = 0;
        boolean videoAdded = false;
        for (String tempStr : contents) {
            if (!TextUtils.isEmpty(tempStr)) {
                // split drops trailing empty strings. The appended "&nbsp;" keeps a piece after a
                // trailing video tag, so that tag still yields the video bean.
                tempStr += "&nbsp;";
                String[] tempContents;
                tempContents = tempStr.split("<video((?!/>).)[^>]+>");
                int tempSize = tempContents.length;

                int k = 0;
                for (String tempContentString : tempContents) {
                    if (!TextUtils.isEmpty(tempContentString)) {
                        if (tempContentString.startsWith("<br/>")) {
                            tempContentString = tempContentString.substring(5, tempContentString.length());//去掉开头的br
                        }
                        if (tempContentString.endsWith("<br/>")) {
                            tempContentString = tempContentString.substring(0, tempContentString.length() - 5);// 去掉结尾的br
                        }
                        if (!TextUtils.isEmpty(tempContentString)) {
                            PostDetailContentBean contentBean = new PostDetailContentBean();
                            contentBean.setContent(tempContentString);
                            beanList.add(contentBean);
                        }
                    }
                    // k < tempSize - 1 means a video tag followed this piece: "x<video ...>" plus
                    // "&nbsp;" splits into ["x", "&nbsp;"], so the video lands after x. videoAdded
                    // limits the post to one video bean.
                    if (k < tempSize - 1 && !videoAdded && threadInfo.getVideo() != null) {
                        PostVideoBean videoBean = new PostVideoBean();
                        videoBean.setCover(threadInfo.getVideo().getCover());
                        videoBean.setDuration(threadInfo.getVideo().getDuration());
                        videoBean.setHeight(threadInfo.getVideo().getHeight());
                        videoBean.setWidth(threadInfo.getVideo().getWidth());
                        videoBean.setSource(threadInfo.getVideo().getSource());
                        videoBean.setBlurCover(threadInfo.getVideo().getBlurCover());
                        videoBean.setSubject(threadInfo.getSubject());
                        beanList.add(videoBean);
                        videoAdded = true;
                    }
                    k++;
                }
            }
            // 这里加入PostImageBean
            if (threadInfo.getImglist() != null && j < threadInfo.getImglist().size()) {
                beanList.add(threadInfo.getImglist().get(j));
            }
            j++;
        }
        // When there are more images than pieces, the rest go after all the text, in imglist
        // order.
        if (threadInfo.getImglist() != null && j < imageCount) {
            for (int i = j; i < imageCount; i++) {
                beanList.add(threadInfo.getImglist().get(i));
            }
        }
    }

    /**
     * Same interleaving as addMixedVideoContent, without videos: each trimmed text piece is
     * followed by the image at its index, and surplus images are appended. Content with no
     * matching img tag yields one piece, then image 0, then the remaining images.
     */
    public void addContentWithImages(ThreadInfo threadInfo, List<IPostDetailBean> beanList) {
        String content = threadInfo.getReplaceContent();

        String[] contents;
        contents = content.split("<img\\s*([^>]*)\\s*type=\\\"2\\\"\\s*([^>]+)>");
        int imageCount = 0;
        if (threadInfo.getImglist() != null) {
            imageCount = threadInfo.getImglist().size();
        }
        int j = 0;
        for (String tempStr : contents) {
            if (!TextUtils.isEmpty(tempStr)) {
                tempStr = tempStr.trim();
                if (tempStr.startsWith("<br/>")) {
                    tempStr = tempStr.substring(5, tempStr.length());// 去掉开头的br
                }
                if (tempStr.endsWith("<br/>")) {
                    tempStr = tempStr.substring(0, tempStr.length() - 5);// 去掉结尾的br
                }
                if (!TextUtils.isEmpty(tempStr)) {
                    PostDetailContentBean contentBean = new PostDetailContentBean();
                    contentBean.setContent(tempStr);
                    beanList.add(contentBean);
                }
            }
            // 这里加入PostImageBean
            if (j < imageCount) {
                beanList.add(threadInfo.getImglist().get(j));
            }
            j++;
        }
        if (threadInfo.getImglist() != null && j < imageCount) {
            for (int i = j; i < imageCount; i++) {
                beanList.add(threadInfo.getImglist().get(i));
            }
        }
    }

    /**
     * Puts one grid bean holding the whole imglist first, then only the first and last text pieces
     * below it, so text between image tags is not shown; for "a<img ...>b<img ...>c" the list gets
     * the grid, a and c.
     */
    public void addGridContent(ThreadInfo threadInfo, List<IPostDetailBean> beanList) {
        String content = threadInfo.getReplaceContent();

        String[] contents;
        contents = content.split("<img\\s*([^>]*)\\s*type=\\\"2\\\"\\s*([^>]+)>");

        PostGridImageBean imageBean = new PostGridImageBean();
        imageBean.setImgList(threadInfo.getImglist());
        beanList.add(imageBean);

        if (contents.length > 0) {
            String topStr = contents[0];
            if (!TextUtils.isEmpty(topStr)) {
                topStr = topStr.trim();
                if (topStr.startsWith("<br/>")) {
                    topStr = topStr.substring(5, topStr.length());// 去掉开头的br
                }
                if (topStr.endsWith("<br/>")) {
                    topStr = topStr.substring(0, topStr.length() - 5);// 去掉结尾的br
                }
                if (!TextUtils.isEmpty(topStr)) {
                    PostDetailContentBean topBean = new PostDetailContentBean();
                    topBean.setContent(topStr);
                    beanList.add(topBean);
                }
            }
        }
        // Requires a second piece, so content without img tags is not added twice as both top and
        // end text.
        if (contents.length > 1) {
            String endStr = contents[contents.length - 1];
            if (!TextUtils.isEmpty(endStr)) {
                endStr = endStr.trim();
                if (endStr.startsWith("<br/>")) {
                    endStr = endStr.substring(5, endStr.length());// 去掉开头的br
                }
                if (endStr.endsWith("<br/>")) {
                    endStr = endStr.substring(0, endStr.length() - 5);// 去掉结尾的br
                }
                if (!TextUtils.isEmpty(endStr)) {
                    PostDetailContentBean topBean = new PostDetailContentBean();
                    topBean.setContent(endStr);
                    beanList.add(topBean);
                }
            }
        }

    }

    /**
     * Returns an empty list when the response has no thread info. Otherwise the bottom bean is
     * always last, even when the series type matches no branch and no body beans are added.
     */
    public List<IPostDetailBean> buildDetailList(PostDetailResponseVo data) {
        List<IPostDetailBean> beanList = new ArrayList<>();

        if (data.getThreadBaseInfoVO() != null) {

            // 添加标题
            if (!data.getThreadBaseInfoVO().getSubject().isEmpty()) {
                beanList.add(new PostDetailTitleBean(data.getThreadBaseInfoVO().getSubject()));
            }

            if (data.getThreadBaseInfoVO().getSeriesType() == TYPE_MIXED_IMAGES) {
                addMixedVideoContent(data.getThreadBaseInfoVO(), beanList);
            } else if (data.getThreadBaseInfoVO().getSeriesType() == TYPE_VIDEO) {
                addVideoContent(data.getThreadBaseInfoVO(), beanList);
            } else if (data.getThreadBaseInfoVO().getSeriesType() == TYPE_GRID_IMAGES || data.getThreadBaseInfoVO().getSeriesType() == TYPE_VIDEO_MIXED || data.getThreadBaseInfoVO().getSeriesType() == TYPE_VIDEO_GRID) {
                if (data.getThreadBaseInfoVO().getImglist() != null
                        && data.getThreadBaseInfoVO().getImglist().size() > 0) {
                    if (data.getThreadBaseInfoVO().getImglist().size() <= 9) {
                        if (TextUtils.isEmpty(data.getThreadBaseInfoVO().getSubject())) {
                            // 0-9张图，无文字，宫格图
                            addGridContent(data.getThreadBaseInfoVO(), beanList);
                        } else {
                            // 0-9张图，有文字，图文列表
                            addContentWithImages(data.getThreadBaseInfoVO(), beanList);
                        }
                    } else {
                        // 10张图及以上，图文列表
                        addContentWithImages(data.getThreadBaseInfoVO(), beanList);
                    }
                }
            } else if (data.getThreadBaseInfoVO().getSeriesType() == TYPE_IMAGE_LIST) {
                addContentWithImages(data.getThreadBaseInfoVO(), beanList);
            } else if (data.getThreadBaseInfoVO().getSeriesType() == TYPE_TEXT_ONLY) {
                addTextOnlyContent(data.getThreadBaseInfoVO(), beanList);
            }

            PostDetailBottomBean bottomBean = new PostDetailBottomBean();
            bottomBean.setThreadInfo(data.getThreadBaseInfoVO());
            bottomBean.setThreadStateInfo(data.getThreadStatVO());
            bottomBean.setVotePkInfo(data.getVotePkVO());
            bottomBean.setAiStatus(data.getAiStatus());
            beanList.add(bottomBean);
        }
        return beanList;
    }

    /**
     * Keeps the text pieces around type="2" image tags and drops the tags; no image beans are
     * added.
     */
    public void addTextOnlyContent(ThreadInfo threadInfo, List<IPostDetailBean> beanList) {
        String content = threadInfo.getReplaceContent();
        String[] contents;
        contents = content.split("<img\\s*([^>]*)\\s*type=\\\"2\\\"\\s*([^>]+)>");
        for (String tempStr : contents) {
            if (!TextUtils.isEmpty(tempStr)) {
                tempStr = tempStr.trim();
                if (tempStr.startsWith("<br/>")) {
                    tempStr = tempStr.substring(5, tempStr.length());// 去掉开头的br
                }
                if (tempStr.endsWith("<br/>")) {
                    tempStr = tempStr.substring(0, tempStr.length() - 5);// 去掉结尾的br
                }
                if (!TextUtils.isEmpty(tempStr)) {
                    PostDetailContentBean contentBean = new PostDetailContentBean();
                    contentBean.setContent(tempStr);
                    beanList.add(contentBean);
                }
            }
        }
    }

}
