/*
 * Maps a library name to a platform file name. Names that already pass the start and end test are
 * kept, and all other names go through System.mapLibraryName. A static decode routine builds
 * strings from a char array and a key.
 */
package com.netease.mobsec.apkverify;

/**
 * Applies the default mapping supported by
 * Runtime.loadLibrary(String)
 */
public final class DefaultLibNameMapper
        implements LibNameMapper
{
    public String mapLibName(String libName)
    {
        // A name that already has both the tested start and end is returned unchanged, so mapping
        // is not applied twice.
        if (libName.startsWith(decode(new char[]{}, ""))
                && libName.endsWith(decode(new char[]{}, "")))
        {
            return libName;
        }
        else
        {
            return System.mapLibraryName(libName);

        }
    }

    /**
     * Rewrites ac in place and returns it as a String. Chars above 255 are XORed with the low byte
     * of the key char at j mod key length. Other chars go through byte rotations and a
     * position-dependent add and XOR, then an XOR with the key char.
     */
    public static String decode(char[] ac, String s) {
        int i = s.length();
        for (int j = 0; j < ac.length; ++j) {
            char c = ac[j];
            if (c > 255) {
                ac[j] = (char) ((c ^ 0xff & s.charAt(j % i)) & 0xffff);
            } else {
                int c1 = ((((c << 7 | c >> 1) & 0xff) + j & 0xff ^ j) & 0xff) + 46 & 0xff;
                int c2 = ((c1 << 7 & 0xff ^ c1 >> 1 & 0xff) & 0xff) - 210 & 0xff;
                ac[j] = (char) (((c2 << 5 & 0xff | c2 >> 3 & 0xff) & 0xff ^ s.charAt(j % i)) & 0xff);
            }
        }
        return new String(ac);
    }
}
