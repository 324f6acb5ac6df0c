package com.heytap.ups.utils;

import com.heytap.ups.model.OplusConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomUtil {
	
    /**
     * Gets the system property.
     *
     * @param propName the prop name
     * @return the system property
     */
	public static String getSystemProperty(String propName) {
		// Runs the getprop shell command and keeps only the first line of its output. An
		// IOException yields "". Empty output yields null, because readLine returns null at end of
		// stream.
		String line;
		BufferedReader input = null;
		java.lang.Process p = null;
		try {
			p = Runtime.getRuntime().exec("getprop " + propName);
			input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
			line = input.readLine();
			input.close();
		} catch (IOException ex) {
			HeyTapUPSDebugLogUtils.error("getProp--IOException" + ex.getMessage());
			return "";
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					HeyTapUPSDebugLogUtils.error("getProp--IOException" + e.getMessage());
				}
			}
			if (p != null) {
				p.destroy();
			}
		}
		return line;
	}
	
	/**
     * Checks whether the device brand matches the brand in OplusConstants.
     *
     * @return true, if the brands match ignoring case
     */
	public static boolean isOplusDevice() {
		// Both sides are lower-cased, so the brand match ignores case. Utils.getBrand gives
		// Build.BRAND.
		return OplusConstants.PLATFORM_ONEPLUS.toLowerCase().equals(Utils.getBrand().toLowerCase());

    }
}
