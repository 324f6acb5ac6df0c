/*
 * Holds process-wide screen metrics in static fields, plus a helper that rewrites image file
 * names. initScreenMetrics fills the metrics from the context's DisplayMetrics, and while the
 * guarded fields are non-zero it does nothing. resetScreenMetrics zeroes those fields, so the next
 * init call measures again.
 */
package com.jalrovik.tzhliving.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class Screen {

	public static float edgeRatio = 0.15f;

	public static int titleBarHeight;

	/** 关于屏幕的信息 */
	public static int screenWidth;
	public static int screenHeight;
	//最大可用屏幕宽和高
	public static int deviceWidth;
	public static int deviceHeight;
	public static float densityDpi;
	public static float density;
	// 内容宽度高度
	public static float contentWidth;
	public static float contentHeight;

	private final static int LEFT_MARGIN_DP = 30;
	private final static int RIGHT_MARGIN_DP = 30;
	private final static int TOP_MARGIN_DP = 50;
	private final static int BOTTOM_MARGIN_DP = 40;
	//上下左右的的margin
	public static float leftMargin;       //左
	public static float rightMargin;      //右
	public static float topMargin;        //上
	public static float bottomMargin;     //下
	public static int deviceState;

	public static float scrollOffset = 0;
	public static float touchSlop = 0;
	public static float maxDistance = 0;


	/**
	 * Returns null for a null path, a path with no slash, or one not ending in .jpg, .png, .gif or
	 * .bmp (matched case-sensitively); a null prefix returns the path unchanged.
	 */
	public static String replaceImageSuffix(String prePath, String prefix) {
		if (prePath == null) {
			return null;
		}
		if (prefix == null) {
			return prePath;
		}

		String pathTail = null;

		if (!(prePath.endsWith(".jpg") || prePath.endsWith(".png")) && !prePath.endsWith(".gif")
				&& !prePath.endsWith(".bmp")) {
			return null;
		} else {
			//扩展名
			pathTail = prePath.substring(prePath.length() - 4, prePath.length());
		}

		// Every accepted extension is four characters, so dot is always length-4 and the bare name
		// lies between the last slash and it.
		int dot = prePath.lastIndexOf(".");
		int slash = prePath.lastIndexOf("/");
		if (slash != -1) {
			String path = prePath.substring(slash + 1, dot);

			// A trailing size tag _m, _b or _s is replaced rather than stacked: "img/pic_m.jpg"
			// with prefix "_s" gives "img/pic_s.jpg", and "img/pic.jpg" gives the same result.
			if (!path.endsWith("_m") && !path.endsWith("_b") && !path.endsWith("_s")) {
				return prePath.substring(0, slash + 1) + path + prefix + pathTail;
			} else {
				String pureName = path.substring(0, path.length() - 2);
				return prePath.substring(0, slash + 1) + pureName + prefix + pathTail;
			}
		} else {
			return null;
		}

	}

	public static void initScreenMetrics(Context context) {

		// Zero in any guarded field means the metrics were never measured or were reset.
		if (contentWidth == 0 || contentHeight == 0 || deviceWidth == 0
				|| 0 == deviceHeight || density == 0) {
			DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
			density = displayMetrics.density;
			titleBarHeight = (int) (35 * density);
			screenWidth = displayMetrics.widthPixels;
			deviceHeight = screenHeight = displayMetrics.heightPixels;
			deviceWidth = screenWidth;
			deviceHeight = screenHeight;
			densityDpi = displayMetrics.densityDpi;

			// Margins are dp constants scaled by density: at density 3.0 and width 1080 px, left
			// and right are 90 px each and contentWidth is 900.
			leftMargin = density * LEFT_MARGIN_DP;
			rightMargin = RIGHT_MARGIN_DP * density;
			topMargin = TOP_MARGIN_DP * density;
			bottomMargin = BOTTOM_MARGIN_DP * density;

			contentWidth = deviceWidth - leftMargin - rightMargin;
			contentHeight = deviceHeight - topMargin - bottomMargin;
		}
	}

	public static void resetScreenMetrics(){
		contentWidth = 0;
		contentHeight = 0;

		deviceWidth = 0;
		deviceHeight = 0;

		density = 0;
	}
}
