/*
 * Filename filter that accepts names beginning with a fixed prefix; NativeLibLoader uses it to
 * list the extracted copies of a library.
 */
package com.netease.mobsec.apkverify;

import java.io.File;
import java.io.FilenameFilter;

public class PrefixFilter
        implements FilenameFilter
{
    public final String prefix;

    public PrefixFilter(NativeLibLoader loader, String prefix)
    {
        this.prefix = prefix;
    }

    public boolean accept(File dir, String name)
    {
        return name.startsWith(prefix);
    }
}
