// Stand-in for liyi ImageViewer (indi.liyi.viewer, JitPack only; not served): ImageLoader.
package indi.liyi.viewer;

import android.widget.ImageView;

/** Loads one image source into the viewer's ImageView, telling the viewer how loading goes. */
public abstract class ImageLoader {

    public abstract void displayImage(Object src, ImageView imageView, LoadCallback callback);

    public interface LoadCallback {
        void onLoadStarted(Object placeholder);

        void onLoadSucceed(Object source);

        void onLoadFailed(Object error);
    }
}
