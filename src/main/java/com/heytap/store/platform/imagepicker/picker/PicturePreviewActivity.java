/*
 * Reads a LocalMedia list and a start position from the intent, keeps the position inside the
 * list, and shows each item as a full-size image page that GlideEngine loads. A page-change
 * listener together with one direct call keeps the "n/count" title in step with the pager, and the
 * back button finishes the activity.
 */
package com.heytap.store.platform.imagepicker.picker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.heytap.store.platform.imagepicker.R;
import com.heytap.store.platform.imagepicker.picker.engine.GlideEngine;
import com.heytap.store.platform.imagepicker.picker.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the picked media full screen, one a page, from the given position on. Extras (see
 * {@link com.heytap.store.platform.imagepicker.picker.tools.JumpUtils#startPicturePreviewActivity}):
 * "previewSelectList" (LocalMedia list) and "position". The title shows "position/count".
 */
public class PicturePreviewActivity extends AppCompatActivity {
    public static final String EXTRA_PREVIEW_SELECT_LIST = "previewSelectList";
    public static final String EXTRA_POSITION = "position";

    /**
     * Filled once in onCreate; the adapter and the title both read this list.
     */
    private final List<LocalMedia> medias = new ArrayList<>();
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_preview);
        Bundle extras = getIntent().getExtras();
        int position = 0;
        if (extras != null) {
            // The class loader lets the bundle rebuild the LocalMedia Parcelables it holds.
            extras.setClassLoader(LocalMedia.class.getClassLoader());
            ArrayList<LocalMedia> list = extras.getParcelableArrayList(EXTRA_PREVIEW_SELECT_LIST);
            if (list != null) {
                medias.addAll(list);
            }
            position = extras.getInt(EXTRA_POSITION, 0);
        }
        // An out-of-range position becomes 0, as does any position when the list is empty: 7 with
        // 3 items shows the first.
        if (position < 0 || position >= medias.size()) {
            position = 0;
        }
        titleView = findViewById(R.id.picture_title);
        findViewById(R.id.pictureLeftBack).setOnClickListener(v -> finish());
        ViewPager pager = findViewById(R.id.preview_pager);
        pager.setAdapter(new PreviewAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                showTitle(index);
            }
        });
        // Moved without animation, then the title is set directly so the first page does not
        // depend on a selection report.
        pager.setCurrentItem(position, false);
        showTitle(position);
    }

    private void showTitle(int index) {
        // An empty list gets an empty title rather than "1/0".
        if (medias.isEmpty()) {
            titleView.setText("");
            return;
        }
        // Pages count from 0 and the title from 1: index 2 of 5 items passes 3 and 5 to the format
        // string.
        titleView.setText(getString(R.string.picture_preview_image_num, index + 1, medias.size()));
    }

    private static String pathOf(LocalMedia media) {
        // Prefers the real path and falls back to the path when the real path is null or empty.
        return TextUtils.isEmpty(media.getRealPath()) ? media.getPath() : media.getRealPath();
    }

    private class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return medias.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Each page loads its image only when the pager builds it.
            GlideEngine.createGlideEngine().loadImage(container.getContext(), pathOf(medias.get(position)),
                    imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
