/*
 * Describes one node of parsed post content: a type code from the constants below, plus the text,
 * image address or inner link that the node carries.
 */
package com.oppo.community.feature.post.data.bean;

import androidx.annotation.Keep;

@Keep
public class PostContentInfo {

    public static final int TYPE_TEXT = 0;//文本
    public static final int TYPE_USER_HOME = 1;//个人空间链接
    public static final int TYPE_IMAGE_VIEW = 2;//图片查看
    public static final int TYPE_TOPIC_INDEX = 3;//话题广场链接
    public static final int TYPE_FILE_DOWNLOAD = 4;//文件下载链接
    public static final int TYPE_SMILEY = 5;  //笑脸
    public static final int TYPE_LINK = 6;//外链
    public static final int TYPE_EMAIL = 7;//发邮件功能
    public static final int TYPE_NOTICE_SETTING = 8;//通知功能
    public static final int TYPE_VIDEO = 9;//视频

    /**
     * Defaults to 0, which equals TYPE_TEXT, so a node whose type is never set reads as text;
     * setType does not check that the value lies in 0 to 9.
     */
    private int type;   //节点类型：0.文本 1.空间 2.网络图片 3.话题广场 4.文件下载 5.笑脸 6.链接（外链）7.邮件   8.通知  9.视频
    private String textContent; //文本内容
    /**
     * Like textContent and innerUrl, this stays null until its setter is called.
     */
    private String imgUrl;  //网络图片地址
    private String innerUrl;    //内链地址

    public int getType() {
        return type;
    }

    public String getTextContent() {
        return textContent;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getInnerUrl() {
        return innerUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setInnerUrl(String innerUrl) {
        this.innerUrl = innerUrl;
    }
}
