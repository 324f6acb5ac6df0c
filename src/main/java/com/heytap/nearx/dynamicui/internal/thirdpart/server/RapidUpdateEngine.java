/*
 * Installs cloud-delivered UI resource packages into versioned folders named "<md5>_<version>"
 * under the update root and gives out their xml, lua, image and localize paths. initEngine prunes
 * every entry of the root except the newest versioned folder, registers itself as the cloud file
 * receiver and requests an update. onFileReceived copies each received file to "<md5>.zip" and
 * runs installUpdate on the copy. installUpdate skips the package when its entry CRCs match the
 * current folder; otherwise it unzips into tmp, rechecks the CRCs and renames tmp to the next
 * version. currentDirName and currentVersion, set by pruning and installing, drive every path
 * getter.
 */
package com.heytap.nearx.dynamicui.internal.thirdpart.server;

import androidx.collection.ArrayMap;

import com.heytap.nearx.dynamicui.RapidManager;
import com.heytap.nearx.dynamicui.internal.assist.data.LocalizeLanguageManager;
import com.heytap.nearx.dynamicui.internal.assist.utils.Closer;
import com.heytap.nearx.dynamicui.internal.assist.utils.FileUtil;
import com.heytap.nearx.dynamicui.internal.assist.utils.MD5;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.assist.utils.ZipFileUtils;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidEnv;
import com.heytap.nearx.dynamicui.internal.thirdpart.server.cloudfile.CloudFileReceptionInterface;
import com.heytap.nearx.dynamicui.internal.thirdpart.statistic.DataReportHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 更新引擎
 *
 */
public class RapidUpdateEngine implements CloudFileReceptionInterface, IRapidUpdateEngine {

    private final String tag = "RapidUpdateEngine";
    
    /**
     * Results of installUpdate; onFileReceived returns true only for statusSuccess and skips the
     * 12101 report for statusSame.
     */
    private final int statusSuccess = 0;
    private final int statusSame = 1;
    private final int statusNoFile = 2;
    private final int statusFailed = 3;

    //根目录
    private final String rootDir;
    /**
     * Null until clearOldUpdates or installUpdate sets it, so any path built before then contains
     * the text null.
     */
    private String currentDirName = null;
    /**
     * Starts at -1, so when no versioned folder is on disk the first install creates version 0,
     * e.g. "abc_0".
     */
    private int currentVersion = -1;

    private final String luaDirName = "lua";
    private final String xmlDirName = "xml";
    private final String imageDirName = "image";
    private final String localizeDirName="localize";

    private static class SingleHolder {

        private static final RapidUpdateEngine instance = new RapidUpdateEngine();
    }


    public static RapidUpdateEngine getInstance() {
        return SingleHolder.instance;
    }

    private RapidUpdateEngine() {
        // packageFile also writes its zip copies into this same directory.
        rootDir = FileUtil.getUpdateDir();
    }

    /**
     * 更新文件
     */
    public synchronized int refreshEngine(long version) {
        // The version argument is not used; the request goes to the cloud file manager and -1 is
        // returned every time.
        RapidManager.getInstance().getCloudFileManager().requestUpdate();
        return -1;
    }

    /**
     * 清理多余文件
     */
    private synchronized void clearOldUpdates() {
        XLog.info(tag, "clearUpdateFilesInDir: 清理路径下文件");
        File rootFile = new File(rootDir);
        File[] firstFloor = rootFile.listFiles();

        File newestDir = null;
        ArrayList<File> removeList = new ArrayList<>();
        int floorVersion;
        int maxVersion = -1;
        for (File file : firstFloor) {
            String fileName = file.getName();
            // Names without an underscore, such as the "<md5>.zip" copies and the tmp folder, are
            // always deleted.
            if (!fileName.contains("_")) {
                removeList.add(file);
            } else {
                // The version is the text after the first underscore, e.g. "abc_3" gives 3; a
                // non-numeric part throws NumberFormatException, which the catch in initEngine
                // reports.
                floorVersion = Integer.parseInt(fileName.split("_")[1]);
                // Using >= lets a folder listed later win a tie in version.
                if (floorVersion >= maxVersion) {
                    maxVersion = floorVersion;
                    newestDir = file;
                    currentDirName = fileName;
                    currentVersion = maxVersion;
                }

                // Every versioned folder is queued for deletion; the newest is taken back out
                // below.
                removeList.add(file);
            }

        }


        removeList.remove(newestDir);
        for (File f : removeList) {
            FileUtil.deleteFile(f);
        }


    }


    @Override
    public String getXmlDir() {
        // Each path getter joins the root, the current folder and a subfolder, e.g. root "/u" and
        // folder "abc_2" give "/u/abc_2/xml/".
        return rootDir + File.separator + currentDirName + File.separator + xmlDirName + File.separator;
    }

    /**
     * 获取当前文件夹路径
     */
    @Override
    public String getRootDir() {
        return rootDir + File.separator + currentDirName + File.separator;
    }

    @Override
    public String getLuaDir() {
        return rootDir + File.separator + currentDirName + File.separator + luaDirName + File.separator;
    }

    @Override
    public String getLocalizeDir() {
        return rootDir + File.separator + currentDirName + File.separator + localizeDirName+File.separator;
    }

    @Override
    public String getImageDir() {
        return rootDir + File.separator + currentDirName + File.separator + imageDirName + File.separator;
    }

    /**
     * 初始化引擎
     */
    @Override
    public void initEngine() {
        try {
            XLog.info(tag, "initEngine: 更新引擎初始化");
            // Pruning runs first, so currentDirName and currentVersion name the newest folder
            // before the receiver is registered and an update can arrive.
            clearOldUpdates();
            LocalizeLanguageManager.getInstance().init();
            RapidManager.getInstance().getCloudFileManager().setReceiver(this);
            RapidManager.getInstance().getCloudFileManager().requestUpdate();
        } catch (Exception e) {
            // Any failure is sent as custom event 20246 with its stack trace; an error raised
            // while reporting is dropped.
            try {
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("CloudFileCrash", XLog.getStackTraceString(e));
                DataReportHandler.getInstance().recordCustomEvent(RapidEnv.getContext(),20246,"10010","10011",map);
            } catch (Exception ignore) {

            }
        }
    }

    /*----------------------------CloudFileReceptionInterface 调用------------------------------*/

    private int installUpdate(File file) {

        if (file == null || !file.exists()){
            return statusNoFile;
        }

        // Scratch folder for extraction; its name has no underscore, so clearOldUpdates deletes
        // any copy left behind.
        String unzipRootDir = rootDir + File.separator + "tmp" + File.separator;
        File rootFile = new File(getRootDir());

        boolean result = false;
        if (rootFile.exists()) {
            Map<String, Long> map = buildCrcMap(rootFile);
            // The current folder's file CRCs are compared with the CRCs recorded in the zip; a
            // full match means the package is already installed.
            result = matchesChecksums(file, map);
        }
        if (result) {
            XLog.info(tag, "onFileReceive: 更新的文件相同，终止更新动作");
            return statusSame;
        }

        //解压到tmp目录
        boolean unzipResult = ZipFileUtils.unzip(file.getAbsolutePath(), unzipRootDir);
        Map<String, Object> additionalParameter = new android.util.ArrayMap<>(4);
        additionalParameter.put("UnzipResult", unzipResult);
        // The unzip outcome is reported as event 12102 whether or not it succeeded.
        DataReportHandler.getInstance().reportCommonEvent("12102", additionalParameter);
        if (!unzipResult) {
            XLog.info(tag, "onFileReceive: 解压失败，清除解压路径");
            FileUtil.deletePath(unzipRootDir);
            return statusFailed;
        }
        boolean changDirSuccess;

        File unzippedFile = new File(unzipRootDir);
        ArrayMap<String, Long> unzippedMap = (ArrayMap<String, Long>) buildCrcMap(unzippedFile);
        // Checks that the extracted files match the zip's entry CRCs before they replace the
        // current folder.
        changDirSuccess = matchesChecksums(file, unzippedMap);
        XLog.info(tag, "onFileReceive: 解压前后文件校验，校验结果  " + changDirSuccess);

        if (changDirSuccess) {
            // packageFile named the zip "<md5>.zip", so this is the package md5; the old md5 is
            // the part of the current folder name before the underscore.
            String newVersion = file.getName().replace(".zip", "");
            String oldVersion = rootFile.getName().split("_")[0];
            Map<String, Object> messageMap = new android.util.ArrayMap<>(4);
            messageMap.put("OldFileVersion",currentVersion);
            messageMap.put("OldFileMD5",oldVersion);
            messageMap.put("NewFileMD5",newVersion);
            messageMap.put("NewFileVersion",currentVersion+1);
            DataReportHandler.getInstance().reportCommonEvent("12103",messageMap);
            // Builds the next folder name, e.g. md5 "abc" with currentVersion 2 gives "abc_3".
            File nre = new File(rootDir + File.separator + newVersion + "_" + (currentVersion + 1) + File.separator);
            if (!nre.exists()) {
                nre.mkdirs();
            }
            File unzippedDir = new File(unzipRootDir);
            // currentDirName and currentVersion move only when renameTo returns true.
            if (unzippedDir.renameTo(nre)) {
                currentDirName = nre.getName();
                currentVersion = currentVersion + 1;
            }


            return statusSuccess;
        } else {
            // On a CRC mismatch the extracted files are discarded.
            FileUtil.deletePath(unzipRootDir);
            return statusFailed;
        }
    }

    @Override
    public boolean onFileReceived(File file) {
        try {
            String fileName = file.getName();
            XLog.info(tag, "云控文件接口回调 文件名称：" + fileName);
            String md5 = MD5.getFileMd5(file);
            // The received file is copied to "<md5>.zip" in the update directory, and that copy is
            // what gets installed.
            File realFile = packageFile(file, md5);
            int result = installUpdate(realFile);
            XLog.info(tag, "云控文件更新结果：" + result);
            // Event 12101 carries the received file's md5, name and size for every outcome except
            // statusSame.
            if (result != statusSame) {
                Map<String,Object> additionalParameters = new android.util.ArrayMap<>(8);
                additionalParameters.put("CloudFileMD5",md5);
                additionalParameters.put("CloudFileName",fileName);
                additionalParameters.put("CloudFileSize",file.length());
                DataReportHandler.getInstance().reportCommonEvent("12101",additionalParameters);
            }
            return result == statusSuccess;
        } catch (Throwable throwable){
            try {
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("CloudFileCrash",XLog.getStackTraceString(throwable));
                DataReportHandler.getInstance().recordCustomEvent(RapidEnv.getContext(),20246,"10010","10011",map);
            }catch (Exception ignore) {

            }

        }
        return false;
    }

    /*----------------------------end------------------------------*/

    /*----------------------------解压校验------------------------------*/
    private boolean matchesChecksums(File file, Map<String, Long> map) {
        boolean value = false;

        // An empty map never matches, so a missing or empty current folder always leads to an
        // unzip.
        if (map.isEmpty()) {
            return false;
        }

        /*check*/
        if (file.isFile()) {
            Map<String, Long> zipMap = readZipCrcs(file);

            // A match needs equal sizes and, for each zip entry, the same name in map with the
            // same CRC; keys are bare file names, so the folder layout is not compared.
            if (zipMap.size() == map.size()) {
                Set<String> set = zipMap.keySet();
                for (String key : set) {
                    long tempValue = zipMap.get(key);
                    if (!map.containsKey(key) || tempValue != map.get(key)) {
                        return false;
                    }
                }
                value = true;
            }
        }

        return value;
    }

    private Map<String, Long> buildCrcMap(File folder) {
        CRC32 crc32 = new CRC32();
        ArrayMap<String, Long> map = new ArrayMap<>(8);
        if (folder == null || !folder.exists() || !folder.isDirectory()) {
            return map;
        }
        // 放入待处理的文件夹
        List<File> dirList = new LinkedList<>();
        dirList.add(folder);
        File temp_file;
        while (!dirList.isEmpty()) {
            // Folders are walked first-in first-out; missing or empty ones are skipped.
            temp_file = dirList.remove(0);
            if (!temp_file.exists())
                continue;
            File[] files = temp_file.listFiles();
            if (files == null || files.length == 0) {
                continue;
            }
            for (File f : files) {
                if (f.isDirectory()) {
                    dirList.add(f);
                } else {
                    byte[] fileBytes = FileUtil.readBytes(f);
                    // Files whose bytes cannot be read are left out, and a later file with the
                    // same name replaces the earlier entry.
                    if (fileBytes != null) {
                        crc32.reset();
                        crc32.update(fileBytes);
                        long crc = crc32.getValue();
                        map.put(f.getName(), crc);
                    }
                }
            }
        }
        return map;
    }

    private Map<String, Long> readZipCrcs(File zip) {
        ArrayMap<String, Long> map = new ArrayMap<>(8);
        ZipFile zipFile = null;
        ZipEntry zipEntry;
        try {

            // Each CRC comes from the value recorded in its entry, so no entry data is
            // decompressed.
            zipFile = new ZipFile(zip);
            Enumeration<? extends ZipEntry> enumeration = zipFile.entries();
            while (enumeration.hasMoreElements()) {
                zipEntry = enumeration.nextElement();
                if (!zipEntry.isDirectory()) {
                    String fileName = zipEntry.getName();
                    // Entry paths are cut to their last segment on File.separator, so the keys
                    // line up with the bare names used by buildCrcMap.
                    if (fileName.contains(File.separator)) {
                        String[] strings = fileName.split(File.separator);
                        fileName = strings[strings.length - 1];
                    }
                    long crc = zipEntry.getCrc();
                    map.put(fileName, crc);
                }
            }
        } catch (Exception e) {
            // On failure the error is logged and reported, and the entries read so far are
            // returned.
            XLog.error("Crash", "crash is : ", e);
            DataReportHandler.getInstance().reportException(e);
        } finally {
            Closer.closeQuietly(zipFile);
        }
        return map;
    }
    /*----------------------------end------------------------------*/


    private File packageFile(File file, String fileName) {
        String zipRootPath = FileUtil.getUpdateDir() + File.separator + fileName + ".zip";
        File zipFile = new File(zipRootPath);
        // An earlier copy with the same md5 is deleted before the new copy is written.
        if (zipFile.exists()) {
            zipFile.delete();
        }
        FileUtil.copyFile(file, zipFile);
        return zipFile;
    }
}
