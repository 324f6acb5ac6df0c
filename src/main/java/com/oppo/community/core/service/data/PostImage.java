/*
 * Mutable holder for one image record with nullable boxed fields, passed between Android
 * components through Parcel. writeToParcel and the Parcel constructor must write and read the same
 * eleven values in the same order, postId first and id and serverId last, because a Parcel stores
 * no field names. CREATOR is how the platform reaches the Parcel constructor. A null postId is
 * written as 0 and comes back as 0, while the other boxed numbers keep a null through writeValue
 * and readValue.
 */
package com.oppo.community.core.service.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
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
     * Reads in exactly the order writeToParcel writes, so reordering one side shifts every later
     * value. The Integer and Long fields use readValue, which restores a null written by
     * writeValue.
     */
    protected PostImage(Parcel in) {
        // readLong gives a primitive, so postId is never null after unparceling.
        postId = in.readLong();
        originalPath = in.readString();
        uploadPath = in.readString();
        fileType = in.readString();
        size = (Integer) in.readValue(Integer.class.getClassLoader());
        width = (Integer) in.readValue(Integer.class.getClassLoader());
        height = (Integer) in.readValue(Integer.class.getClassLoader());
        extraJson = in.readString();
        tagsJson = in.readString();
        id = (Long) in.readValue(Long.class.getClassLoader());
        serverId = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances and arrays.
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
        return extraJson;
    }

    public String getFileType() {
        return fileType;
    }

    public Integer getHeight() {
        return height;
    }

    public Long getId() {
        return id;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public Long getPostId() {
        return postId;
    }

    public Long getServerId() {
        return serverId;
    }

    public Integer getSize() {
        return size;
    }

    public String getTagsJson() {
        return tagsJson;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    public Integer getWidth() {
        return width;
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
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeLong needs a primitive, so null is mapped to 0. For example, new PostImage()
        // written and read back yields postId 0L, not null.
        dest.writeLong(postId == null ? 0 : postId);
        dest.writeString(originalPath);
        dest.writeString(uploadPath);
        dest.writeString(fileType);
        dest.writeValue(size);
        dest.writeValue(width);
        dest.writeValue(height);
        dest.writeString(extraJson);
        dest.writeString(tagsJson);
        // id is written near the end although it is declared first, and the Parcel constructor
        // reads it at the same position.
        dest.writeValue(id);
        dest.writeValue(serverId);
    }

    /**
     * Takes values in field declaration order, not in Parcel order.
     */
    public PostImage(Long id,Long postId, String originalPath, String uploadPath, String fileType, Integer size, Integer width, Integer height, String extraJson, String tagsJson, Long serverId) {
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

    /**
     * Leaves every field null.
     */
    public PostImage() {

    }
}
