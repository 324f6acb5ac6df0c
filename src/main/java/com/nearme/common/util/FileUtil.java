package com.nearme.common.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * File helpers.
 */
public class FileUtil {

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static void createDir(String path) {
        if (path != null) {
            createDir(new File(path));
        }
    }

    public static void createDir(File dir) {
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.delete();
    }

    /**
     * The file's text, line by line with a '\n' after each line; null when it can't be read.
     */
    public static StringBuffer getFileContent(String path) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
            StringBuffer buffer = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                buffer.append(line).append('\n');
            }
            return buffer;
        } catch (Exception e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Writes the text over the file's content, creating the file and its folder when absent.
     */
    public static void writeFileNoAppend(String path, String content) {
        OutputStreamWriter writer = null;
        try {
            File file = new File(path);
            createDir(file.getParentFile());
            writer = new OutputStreamWriter(new FileOutputStream(file, false), "UTF-8");
            writer.write(content);
            writer.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Number of lines of the file; 0 when it can't be read.
     */
    public static int getTotalLines(File file) {
        int count = 0;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            while (reader.readLine() != null) {
                count++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
        return count;
    }
}
