/*
 * Keeps a static, process-wide count of plays for each index. canPlay allows an index only while
 * its count is zero, so each index plays once until reset clears all counts.
 */
package com.oppo.store.util;

import java.util.HashMap;
import java.util.Map;

public class VideoPlayTimesUtil {
    static Map<Integer, Integer> playTimes = new HashMap<>();

    public static void recordPlay(int index) {
        if (playTimes.containsKey(index)) {
            playTimes.put(index, playTimes.get(index) + 1);
        } else {
            playTimes.put(index, 1);
        }
    }

    public static boolean canPlay(int index) {
        if (getPlayTimes(index) >= 1) {
            return false;
        }
        return true;
    }

    public static void reset() {
        playTimes.clear();
    }

    public static int getPlayTimes(int index) {
        if (playTimes.containsKey(index)) {
            return playTimes.get(index);
        }
        return 0;
    }
}
