/*
 * Moves a user-center directory into the ColorOS location on a separate thread. run creates the
 * target directory, gets the destination from FileOperation and copies the source directory into
 * it. Only after a successful copy does it delete both the source and the old user-center path.
 * The destination field is set inside run, not in the constructor.
 */
package com.oppo.store.service.file;

import android.content.Context;

import com.oppo.store.util.FileUtils;
import com.oppo.store.util.LogUtil;

import java.io.File;
import java.io.IOException;

public class MoveFileThread extends Thread {
    private File mSourceFile;
    private File mDestFile;
    private Context mContext;
    public static final String COLOROS_USERCENTER_FORMAT_PATH = FileUtils.EXTERNAL_STORAGE_PATH + "ColorOS/.UserCenter";
    public static final String OLD_USERCENTER_FORMAT_PATH = FileUtils.EXTERNAL_STORAGE_PATH + "OPPOUserCenter";

    public MoveFileThread(Context context, File sourceFile) {
        super();
        this.mSourceFile = sourceFile;
        this.mContext = context;
    }

    @Override
    public void run() {
        FileOperation.mkdirsColorOs(mContext, COLOROS_USERCENTER_FORMAT_PATH);
        mDestFile = FileOperation.getDestFile(mContext, COLOROS_USERCENTER_FORMAT_PATH);
        if(mSourceFile != null && mSourceFile.exists() && mDestFile != null) {
            LogUtil.e("", "mSourceFile = "+ mSourceFile.getAbsolutePath());
            LogUtil.e("", "mDestFile = "+ mDestFile.getAbsolutePath());
            try {
                FileCopyUtils.copyDirectoryToDirectory(mSourceFile, mDestFile);
            } catch (IOException e) {
                e.printStackTrace();
                // A failed copy ends the thread here, so neither the source nor the old path is
                // deleted and the data stays where it was.
                return;
            }
            FileOperation.deleteFile(mContext, mSourceFile);
            FileOperation.deleteFile(mContext, new File(OLD_USERCENTER_FORMAT_PATH));
        }
    }
}
