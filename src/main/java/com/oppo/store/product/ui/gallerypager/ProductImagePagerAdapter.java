/*
 * Pager adapter over a fixed page count that, when a page is destroyed, first releases it if it is
 * an ImageDrawee and then removes it from the container.
 */
package com.oppo.store.product.ui.gallerypager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import indi.liyi.viewer.viewpager.ImagePagerAdapter;

public class ProductImagePagerAdapter extends ImagePagerAdapter {

    public ProductImagePagerAdapter(int count) {
        super(count);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (object instanceof ImageDrawee) {
            ((ImageDrawee) object).release();
        }
        // The cast requires every page object to be a View.
        container.removeView((View) object);
    }


}
