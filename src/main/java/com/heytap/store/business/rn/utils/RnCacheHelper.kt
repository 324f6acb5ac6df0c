/*
 * Resolves where React Native script files sit on disk. rnFolderPath appends rnfolder to the base
 * documents path with no separator, and script files and paths are formed under it without
 * checking that they exist. checkRnFolder only logs the folder's state and returns null.
 */
package com.heytap.store.business.rn.utils

import com.heytap.store.base.core.util.file.FileUtils
import com.heytap.store.platform.tools.LogUtils
import java.io.File

object RnCacheHelper {
    private const val offlinePackageFolder: String = "offlineRnPackage"

    val rnFolderPath: String =
        FileUtils.TRIBUNE_STORAGE_DOCUMENTS_PATH + "rnfolder"

    val rnFolder = File(rnFolderPath)

    fun getScriptFile(scriptName: String): File? = File(rnFolder, scriptName)

    /**
     * For example, a base of /d/ gives an rnFolderPath of /d/rnfolder, and getScriptPath("a.js")
     * then gives /d/rnfolder/a.js.
     */
    fun getScriptPath(scriptName: String): String? = "$rnFolderPath/$scriptName"

    fun checkRnFolder(): File? {
        val pathFile = rnFolder
        LogUtils.log(
            "RnCacheHelper ",
            "pathFile folder exists: " + pathFile.exists() + ", absolutePath: " +
                    pathFile.absolutePath + ", path: " + pathFile.path
        )

        LogUtils.log(
            "RnCacheHelper ",
            "folder absolutePath: " + rnFolder.absolutePath + ", path: " + rnFolder.path
        )
        return null
    }

}
