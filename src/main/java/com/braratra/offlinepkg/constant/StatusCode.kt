package com.braratra.offlinepkg.constant

/**
 * 状态码定义
 */
object StatusCode {
    // 下载错误（1xxx）
    const val ERR_INVALID_PARAM = 1001      // 参数错误
    /**
     * URL and path codes are raised before any download is handed to the downloader.
     */
    const val ERR_URL_EMPTY = 1002          // url为空
    const val ERR_PATH_EMPTY = 1003         // path为空
    const val ERR_DOWNLOAD_START = 1004     // 下载组件失败
    const val ERR_FILE_MOVE_UI = 1005       // 文件移动失败
    const val ERR_UNZIP = 1006              // 解压失败
    const val ERR_UNKNOWN = 1100            // 未知错误

    // 文件错误（2xxx）
    const val ERR_FILE_MOVE = 2001          // 文件移动失败
    const val ERR_FILE_CHECK = 2002         // 文件校验失败

    // 安装错误（3xxx）
    const val ERR_INSTALL_START = 3001      // 开始安装
    const val ERR_INSTALL_COPY = 3002       // 复制失败
    const val ERR_INSTALL_VERIFY = 3003     // 校验失败
    const val ERR_INSTALL_WRITE = 3004      // 写入DB/缓存更新失败
    const val ERR_INSTALL_CLEANUP = 3005    // 清理失败

    // 成功码
    const val INSTALL_SUCCESS = 3100        // 安装完成
    /**
     * Only INSTALL_SUCCESS counts as a successful install; any other install code is treated as
     * failure.
     */
    const val CODE_OK = 0                   // 操作成功

    // 错误信息
    const val MSG_SAVE_FILE_FAILED = "save file failed"           // 保存文件失败
    const val MSG_DOWNLOAD_FILE_FAILED = "download file failed"  // 下载文件失败
}
