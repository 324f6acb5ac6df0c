/*
 * Finds a named library file inside the app's installed APKs and copies it to a target file.
 * extractEntry drives the flow: getSourceApkPaths lists the base APK and then any splits, and
 * locateEntry opens each APK in turn and probes one entry path per ABI. locateEntry returns the
 * still-open ZipFile inside an ApkEntry, and extractEntry closes it once copying ends. When
 * nothing is found, findMatchingEntryNames scans every entry against a pattern, so the thrown
 * ExtractionFailedException can list the names that do exist.
 */
package com.netease.mobsec.apkverify;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApkResourceExtractor implements ArchiveLocator {
    /**
     * Pairs an entry with the archive it came from. The ZipFile stays open so the entry can still
     * be read, and the receiver must close it.
     */
    public static class ApkEntry {
        public ZipEntry zipEntry;
        public ZipFile zipFile;

        public ApkEntry(ZipFile paramZipFile, ZipEntry paramZipEntry) {
            this.zipFile = paramZipFile;
            this.zipEntry = paramZipEntry;
        }
    }

    /**
     * Rewrites the array in place and returns it as a String. Chars above 0xFF keep their high
     * byte, and their low byte is XORed with the low byte of the key char at j modulo the key
     * length. Other chars go through a fixed chain of byte-wide shifts, adds and XORs with the
     * index j, end XORed with the key char, and are cut to 8 bits. A non-empty array needs a
     * non-empty key, since j % 0 throws ArithmeticException.
     */
    public static String decodeString(char[] paramArrayOfChar, String paramString) {
        int i = paramString.length();
        for (int j = 0; j < paramArrayOfChar.length; j++) {
            char c = paramArrayOfChar[j];
            if (c > 'ÿ') {
                c = (char) (c ^ paramString.charAt(j % i) & 255);
                paramArrayOfChar[j] = (char) (c & 65535);
            } else {
                c = (char) ((c & 255) << 7 | (c & 255) >> 1);
                c = (char) ((c & 255) + j);
                c = (char) ((c & 255) ^ j);
                c = (char) ((c & 255) + 164);
                c = (char) ((c & 255) << 7 ^ (c & 255) >> 1);
                c = (char) ((c & 255) - 92);
                c = (char) ((c & 255) << 5 | (c & 255) >> 3);
                c = (char) ((c & 255) ^ paramString.charAt(j % i));
                c = (char) ((c & 255) & 255);
                paramArrayOfChar[j] = (char) c;
            }
        }
        return new String(paramArrayOfChar);
    }

    /**
     * Ignores null and swallows IOException from close, so it can sit in finally blocks without
     * masking an earlier exception.
     */
    public final void closeQuietly(Closeable paramCloseable) {
        if (paramCloseable != null) {
            try {
                paramCloseable.close();
            } catch (IOException ignore) {
            }
        }
    }

    /**
     * The base APK comes first, followed by the split APKs in the order the system lists them, so
     * two splits give three paths. A null or empty split list yields just sourceDir.
     */
    public final String[] getSourceApkPaths(Context paramContext) {
        ApplicationInfo applicationInfo = paramContext.getApplicationInfo();
        String info[] = applicationInfo.splitSourceDirs;
        if(null == info || info.length == 0) {
            return new String[]{applicationInfo.sourceDir};
        }
        else {
            String apks[] = new String[info.length + 1];
            apks[0] = applicationInfo.sourceDir;
            System.arraycopy(info, 0, apks, 1, info.length);
            return apks;
        }
    }

    /**
     * Collects capture group 1 of every entry name, across all APKs, that fully matches the built
     * pattern. The HashSet drops names repeated in several APKs and keeps no order. paramString
     * goes into the regex unescaped, so a dot in it matches any character.
     */
    public final String[] findMatchingEntryNames(Context paramContext, String paramString) {
        Pattern compiledPattern = Pattern.compile(decodeString(new char[]{}, "")
                + File.separatorChar
                + decodeString(new char[]{}, "")
                + File.separatorChar + decodeString(new char[]{}, "")
                + File.separatorChar + paramString);
        HashSet<String> names = new HashSet<String>();
        String[] sourceApkPaths = getSourceApkPaths(paramContext);
        int apkPathCount = sourceApkPaths.length;
        int i = 0;
        for (; i < apkPathCount; i++) {
            ZipFile zipFile;
            try {
                // An APK that cannot be opened is skipped rather than failing the whole scan.
                zipFile = new ZipFile(new File(sourceApkPaths[i]), ZipFile.OPEN_READ);
            } catch (IOException ignore) {
                continue;
            }

            Enumeration<? extends ZipEntry> entries = zipFile.entries();

            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                Matcher matcher = compiledPattern.matcher(zipEntry.getName());
                if (matcher.matches()) {
                    names.add(matcher.group(1));
                }
            }
        }

        return names.toArray(new String[names.size()]);
    }

    /**
     * Returns the first hit in APK order and then ABI order, so earlier entries in
     * paramArrayOfString win. Returns null when no APK holds the library.
     */
    public final ApkEntry locateEntry(Context paramContext, String[] paramArrayOfString, String paramString,
                                      NativeLibLoader paramNativeLibLoader) {
        ApkEntry entry = null;

        for (String apkPath : getSourceApkPaths(paramContext)) {
            int scan = 0;
            ZipFile zipFile = null;
            // Up to five attempts to open the archive
            while (scan++ < 5) {
                try {
                    zipFile = new ZipFile(new File(apkPath), ZipFile.OPEN_READ);
                    break;
                } catch (IOException ignored) {
                }
            }

            // When all five opens fail, zipFile stays null and this APK is skipped.
            if (zipFile != null) {
                scan = 0;
                // Makes up to five identical passes over the ABI list before giving up on this
                // APK.
                while (true) {
                    if (scan++ >= 5) {
                        break;
                    }
                    String libDir = decodeString(new char[]{}, "") + File.separatorChar;
                    for (String abi : paramArrayOfString) {
                        StringBuilder libPath = new StringBuilder();

                        libPath.append(libDir).append(abi).append(File.separatorChar).append(paramString);

                        String entryName = libPath.toString();
                        String format = decodeString(new char[]{}, "");
                        Locale locale = Locale.US;
                        Object[] params = new Object[]{entryName, apkPath};
                        // Throws NullPointerException when the loader is null, so a null loader
                        // fails on the first probe.
                        paramNativeLibLoader.getClass();
                        // The formatted message is not used
                        String.format(locale, format, params);
                        ZipEntry zipEntry = zipFile.getEntry(entryName);
                        if (zipEntry != null) {
                            entry = new ApkEntry(zipFile, zipEntry);
                            // Returns without closing zipFile; the ApkEntry carries it to the
                            // caller.
                            return entry;
                        }
                    }
                }

                // Reached only after every pass missed, so the archive is closed before the next
                // APK is tried.
                try {
                    zipFile.close();
                } catch (IOException ignored) {
                }
            }
        }

        return entry;
    }

    /**
     * Throws ExtractionFailedException when no APK has the entry. Its message carries the names
     * found by the pattern scan, or the text of whatever that scan threw.
     */
    public void extractEntry(Context paramContext, String[] paramArrayOfString, String paramString,
                             File paramFile, NativeLibLoader paramNativeLibLoader) {
        ApkEntry entry = null;
        try {
            entry = locateEntry(paramContext, paramArrayOfString, paramString, paramNativeLibLoader);
            if (entry == null) {
                String info[];
                try {
                    info = findMatchingEntryNames(paramContext, paramString);
                } catch (Exception e) {
                    info = new String[]{e.toString()};
                }

                throw new ExtractionFailedException(paramString, paramArrayOfString, info);
            }

            // Up to five copy attempts; gives up silently when all of them fail
            boolean copied = false;
            for (int i = 0; i < 5; i++) {
                String format = decodeString(new char[]{}, "");
                Locale locale = Locale.US;
                Object[] params = new Object[]{paramString};
                // The formatted message is not used
                String.format(locale, format, params);
                FileOutputStream fileOutputStream = null;
                InputStream inputStream = null;
                try {
                    // An attempt is skipped when the file is missing and cannot be created.
                    if (!paramFile.exists() && !paramFile.createNewFile()) {
                        continue;
                    }
                    inputStream = entry.zipFile.getInputStream(entry.zipEntry);
                    // FileOutputStream truncates an existing file, so each retry rewrites it from
                    // the start.
                    fileOutputStream = new FileOutputStream(paramFile);
                    byte[] bytes = new byte[4096];
                    long size = 0L;
                    while (true) {
                        int readSize = inputStream.read(bytes);
                        if (readSize == -1) {
                            break;
                        }
                        fileOutputStream.write(bytes, 0, readSize);
                        size += readSize;
                    }

                    fileOutputStream.flush();
                    fileOutputStream.getFD().sync();
                    // An attempt counts as done only when the bytes written match the file length
                    // after sync. A short write or a failing read moves on to the next attempt.
                    if (size == paramFile.length()) {
                        copied = true;
                        break;
                    }
                } catch (IOException ignored) {
                } finally {
                    closeQuietly(inputStream);
                    closeQuietly(fileOutputStream);
                }
            }

            if (copied) {
                // Make the extracted file readable and executable for everyone
                paramFile.setReadable(true, false);
                paramFile.setExecutable(true, false);
                // Writable is set for the owner only.
                paramFile.setWritable(true);
            }
        } finally {
            // Closes the archive left open by locateEntry whether copying succeeded, failed or
            // threw.
            if (entry != null && entry.zipFile != null) {
                try {
                    entry.zipFile.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

}
