/*
 * Exposes the config's file as a one-element list that follows the trace's current path. An
 * optional listener is told the config id and file when that file changes, or at once when it is
 * set after the trace is ready or finished.
 */
package com.oplus.nearx.cloudconfig.impl

import com.oplus.nearx.cloudconfig.api.EntityProvider
import com.oplus.nearx.cloudconfig.bean.ConfigTrace
import com.oplus.nearx.cloudconfig.bean.EntityQueryParams
import com.oplus.nearx.cloudconfig.bean.isFinished
import com.oplus.nearx.cloudconfig.bean.isReady
import java.io.File

/**
 * Description: 获取单个File文件
 */
class EntityFileProvider(private val configTrace: ConfigTrace) : EntityProvider<File> {
    private val configId: String = configTrace.configId
    private var file: File = File(configTrace.configPath)
    private var fileListener: ((String, File) -> Unit)? = null


    private fun notifyListener() {
        fileListener?.invoke(configId, file)
    }

    override fun queryEntities(params: EntityQueryParams): List<File> {
        // Rebuilds the File only when the trace path has changed; the file is returned even if it
        // does not exist.
        if (file.absolutePath != configTrace.configPath) {
            file = File(configTrace.configPath)
        }
        return listOf(file)
    }

    fun setFileListener(fileListener: (String, File) -> Unit) {
        // Setting the same listener again does not notify it again.
        if (this.fileListener != fileListener) {
            this.fileListener = fileListener
            if (configTrace.state.isReady() || configTrace.state.isFinished()) {
                notifyListener()
            }
        }
    }

    override fun onConfigChanged(configId: String, version: Int, configPath: String) {
        val newFile = File(configTrace.configPath)
        // Reads the path from the trace, not the parameter; a negative version notifies even when
        // the file is missing, and any other mismatch is ignored.
        when {
            version < 0 && !newFile.exists() && configTrace.configId == configId -> {
                file = File(configTrace.configPath)
                notifyListener()
            }
            configTrace.configId == configId && newFile.exists() -> {
                file = newFile
                notifyListener()
            }
        }
    }

    override fun hasInit(): Boolean {
        return file.exists()
    }


}
