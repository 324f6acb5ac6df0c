/*
 * Describes one image attached to a post: its local and uploaded paths, file type, size,
 * dimensions and two JSON strings. It can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order and types: postId as a
 * long, three strings, three ints, then two strings. id and serverId are never written, so an
 * instance rebuilt from a Parcel has both set to null, and any null size, width or height comes
 * back as 0.
 */
package com.oppo.store.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PostImage implements Parcelable {
    private Long id;

    private Long postId;

    private String originalPath;

    private String uploadPath;

    private String fileType;

    private Integer size;

    private Integer width;

    private Integer height;

    private String extraJson;

    private String tagsJson;

    private Long serverId;

    /**
     * All-fields constructor. It includes id and serverId, which live only in memory and are lost
     * through a Parcel.
     */
    public PostImage(Long id, Long postId, String originalPath,
            String uploadPath, String fileType, Integer size, Integer width,
            Integer height, String extraJson, String tagsJson, Long serverId) {
        this.id = id;
        this.postId = postId;
        this.originalPath = originalPath;
        this.uploadPath = uploadPath;
        this.fileType = fileType;
        this.size = size;
        this.width = width;
        this.height = height;
        this.extraJson = extraJson;
        this.tagsJson = tagsJson;
        this.serverId = serverId;
    }

    public PostImage() {
    }

    /**
     * This reads in exactly the order writeToParcel writes, and changing either side shifts every
     * later value. A null postId was written as 0, so it comes back as 0L rather than null.
     */
    protected PostImage(Parcel in) {
        postId = in.readLong();
        originalPath = in.readString();
        uploadPath = in.readString();
        fileType = in.readString();
        // These three are unboxed from the int stream, so they are never null after unparceling.
        size = in.readInt();
        width = in.readInt();
        height = in.readInt();
        extraJson = in.readString();
        tagsJson = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances. newArray returns an array
     * whose slots are all null.
     */
    public static final Creator<PostImage> CREATOR = new Creator<PostImage>() {
        @Override
        public PostImage createFromParcel(Parcel in) {
            return new PostImage(in);
        }

        @Override
        public PostImage[] newArray(int size) {
            return new PostImage[size];
        }
    };

    public String getExtraJson() {
        return this.extraJson;
    }

    public String getFileType() {
        return this.fileType;
    }

    public Integer getHeight() {
        return this.height;
    }

    public Long getId() {
        return this.id;
    }

    public String getOriginalPath() {
        return this.originalPath;
    }

    public Long getPostId() {
        return this.postId;
    }

    public Long getServerId() {
        return this.serverId;
    }

    public Integer getSize() {
        return this.size;
    }

    public String getTagsJson() {
        return this.tagsJson;
    }

    public String getUploadPath() {
        return this.uploadPath;
    }

    public Integer getWidth() {
        return this.width;
    }

    public void setExtraJson(String extraJson) {
        this.extraJson = extraJson;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public void setPostId(Long postId) {
        this.postId = postId;
    }

    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setTagsJson(String tagsJson) {
        this.tagsJson = tagsJson;
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcelled data holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null postId becomes 0, so the reader cannot tell null from a real 0. writeString
        // accepts null, so the string fields keep null across the parcel.
        dest.writeLong(postId == null ? 0 : postId);
        dest.writeString(originalPath);
        dest.writeString(uploadPath);
        dest.writeString(fileType);
        // writeInt takes a primitive, so a null size, width or height is sent as 0.
        dest.writeInt(size == null ? 0 : size);
        dest.writeInt(width == null ? 0 : width);
        dest.writeInt(height == null ? 0 : height);
        // Both JSON fields travel as raw strings, and this class never parses them.
        dest.writeString(extraJson);
        dest.writeString(tagsJson);
    }
}
