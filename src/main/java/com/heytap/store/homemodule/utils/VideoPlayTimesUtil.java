/*
 * Counts how many times each position has played, in one static map shared by every caller.
 * incrementPlayTimes adds one, getPlayTimes and hasNotPlayed read the count, and clearPlayTimes
 * resets all of them.
 */
package com.heytap.store.homemodule.utils;

import java.util.HashMap;
import java.util.Map;

public class VideoPlayTimesUtil {

    /**
     * Key is the position, value its play count; a missing key counts as zero.
     */
    static Map<Integer,Integer> playTimesMap = new HashMap<>();

    public static void incrementPlayTimes(int position) {
        if (playTimesMap.containsKey(position)) {
            playTimesMap.put(position, playTimesMap.get(position)+1);
        } else {
            playTimesMap.put(position,1);
        }
    }

    /**
     * 是否没播放过
     */
    public static boolean hasNotPlayed(int position) {
        if (getPlayTimes(position) < 1) {
            return true;
        } else {
            return false;
        }
    }

    public static void clearPlayTimes() {
        playTimesMap.clear();
    }

    public static int getPlayTimes(int position) {
        if (playTimesMap.containsKey(position)) {
            return playTimesMap.get(position);
        } else {
            return 0;
        }
    }
}
