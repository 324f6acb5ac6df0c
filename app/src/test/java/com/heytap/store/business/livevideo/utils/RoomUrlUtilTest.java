/*
 * Checks detectUrlPlayType through the Kotlin companion: https links map by their container, .flv
 * to 1 and .mp4 to 4, while .m3u8, rtmp and http links give 0.
 */
package com.heytap.store.business.livevideo.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RoomUrlUtilTest {

    @Test
    public void playTypeFollowsSchemeThenContainer() {
        RoomUrlUtil.Companion u = RoomUrlUtil.Companion;
        // The .mp4 in the query does not change the result: this https .flv link still gives 1.
        assertEquals(1, u.detectUrlPlayType("https://live/room/1.flv?token=a.mp4"));
        assertEquals(4, u.detectUrlPlayType("https://live/room/1.mp4"));
        assertEquals(0, u.detectUrlPlayType("https://live/room/1.m3u8"));
        assertEquals(0, u.detectUrlPlayType("rtmp://live/room/1.flv"));
        assertEquals(0, u.detectUrlPlayType("http://live/room/1.flv"));
    }
}
