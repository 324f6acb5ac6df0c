// Stand-in for the JD Pay (quanotor) SDK constants (not served by any registry).
package com.quanotor.author;

public class Constants {
    public static boolean isDebug = false;
}
