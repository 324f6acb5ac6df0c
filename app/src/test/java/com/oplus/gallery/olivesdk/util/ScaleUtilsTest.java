package com.oplus.gallery.olivesdk.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The scale an olive image takes to show in its view: fitting keeps the whole source inside the target, filling covers
 * the whole target.
 */
public class ScaleUtilsTest {

    @Test
    public void fitKeepsTheSourceInsideAndFillCoversTheTarget() {
        assertEquals(0.5f, ScaleUtils.computeScale(200f, 100f, 100f, 100f, ScaleUtils.MODE_FIT), 0.0001f);
        assertEquals(1.0f, ScaleUtils.computeScale(200f, 100f, 100f, 100f, ScaleUtils.MODE_FILL), 0.0001f);
    }
}
