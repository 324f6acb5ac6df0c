/*
 * Copies single files or whole directory trees from the app's assets onto the filesystem, and
 * reads an asset into a string. copyAssetFolder lists an asset path, recurses into subfolders and
 * calls copyAsset for files. copyAsset opens both streams and lets copyFile move the bytes.
 * copyFile turns read or write errors into a RuntimeException, which copyAsset catches and reports
 * as false.
 */
package com.jalrovik.webview.util;

import android.content.res.AssetManager;
import android.util.Log;

import com.nearme.common.util.AppUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetUtil {

    /**
     * 拷贝asset文件
     *
     * @param assetPath 原路径
     * @param destPath  目标路径
     */
    public static boolean copyAsset(final AssetManager assets, final String assetPath,
                                    final String destPath) {
        // Try-with-resources closes the input, and the inner one closes the output, even when
        // copying throws.
        try (final InputStream inputStream = assets.open(assetPath)) {
            final File destFile = new File(destPath);
            //先给目标文件一个存在
            destFile.createNewFile();
            //再写入文件数据
            try (final OutputStream outputStream = new FileOutputStream(destPath)) {
                copyFile(inputStream, outputStream);

                outputStream.flush();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 拷贝asset文件(夹),递归
     *
     * @param assetPath 原文件(夹)路径
     * @param destPath  目标文件(夹)路径
     */
    public static boolean copyAssetFolder(final AssetManager assets, final String assetPath,
                                          final String destPath) {
        try {
            String fileNames[] = assets.list(assetPath);
            // An empty listing copies nothing and returns false.
            if (fileNames == null || fileNames.length == 0) {
                return false;
            } else {
                //如果是目录
                File file = new File(destPath);
                // The result of mkdirs is not checked. If the directory is missing, the failure
                // shows up when copyAsset writes into it.
                file.mkdirs();//如果文件夹不存在，则创建
                boolean copyOK = true;
                for (String fileName : fileNames) {
                    //判断这个子节点是文件还是文件夹
                    final boolean isFileNode = fileName.contains(".");
                    if (isFileNode) {//一个点之前的都认为是文件名，点之后是后缀  a.xxx
                        // The &= accumulation keeps copying after a failed child and returns false
                        // if any child failed.
                        copyOK &= copyAsset(assets, assetPath + "/" + fileName,
                                destPath + "/" + fileName);
                    } else {
                        final String assetsChildPath;
                        final String destChildPath;
                        // Folder names containing "drawable" or "raw" keep their name. Every other
                        // folder is copied as "name_<millis>", so each run produces new
                        // destination folders, and sibling folders may get different suffixes.
                        if (fileName.contains("drawable") || fileName.contains("raw")) {
                            assetsChildPath = assetPath + "/" + fileName;
                            destChildPath = destPath + "/" + fileName;
                        } else {
                            assetsChildPath = assetPath + "/" + fileName;
                            long currentTimeMillis = System.currentTimeMillis();
                            //添加拷贝时间戳，避免拷贝缓存
                            destChildPath = destPath + "/" + fileName + "_" + currentTimeMillis;
                        }
                        copyOK &= copyAssetFolder(assets, assetsChildPath, destChildPath);
                    }
                }
                return copyOK;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 实现文件的拷贝过程
     */
    public static void copyFile(final InputStream stream, final OutputStream outputStream) {
        try {
            // Only count bytes are written from each 1024-byte read, so a short final chunk is not
            // padded.
            byte[] bytes = new byte[1024];
            int count = -1;
            while ((count = stream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * 描述 从assets目录中的数据文件加载数据
     *
     * @param fileName 数据文件的名字
     */
    public static String getAssetsString(final String fileName) {
        //通过AssetManager ,并且调用其open方法去打开指定文件名的文件，它会返回一个inputStream

        String text = "";
        try {
            // The asset is read through the application context. On any exception the method logs
            // the error and returns the initial empty string.
            InputStream is = AppUtil.getAppContext().getAssets().open(fileName);
            //取得数据流的数据大小 ， 以便开辟存储空间
            int lenght = is.available();
            //开辟存储空间
            byte[] buffer = new byte[lenght];
            //读取数据流
            is.read(buffer);
            //依buffer 中的数据生成字符串
            is.close();
            // The bytes are decoded with the platform default charset.
            text = new String(buffer);
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("AssetUtil", "getAssetsString error:" + e.getLocalizedMessage());
        }
        return text;
    }
}
