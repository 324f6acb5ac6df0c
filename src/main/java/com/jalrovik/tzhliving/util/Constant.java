/*
 * Holds directory names and a root path as public static fields that are not final, so any code
 * can reassign them.
 */
package com.jalrovik.tzhliving.util;

import android.os.Environment;

public class Constant {

    // Text目录
    public static String textDirName ="livenessDemo_text";
    // Image目录
    public static String imageDirName ="livenessDemo_image";
    //视频存放目录，文件夹名字
    public static String videoDirName ="livenessDemo_video";
    //比对图片存放目录
    public static String compareImageDirName ="livenessDemo_campareimage";


    /**
     * The value is fixed once, when the class is first loaded, as a "faceapp" folder under the
     * external storage root.
     */
    public static String rootDir =
                Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/faceapp";
}
