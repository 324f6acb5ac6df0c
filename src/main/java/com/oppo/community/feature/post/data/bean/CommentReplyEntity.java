/*
 * Holds one comment reply as plain properties: ids for the post, the source comment and the
 * current comment, the receiving and sending users with their names, a type code, the shown
 * content and an unconverted copy of it. It does no work of its own. Callers fill it through the
 * setters and read it back through the getters, and because it is Serializable it can be passed
 * whole through Java serialization.
 */
package com.oppo.community.feature.post.data.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class CommentReplyEntity implements Serializable {
    /*** 帖子id */
    private long tid;
    /*** 楼层位置 */
    private String position= "";
    /*** 源盖楼评论id */
    private long pid;
    /*** 当前评论 id */
    private long rid;
    /*** 接收消息的用户 id */
    private long tuid;
    /*** 接收消息的用户 username */
    private String tusername;
    /*** 发送消息的用户 id */
    private long fuid;
    /*** 发送消息的用户 username */
    private String fusername;
    /*** 类型 */
    private int commentType = 0;
    /*** 正常评论内容 */
    private String content = "";
    /*** 原生评论内容，不经过任何转换处理*/
    private String nativeContent;

    /**
     * Each id getter boxes its long field into a Long, so the result is never null and is 0 when
     * the field was never set; compare two such results with equals, because == on Long objects
     * compares identity.
     */
    public Long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public Long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public Long getRid() {
        return rid;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }

    public Long getTuid() {
        return tuid;
    }

    public void setTuid(long tuid) {
        this.tuid = tuid;
    }

    public String getTusername() {
        return tusername;
    }

    public void setTusername(String tusername) {
        this.tusername = tusername;
    }

    public Long getFuid() {
        return fuid;
    }

    public void setFuid(long fuid) {
        this.fuid = fuid;
    }

    public String getFusername() {
        return fusername;
    }

    public void setFusername(String fusername) {
        this.fusername = fusername;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNativeContent() {
        return nativeContent;
    }

    public void setNativeContent(String nativeContent) {
        this.nativeContent = nativeContent;
    }
}
