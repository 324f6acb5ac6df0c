// Stand-in for liyi ImageViewer (indi.liyi.viewer, JitPack only; not served): viewpager.ImagePagerAdapter.
package indi.liyi.viewer.viewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/** A pager adapter over a fixed number of image pages, each page a View. */
public class ImagePagerAdapter extends PagerAdapter {
    private final int count;

    public ImagePagerAdapter(int count) {
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
