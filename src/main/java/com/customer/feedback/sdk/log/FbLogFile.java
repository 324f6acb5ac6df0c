/*
 * Manages day-based log files in a folder and exports a time window from them. writeLog writes
 * text to the file named by the prefix and a date, first deleting older prefixed files on the
 * first call in the process. exportLogs reads the end day's file and then the start day's file
 * backwards and keeps the records whose timestamps fall inside the window. It writes them as text
 * to a new numbered file until a size limit is passed, then returns the path given back by
 * GzipCompress.compressPath. Folder paths are joined by plain concatenation, so they must end with
 * a separator.
 */
package com.customer.feedback.sdk.log;

import android.os.Environment;

import org.apache.commons.io.input.ReversedLinesFileReader;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class FbLogFile {

    private static String filePrefix = "fblog";
    private static final String fileSuffix = ".txt";
    /**
     * Static flag that lets deleteOldFiles clean up only on its first call with a non-null path in
     * this process.
     */
    private static boolean cleanupPending = true;

    /**
     * Counter added to export file names so that two exports with the same start time get distinct
     * names.
     */
    public static AtomicInteger sequence = new AtomicInteger(0);

    public static File createFile(String filePath, boolean overwrite) {
        // Backslashes become slashes so the folder part can be split off at the last slash; a path
        // with no slash at all returns null.
        String normalizedPath = filePath.replaceAll("\\\\", "/");
        int endPrefix = normalizedPath.lastIndexOf("/");
        if (endPrefix > -1) {
            String folderPath = normalizedPath.substring(0, endPrefix);
            File folder = new File(folderPath);

            // The folder must exist or be created. With overwrite, an existing file is deleted and
            // recreated empty; without it, an existing file is returned as is. Any failed step
            // returns null.
            boolean result = folder.exists() || folder.mkdirs();
            if (result) {
                File f = new File(normalizedPath);
                try {
                    if (!f.exists()) {
                        result = f.createNewFile();
                    } else if (overwrite) {
                        result = f.delete();
                        if (result) {
                            result = f.createNewFile();
                        }
                    }
                } catch (IOException e) {
                    // a failed create keeps the previous result
                }

                if (result) {
                    return f;
                }
            }
        }
        return null;
    }

    public static void deleteFile(String path) {
        if (path != null) {
            File f = new File(path);
            if (f.exists()) {
                f.delete();
            }
        }
    }

    public static void deleteOldFiles(String rootPath) {
        if (cleanupPending && rootPath != null) {
            cleanupPending = false;
            File logFolder = new File(rootPath);
            if (logFolder.isDirectory()) {
                String[] fileList = logFolder.list();
                if (fileList != null) {
                    // Names sort lexicographically, and with the prefix followed by a yyyy-MM-dd
                    // date this order is also by day, oldest first.
                    Arrays.sort(fileList, (lhs, rhs) -> lhs.compareTo(rhs));
                    List<String> filesToDelete = new ArrayList<>();
                    int c;
                    for (c = 0; c < fileList.length; c++) {
                        String fileName = fileList[c];
                        if (fileName != null && fileName.startsWith(filePrefix)) {
                            filesToDelete.add(fileName);
                        }
                    }
                    c = filesToDelete.size();

                    // keep the two newest log files
                    for (int i = 0; i < c - 2; i++) {
                        // Runs for the first c - 2 sorted names, so five log files lose the three
                        // oldest; the name is appended straight to rootPath.
                        deleteFile(rootPath + filesToDelete.get(i));
                    }
                }
            }
        }
    }

    public static String getExternalStoragePath() {
        File externalPath = Environment.getExternalStorageDirectory();
        return externalPath == null ? null : externalPath.toString();
    }

    public static String buildFilePath(String folderPath, long timestamp) {
        int seq = sequence.getAndIncrement();
        String pathPrefix;
        if (folderPath != null) {
            // The output goes into the part of folderPath before its last slash, e.g. "/a/logs/"
            // with timestamp 100 and sequence 0 gives "/a/logs/100_0.txt". A null path or one
            // without a slash falls back to the fblog folder under external storage.
            int endPrefix = folderPath.lastIndexOf("/");
            if (endPrefix > -1) {
                pathPrefix = folderPath.substring(0, endPrefix);
            } else {
                pathPrefix = getExternalStoragePath() + "/" + filePrefix;
            }
        } else {
            pathPrefix = getExternalStoragePath() + "/" + filePrefix;
        }
        return pathPrefix + "/" + timestamp + "_" + seq + fileSuffix;
    }

    public static File openFile(String filePath) {
        return createFile(filePath, false);
    }

    public static String exportLogs(String path, long startTime, long endTime, long limit) {
        String filePath = buildFilePath(path, startTime);
        // Day file names are built like those in writeLog. differentDays is true when the window
        // spans two day names, and only those two files are read, not any days between them.
        String startFilePath = path + filePrefix + FbLogData.formatDate(startTime) + fileSuffix;
        String endFilePath = path + filePrefix + FbLogData.formatDate(endTime) + fileSuffix;
        boolean differentDays = startFilePath != null && !startFilePath.equals(endFilePath);
        File startFile = new File(startFilePath);
        File endFile = differentDays ? new File(endFilePath) : null;
        // The export file is always recreated empty, so an earlier export with the same name
        // leaves nothing behind.
        File outputFile = FbLogFile.createFile(filePath, true);
        if (outputFile != null && outputFile.exists()) {
            FileWriter fileWriter = null;
            BufferedWriter outputWriter = null;
            ReversedLinesFileReader reader1 = null;
            ReversedLinesFileReader reader2 = null;

            try {
                int writeCounter = 0;
                fileWriter = new FileWriter(outputFile);
                outputWriter = new BufferedWriter(fileWriter);
                String data;
                FbLogData log;

                if (differentDays && endFile.exists()) {
                    reader1 = new ReversedLinesFileReader(endFile, Charset.defaultCharset());
                }

                // Each file is read from its last line backwards, end day first, so the output
                // lists newer records first.
                if (reader1 != null) {
                    while (true) {
                        data = reader1.readLine();
                        if (data == null) {
                            break;
                        }
                        // The size test uses the file length on disk, which grows only at the
                        // flushes after every 20 written lines, so the output can pass limit by up
                        // to that buffered amount.
                        if (outputFile.length() > limit) {
                            break;
                        }
                        // Each line is parsed as a JSON record; lines outside the window are
                        // skipped and reading continues.
                        log = new FbLogData(data);
                        if (log.getTimestamp() >= startTime && log.getTimestamp() <= endTime) {
                            outputWriter.write(log.toString() + "\n");
                            writeCounter++;
                            if (writeCounter % 20 == 0) {
                                outputWriter.flush();
                                writeCounter = 0;
                            }
                        }
                    }
                }

                if (startFile.exists()) {
                    reader2 = new ReversedLinesFileReader(startFile, Charset.defaultCharset());
                }

                if (reader2 != null) {
                    while (true) {
                        data = reader2.readLine();
                        if (data == null) {
                            break;
                        }
                        if (outputFile.length() > limit) {
                            break;
                        }
                        log = new FbLogData(data);
                        if (log.getTimestamp() >= startTime && log.getTimestamp() <= endTime) {
                            outputWriter.write(log.toString() + "\n");
                            writeCounter++;
                            if (writeCounter % 20 == 0) {
                                outputWriter.flush();
                                writeCounter = 0;
                            }
                        }
                    }
                }

                // writeCounter is reset to 0 at every twentieth write, so a non-zero value means
                // lines are still buffered.
                if (writeCounter % 20 != 0) {
                    outputWriter.flush();
                }

            } catch (FileNotFoundException e) {
                // ignore
            } catch (IOException e) {
                // ignore
            } finally {
                if (reader2 != null) {
                    try {
                        reader2.close();
                    } catch (IOException ignored) {
                    }
                }
                if (reader1 != null) {
                    try {
                        reader1.close();
                    } catch (IOException ignored) {
                    }
                }
                if (fileWriter != null) {
                    try {
                        fileWriter.close();
                    } catch (IOException ignored) {
                    }
                }
                if (outputWriter != null) {
                    try {
                        outputWriter.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        // If compression throws, the path of the plain text file is returned instead.
        String zipFilePath = filePath;
        try {
            zipFilePath = GzipCompress.compressPath(filePath);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return zipFilePath;
    }

    public static boolean writeLog(String content, String path, String date, boolean append) {
        // path is joined directly with the prefix, date and suffix. The file is opened without
        // overwrite, and append decides whether content goes after the existing text or replaces
        // it.
        String filePath = path + filePrefix + date  + fileSuffix;
        FbLogFile.deleteOldFiles(path);
        File f = FbLogFile.openFile(filePath);
        FileWriter writer = null;
        if (f != null) {
            try {
                writer = new FileWriter(f, append);
                writer.write(content);
                writer.flush();
                // Returns true only when both the write and the flush succeed; a file that cannot
                // be opened or an IOException gives false.
                return true;
            } catch (IOException ignored) {
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return false;
    }
}
