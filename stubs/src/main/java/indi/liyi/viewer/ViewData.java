// Stand-in for liyi ImageViewer (indi.liyi.viewer, JitPack only; not served): ViewData.
package indi.liyi.viewer;

/** One image of the viewer: its source (url, file, resource ...) and where and how big it shows. */
public class ViewData {
    private Object imageSrc;
    private int sourceWidth;
    private int sourceHeight;
    private float imageWidth;
    private float imageHeight;
    private int imageX;
    private int imageY;

    public ViewData(Object imageSrc) {
        this.imageSrc = imageSrc;
    }

    public ViewData(Object imageSrc, float imageWidth, float imageHeight, int imageX, int imageY) {
        this(imageSrc);
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.imageX = imageX;
        this.imageY = imageY;
    }

    public ViewData(Object imageSrc, int sourceWidth, int sourceHeight, float imageWidth, float imageHeight, int imageX, int imageY) {
        this(imageSrc, imageWidth, imageHeight, imageX, imageY);
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
    }

    public Object getImageSrc() {
        return imageSrc;
    }

    public int getSourceWidth() {
        return sourceWidth;
    }

    public int getSourceHeight() {
        return sourceHeight;
    }

    public float getImageWidth() {
        return imageWidth;
    }

    public float getImageHeight() {
        return imageHeight;
    }

    public int getImageX() {
        return imageX;
    }

    public int getImageY() {
        return imageY;
    }
}
