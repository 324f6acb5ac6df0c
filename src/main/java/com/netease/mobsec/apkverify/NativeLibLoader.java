/*
 * Loads a native library at most once per successful name. loadLibrary first tries
 * System.loadLibrary. On UnsatisfiedLinkError it loads a copy from a private app directory, and
 * extracts that copy through the ArchiveLocator only when the file does not exist yet. getLibFile
 * builds the copy's path from the mapped name plus an optional version suffix. Other files sharing
 * the mapped-name prefix are deleted before extraction. loadAsync checks its input and runs the
 * same load either inline or on a new thread that reports to a callback.
 */
package com.netease.mobsec.apkverify;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Loads native libraries, falling back to extracting them into a private
 * directory when System.loadLibrary fails.
 */
public class NativeLibLoader {
    /**
     * Directory name passed to Context.getDir; every extracted library copy lives under it.
     */
    public static final String cacheDirName = decode(new char[]{}, "");

    /**
     * Names that have loaded successfully, checked first so that a repeated call returns without
     * loading again.
     */
    public final Set<String> loadedLibs = new HashSet<String>();
    public final LibNameMapper nameMapper;
    public final ArchiveLocator installer;

    public NativeLibLoader(LibNameMapper nameMapper, ArchiveLocator installer) {
        this.nameMapper = nameMapper;
        this.installer = installer;
    }

    /**
     * Context.getDir creates the directory if needed, and private mode keeps its files private to
     * the app.
     */
    public File getLibDir(Context ctx) {
        return ctx.getDir(cacheDirName, Context.MODE_PRIVATE);
    }

    /**
     * The version only selects the extracted file name. An existing file at that path is loaded as
     * is, without re-extraction, and errors from extraction or System.load propagate to the
     * caller.
     */
    public final void loadLibrary(Context ctx, String libName, String version) {
        if (loadedLibs.contains(libName)) {
            String.format(Locale.US, decode(new char[]{}, ""), libName);
            return;
        }

        try {
            // The system search path is tried first, and a success here never touches the private
            // directory.
            System.loadLibrary(libName);
            loadedLibs.add(libName);
            String.format(Locale.US, decode(new char[]{}, ""),
                    libName, version);
            return;
        } catch (UnsatisfiedLinkError e) {
            String.format(Locale.US, decode(new char[]{},
                    ""), Log.getStackTraceString(e));

            String.format(Locale.US, decode(new char[]{}, ""),
                    libName, version);

            // An existing file at the versioned path is reused, so extraction runs only the first
            // time for each version.
            File destFile = getLibFile(ctx, libName, version);
            // tryExtractNativeLib
            if (!destFile.exists()) {
                File libDir = getLibDir(ctx);

                File libFile = getLibFile(ctx, libName, version);
                String appMappedLibName = (String) ((DefaultLibNameMapper) this.nameMapper).mapLibName(libName);

                // Every file built by getLibFile starts with the mapped name, so this lists all
                // stored versions of the library.
                File[] oldVersionLibFiles = libDir.listFiles(new PrefixFilter(this, appMappedLibName));

                // listFiles returns null when the directory cannot be read, and then nothing is
                // deleted.
                if (oldVersionLibFiles != null) {
                    for (File file : oldVersionLibFiles) {
                        // The path about to be written is skipped so it is not removed; the delete
                        // result is ignored.
                        if (!file.getAbsolutePath().equals(libFile.getAbsolutePath())) {
                            file.delete();
                        }
                    }
                }

                ArchiveLocator installer = this.installer;
                String mappedLibNameInApk = (String) ((DefaultLibNameMapper) this.nameMapper).mapLibName(libName);
                // SUPPORTED_ABIS lists ABIs in preference order. When it is empty, CPU_ABI, plus
                // CPU_ABI2 if that is set, forms the list instead.
                String[] abis =Build.SUPPORTED_ABIS;
                if (abis.length <= 0) {
                    String CPU_ABI2 = Build.CPU_ABI2;
                    if (!DeviceIds.isEmpty(CPU_ABI2)) {
                        abis = new String[]{Build.CPU_ABI, CPU_ABI2};
                    } else {
                        abis = new String[]{Build.CPU_ABI};
                    }
                }
                ((ApkResourceExtractor) installer).extractEntry(ctx, abis, mappedLibNameInApk, destFile, this);
            }

            // reload
            System.load(destFile.getAbsolutePath());
            // The name is recorded only after System.load returns, so a failed load leaves it
            // unrecorded and a later call tries again.
            loadedLibs.add(libName);
            String.format(Locale.US, decode(new char[]{},
                    ""), libName, version);
            return;
        }
    }

    /**
     * With an empty version the path is libDir plus the mapped name. With version "2" it is the
     * mapped name, a fixed string, then "2", so each version gets its own file that still matches
     * the prefix filter.
     */
    public File getLibFile(Context ctx, String libName, String version) {
        String mappedName = ((DefaultLibNameMapper) nameMapper).mapLibName(libName);

        if (DeviceIds.isEmpty(version)) {
            return new File(getLibDir(ctx), mappedName);
        } else {
            return new File(getLibDir(ctx), mappedName + decode(new char[]{}, "")
                    + version);
        }
    }

    /**
     * Same scheme as DefaultLibNameMapper.decode but with different constants in the byte path, so
     * the two give different results for the same input.
     */
    public static String decode(char[] ac, String s) {
        int i = s.length();
        for (int j = 0; j < ac.length; ++j) {
            char c = ac[j];
            if (c > 255) {
                ac[j] = (char) ((c ^ 0xff & s.charAt(j % i)) & 0xffff);
            } else {
                int c1 = ((((c << 7 | c >> 1) & 0xff) + j & 0xff ^ j) & 0xff) + 188 & 0xff;
                int c2 = ((c1 << 7 & 0xff ^ c1 >> 1 & 0xff) & 0xff) - 68 & 0xff;
                ac[j] = (char) (((c2 << 5 & 0xff | c2 >> 3 & 0xff) & 0xff ^ s.charAt(j % i)) & 0xff);
            }
        }
        return new String(ac);
    }


    /**
     * A null context or an empty name throws IllegalArgumentException on the calling thread.
     * Without a callback, the load runs synchronously and its errors reach the caller.
     */
    public void loadAsync(final Context ctx, final String libName, final String version, final LoadCallback callback) {
        if (ctx == null) {
            throw new IllegalArgumentException(decode(new char[]{}, ""));
        } else if (DeviceIds.isEmpty(libName)) {
            throw new IllegalArgumentException(decode(new char[]{}, ""));
        }

        String.format(Locale.US, decode(new char[]{}, ""), libName);

        if (null == callback) {
            loadLibrary(ctx, libName, version);
        } else {
            // onLoaded runs only after loadLibrary returns normally. Only UnsatisfiedLinkError and
            // ExtractionFailedException are passed to onError; any other throwable ends the thread
            // without a callback.
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        loadLibrary(ctx, libName, version);
                        callback.onLoaded();
                    } catch (UnsatisfiedLinkError e) {
                        callback.onError(e);
                    } catch (ExtractionFailedException e) {
                        callback.onError(e);
                    }
                }
            });
            t.start();
        }
    }
}
