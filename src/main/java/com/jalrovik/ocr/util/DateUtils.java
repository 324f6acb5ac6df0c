/*
 * Formats a duration given in milliseconds as m:ss: 75000 gives "1:15", 9000 gives "0:09", and
 * anything under 1000, negatives included, gives "0:01"; minutes are not capped.
 */
package com.jalrovik.ocr.util;

public class DateUtils {

	public static String formatDuration(long durationSecond) {

		int sumSecond = (int) (durationSecond / 1000);
		StringBuilder stringBuilder = new StringBuilder();
		if (durationSecond >= 1000) {
			int minute = sumSecond / 60;
			if (minute >= 1) {
				int second = sumSecond % 60;
				stringBuilder.append(minute).append(second < 10 ? ":0" : ":").append(second);
			} else {
				if (sumSecond >= 10) {
					stringBuilder.append("0:").append(sumSecond);
				} else {
					stringBuilder.append("0:0").append(sumSecond);
				}
			}
		} else {
			stringBuilder.append("0:01");
		}
		return stringBuilder.toString();
	}
}
