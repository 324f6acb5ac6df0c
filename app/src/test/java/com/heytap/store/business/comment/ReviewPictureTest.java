package com.heytap.store.business.comment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.heytap.store.business.comment.data.entity.ViewEntity;
import com.heytap.store.business.comment.viewmodel.SubmitState;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

/**
 * A review with a picture: the form uploads the picture to the address the server signs for it and posts the review
 * with the picture's address; the product's review list shows the review's text and picture, and tapping the picture
 * opens the picture viewer on the uploaded picture, with the review's text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ReviewPictureTest extends ServedTest {

    private static final String TEXT = "夜景很亮，细节清楚";

    @Test
    public void aReviewWithAPictureShowsThePicture() throws Exception {
        Activity main = StartedApp.startAndConsent();
        File picture = File.createTempFile("night", ".jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        Files.write(picture.toPath(), bytes);
        assertEquals(SubmitState.SUCCESS_SUBMIT, ReviewForm.post(5, TEXT, picture.getPath()).getSubmitState().getValue());

        Activity list = StartedApp.openLink(main, "shopapp://www.shop.example/app/store/commentDetail?spuId=1012&skuId=10121");
        assertTrue(StartedApp.texts(list).toString(), StartedApp.texts(list).contains(TEXT));
        Activity viewer = StartedApp.tapAndOpen(list, "item_img");
        List<String> shown = ((ViewEntity) viewer.getIntent().getSerializableExtra("imageGalleryData")).getImageList();
        System.out.println("[viewer] " + viewer.getClass().getSimpleName() + " " + shown + " " + StartedApp.texts(viewer));
        assertEquals(1, shown.size());
        assertTrue(StartedApp.texts(viewer).toString(), StartedApp.texts(viewer).contains(TEXT));
        android.view.View close = viewer.findViewById(StartedApp.id(viewer, "rl_comment_content_close"));
        assertTrue("the review text's close has no room", StartedApp.takesRoom(close));
        close.performClick(); // folds the review text to one line, and the close goes
        assertEquals(android.view.View.GONE, close.getVisibility());
        try (InputStream uploaded = new URL(shown.get(0)).openStream()) {
            assertArrayEquals("the picture the user picked", bytes, uploaded.readAllBytes());
        }
    }
}
