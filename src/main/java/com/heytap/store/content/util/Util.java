/*
 * Writes debug messages both to logcat and to a text file in external storage, through one lazily
 * opened writer shared by all calls.
 */
package com.heytap.store.content.util;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Util {

    /**
     * Stays null until the first successful log call opens the file; it is then reused for every
     * later message.
     */
    private static BufferedWriter writer = null;

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
        try {
            if (writer == null) {
                File mFile = new File(Environment.getExternalStorageDirectory(), "oppostore_log.txt");
                // An existing file is deleted, and FileWriter then recreates it, so each time the
                // writer is opened the log starts empty.
                if (mFile.exists()) {
                    mFile.delete();
                } else {
                    mFile.createNewFile();
                }
                writer = new BufferedWriter(new FileWriter(mFile, true));
                // The timestamp is written once, when the writer opens, not before each entry; hh
                // is the 12-hour clock.
                writer.write(new SimpleDateFormat("[yy-MM-dd hh:mm:ss]: ").format(new Date()));
            }
            writer.write(tag);
            writer.write(":");
            writer.write(msg);
            writer.write("\r\n\n");
            writer.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
