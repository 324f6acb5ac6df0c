/*
 * Compresses image files in the background and reports the resulting paths, and deletes compressed
 * outputs afterwards. Each input path becomes its own Observable on the io scheduler that emits a
 * pair of the original path and the compressed path. When compression throws, the compressed path
 * is empty. compressFilesByAsy merges these Observables and counts successes and failures. Once
 * the count equals the input size, it hands both callbacks a map from each original path to its
 * compressed path, or to the original path if compression failed. clearCompressFiles removes only
 * files whose parent directory is ImageProcessHandler.outDir.
 */
package com.heytap.store.platform.imagepicker.utils

import com.heytap.store.platform.imagepicker.picker.entity.LocalMedia
import com.heytap.store.platform.imagepicker.utils.conpress.CompressConfig
import com.heytap.store.platform.imagepicker.utils.conpress.ImageProcessHandler
import com.heytap.store.platform.tools.FileUtils
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicInteger

/**
 *@desc : 压缩/删除压缩文件
 */
object FileCompressUtil {


    /**
     * 创建单个压缩后台任务(后台线程)
     * @param file String
     * @param config CompressConfig
     * @return Observable<Pair<String, String>>
     */
    private fun createCompressObservable(file: String, config: CompressConfig): Observable<Pair<String, String>> {
        // A thrown exception is swallowed and leaves path as "", which onNext below treats as a
        // failure.
        val observableOnSubscribe: ObservableOnSubscribe<Pair<String, String>> =
            ObservableOnSubscribe<Pair<String, String>> { emitter ->
                var path = ""
                try {
                    path = ImageProcessHandler.compressUploadImage(file, config)
                } catch (e: Exception) {
                }
                emitter.onNext(Pair(file, path))
            }

        // Because each source subscribes on Schedulers.io(), compressions can run in parallel.
        // With no observeOn, the callbacks run on an io thread.
        val observable = Observable.create(observableOnSubscribe).subscribeOn(Schedulers.io())
        return observable
    }


    /**
     * 压缩文件列表
     * @param list List<LocalMedia> 媒体文件列表
     * @param config CompressConfig? 压缩配置
     * @param compressListBack Function1<List<String>, Unit>? 压缩后的文件路径列表回调
     * @param compressMapBack Function1<Map<String, String>, Unit>? 原始文件路径->压缩后的文件路径
     */
    fun compressFiles(list: List<LocalMedia>, config: CompressConfig? = null, compressListBack: ((List<String>) -> Unit)? = null,
                      compressMapBack: ((map: Map<String, String>) -> Unit)? = null) {
        // Takes each media's realPath in list order and hands the list to the path-based overload.
        val allList = mutableListOf<String>()
        for (media in list) {
            allList.add(media.realPath)
        }
        compressFilesByAsy(allList, config, { compressList -> compressListBack?.invoke(compressList) }, { compressMap -> compressMapBack?.invoke(compressMap) })
    }

    /**
     * 压缩文件列表
     * @param list List<String> 文件路径列表
     * @param config CompressConfig? 压缩配置
     * @param compressListBack Function1<List<String>, Unit>? 压缩后的文件路径列表回调
     * @param compressMapBack Function1<Map<String, String>, Unit>? 原始文件路径->压缩后的文件路径
     */
    fun compressFilesByAsy(list: List<String>, config: CompressConfig? = null, compressListBack: ((List<String>) -> Unit)? = null,
                           compressMapBack: ((map: Map<String, String>) -> Unit)? = null) {

        val compressList = mutableListOf<String>()
        //原文件路径->压缩后的文件路径
        val compressMap = HashMap<String, String>()

        val observables = LinkedList<Observable<Pair<String, String>>>()
        for (file in list) {
            // Each entry is first mapped to itself, so a failed compression falls back to the
            // original path in the results.
            compressMap[file] = file
            observables.add(createCompressObservable(file, config ?: CompressConfig()))
        }
        // mergeArrayDelayError subscribes to every source at once and delivers results in
        // completion order, not input order.
        val compressMerge = Observable.mergeArrayDelayError(*observables.toTypedArray())


        //成功数量
        val successCount = AtomicInteger(0)
        //失败数量
        val failureCount = AtomicInteger(0)

        /**
         * 判断是否结束
         */
        fun compressComplete() {
            // For example, with 3 inputs where 2 succeed and 1 fails, 2 + 1 == 3 and both
            // callbacks fire. An empty input list never calls this check, so neither callback
            // runs.
            if (successCount.get() + failureCount.get() == list.size) {

                // The list is built from HashMap values, so its order is not the input order.
                for ((_, value) in compressMap) {
                    compressList.add(value)
                }

                compressListBack?.invoke(compressList)
                compressMapBack?.invoke(compressMap)
            }
        }

        compressMerge.subscribe(object : Observer<Pair<String, String>> {

            override fun onError(e: Throwable) {
                failureCount.getAndIncrement()
                compressComplete()
            }


            override fun onNext(t: Pair<String, String>) {

                // A result whose original path is not a key counts as a failure.
                if (compressMap.containsKey(t.first)) {

                    // An empty path counts as a failure and keeps the original path in the map.
                    if (t.second == null || t.second.isEmpty()) {
                        failureCount.getAndIncrement()
                    } else {
                        compressMap[t.first] = t.second ?: ""
                        successCount.getAndIncrement()
                    }
                } else {
                    failureCount.getAndIncrement()
                }

                compressComplete()
            }

            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {

            }
        })

    }

    /**
     * 压缩单张图片文件
     * @param rawFile File 文件
     * @return File?
     */
    fun compressFileDefault(rawFile: File?): File? {

        // A null input returns null. Otherwise the file is compressed with LubanUtils.
        return if (rawFile == null) {
            null
        } else LubanUtils.compress(rawFile)
    }

    /**
     * 删除压缩文件列表
     * @param files List<String> 文件路径列表
     */
    fun clearCompressFiles(files: List<String>) {
        // For example, a file inside the compression output directory is deleted, while a file
        // elsewhere or with no parent path is kept, so original images are not removed.
        for (file in files) {
            val parentFilePath = FileUtils.getParentPath(file)
            val compressOutDir = ImageProcessHandler.outDir
            if (!parentFilePath.isNullOrEmpty()
                && parentFilePath == compressOutDir ) {
                FileUtils.delete(file)
            }
        }
    }

}
