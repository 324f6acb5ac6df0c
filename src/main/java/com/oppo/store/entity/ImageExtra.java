/*
 * Holds an image URL with its width, height and title as a mutable bean, built empty and filled by
 * setters or built through one of the two argument constructors.
 */
package com.oppo.store.entity;

public class ImageExtra {
    private String imageUrl;
    private int width;
    private int height;
    private String title;

    /**
     * Leaves both strings null and both sizes 0 until the setters run.
     */
    public ImageExtra() {
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getTitle() {
        return title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Height stays at its default 0 here, so use the four-argument constructor when the height is
     * known.
     */
    public ImageExtra(String title, String imageUrl, int width) {
        this.title = title;
        this.width = width;
        this.imageUrl = imageUrl;
    }

    public ImageExtra(String title, String imageUrl, int width, int height) {
        this.title = title;
        this.width = width;
        this.imageUrl = imageUrl;
        this.height = height;
    }
}
