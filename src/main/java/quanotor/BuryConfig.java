/*
 * Holds a text version and a numeric timestamp in static fields shared across the process.
 */
package quanotor;

public class BuryConfig {
    public static String buryVersion = "";
    public static long buryTimestamp = 0;
}
