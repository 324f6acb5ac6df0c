/*
 * Checks how buildResizedImageUrl adds an image-service resize parameter to a feed image URL. A
 * null URL gives an empty string, and a GIF in any letter case or a zero width leaves the URL as
 * it is. Otherwise the width, plus a height when given, goes into x-oss-process.
 */
package com.oppo.community.core.service.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResizedImageUrlTest {

    @Test
    public void feedImagesAskForTheirWidthExceptAnimatedOrUnsized() {
        String pic = "https://img.example/a.jpg";
        assertEquals("", PostUtilKt.buildResizedImageUrl(null, 300, 0, 0));
        assertEquals("https://img.example/A.GIF", PostUtilKt.buildResizedImageUrl("https://img.example/A.GIF", 300, 0, 0));
        assertEquals(pic, PostUtilKt.buildResizedImageUrl(pic, 0, 0, 0));
        // With the last argument 1 and no x-oss-process already on the URL, nothing is added.
        assertEquals(pic, PostUtilKt.buildResizedImageUrl(pic, 300, 0, 1));
        // Added as a new query parameter, so its slashes and commas are percent-encoded.
        assertEquals(pic + "?x-oss-process=image%2Fresize%2Cm_fixed%2Cw_300",
                PostUtilKt.buildResizedImageUrl(pic, 300, 0, 0));
        // An x-oss-process already present is replaced in its place and left unencoded. k=1 stays,
        // and the old w_100 gives way to the new width and height.
        assertEquals(pic + "?k=1&x-oss-process=image/resize,m_fixed,w_300,h_200",
                PostUtilKt.buildResizedImageUrl(pic + "?k=1&x-oss-process=image/resize,w_100", 300, 200, 1));
    }
}
