/*
 * Opens the comment-gallery route with a BaseViewEntity serialized into the imageGalleryData
 * extra. It finds the ViewPager in the window and checks for one page per image, with the current
 * item at the given position. It then reopens the route with an empty entity and expects that
 * activity to be finishing.
 */
package com.heytap.store.platform.imagepicker.gallerypager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The image gallery (the comment pictures' route): one page a picture, opened at the tapped one; none: it closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ImageGalleryTest extends ServedTest {

    @Test
    public void showsOnePageAPictureFromTheTappedOne() throws Exception {
        Activity main = StartedApp.startAndConsent();
        BaseViewEntity pictures = new BaseViewEntity();
        pictures.setImageList(Arrays.asList(server.baseUrl() + "/static/gallery/1.png", server.baseUrl() + "/static/gallery/2.png",
                server.baseUrl() + "/static/gallery/3.png"));
        // The position is zero-based: 1 opens the second of the three pictures, which the
        // current-item check below expects.
        pictures.setPosition(1);
        Bundle extras = new Bundle();
        extras.putSerializable("imageGalleryData", pictures);
        Activity gallery = StartedApp.openRoute(main, "/comment/gallery", extras);
        assertFalse(gallery.isFinishing());
        // If collect finds no ViewPager, get(0) throws, so a missing pager fails at this step.
        ViewPager pager = StartedApp.collect(gallery.getWindow().getDecorView(), ViewPager.class, false).get(0);
        assertNotNull(pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        Bundle none = new Bundle();
        none.putSerializable("imageGalleryData", new BaseViewEntity());
        // An entity with no image list makes the gallery finish as soon as it opens.
        assertTrue(StartedApp.openRoute(main, "/comment/gallery", none).isFinishing());
    }
}
