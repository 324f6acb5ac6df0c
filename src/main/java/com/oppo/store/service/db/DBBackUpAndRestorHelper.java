/*
 * Manages one backup file, named .backup, used to restore database records, and moves it from a
 * legacy OPPOUserCenter location to a ColorOS location. restore first checks storage permission
 * and then calls checkToMoveFile. That call hands the legacy .backup directory to MoveFileThread
 * when only the old file exists. restore then reads the ColorOS file as JSON and passes the parsed
 * entity to BackupAndRestore. Both clear methods delete the legacy directory and the new file.
 */
package com.oppo.store.service.db;

import android.Manifest;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.oppo.store.ContextGetter;
import com.oppo.store.service.file.FileOperation;
import com.oppo.store.service.file.MoveFileThread;
import com.oppo.store.service.permissions.PermissionsManager;
import com.oppo.store.service.utils.Utilities;
import com.oppo.store.util.FileUtils;
import com.oppo.store.util.LogUtil;

import java.io.File;

public class DBBackUpAndRestorHelper {
    private static DBBackUpAndRestorHelper instance;
    private static final String BACKUP_FILE = ".backup";

    /**
     * Legacy file, a .backup inside OPPOUserCenter/.backup/ under FileUtils.ROOT_PATH; it is only
     * checked for existence to decide whether migration is needed.
     */
    private static final File OLD_BACKUP_PATH = new File(FileUtils.ROOT_PATH + "OPPOUserCenter/.backup/", BACKUP_FILE);


    /**
     * The current file: restore reads it, and migration creates it first.
     */
    private static final File COLOROS_BACKUP_PATH = new File(MoveFileThread.COLOROS_USERCENTER_FORMAT_PATH + "/.backup/", BACKUP_FILE);

    public static final DBBackUpAndRestorHelper getInstance() {
        if (instance == null) {
            instance = new DBBackUpAndRestorHelper();
        }
        return instance;
    }

    private void makeSureBackupFileExist() {
        FileUtils.createFileIfNotExists(COLOROS_BACKUP_PATH);
    }

    public boolean checkNewFileAvail() {
        return COLOROS_BACKUP_PATH != null && COLOROS_BACKUP_PATH.exists();
    }

    public void checkToMoveFile() {
        File oldFile = new File(MoveFileThread.OLD_USERCENTER_FORMAT_PATH);

        // Migrates only when the new file is missing and the legacy one exists; once the new-path
        // file exists, checkNewFileAvail returns true and later calls skip this branch.
        if (!checkNewFileAvail() && OLD_BACKUP_PATH.exists()) {
            makeSureBackupFileExist();
            // run() is called directly, so MoveFileThread's work finishes on this thread before
            // the legacy tree is deleted on the next line.
            new MoveFileThread(ContextGetter.getContext(), new File(MoveFileThread.OLD_USERCENTER_FORMAT_PATH + "/.backup")).run();
            FileOperation.deleteFile(ContextGetter.getContext(), new File(MoveFileThread.OLD_USERCENTER_FORMAT_PATH));
        }
        // Runs on every call, whether or not a migration happened.
        FileUtils.deleteFile(new File(MoveFileThread.OLD_USERCENTER_FORMAT_PATH));
    }


    public void clearBackup() {
        // Deletion runs on a new thread, so this method returns before the files are gone;
        // clearBackupInCurThread does the same work on the caller's thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                Utilities.checkNotOnMainThread();
                FileUtils.deleteDirectory(MoveFileThread.OLD_USERCENTER_FORMAT_PATH);
                FileUtils.deleteFile(COLOROS_BACKUP_PATH);
            }
        }.start();
    }

    public void clearBackupInCurThread() {
        Utilities.checkNotOnMainThread();
        FileUtils.deleteDirectory(MoveFileThread.OLD_USERCENTER_FORMAT_PATH);
        FileUtils.deleteFile(COLOROS_BACKUP_PATH);
    }

    /**
     * Returns at once when hasPermission is false. Otherwise it reads the backup JSON and restores
     * records with restoreRecord(db, 0, ...). Missing or empty content, or a null parsed entity,
     * skips the restore. Any exception is logged and never reaches the caller.
     */
    public void restore(SQLiteDatabase db) {
        Context context = ContextGetter.getContext();
        boolean hasPermission = PermissionsManager.getInstance().hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (!hasPermission) {
            return;
        }

        // The migration happens before the read, so a backup still at the legacy path is moved to
        // COLOROS_BACKUP_PATH and then found.
        checkToMoveFile();

        try {
            String json = FileUtils.readFileContent(COLOROS_BACKUP_PATH.getAbsolutePath());
            LogUtil.e(BACKUP_FILE, "json length = " + (json == null ? 0 : json.length()));
            if (!TextUtils.isEmpty(json)) {
                BackupAndRestore.BackUpEntity backUpEntity = BackupAndRestore.BackUpEntity.fromJson(json);
                if (backUpEntity != null) {
                    new BackupAndRestore().restoreRecord(db, 0, backUpEntity);
                }
            }
        } catch (Exception e) {
            LogUtil.e(BACKUP_FILE, "catch exception = " + e.getMessage());
        }

    }
}
