/*
 * Caches the latest file for each config id and pushes changes to subscribers. watchProvider puts
 * a listener on file-backed providers. Each new file is stored in fileMap and emitted to the
 * observable kept for that id in configObservableMap. file() reads the cache and, on a miss, asks
 * the controller for an update. observeFile shares one observable per id, and subscribing to it
 * delivers the cached file if there is one.
 */
package com.oplus.nearx.cloudconfig.impl

import com.oplus.common.Logger
import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.api.EntityProvider
import com.oplus.nearx.cloudconfig.api.FileService
import com.oplus.nearx.cloudconfig.observable.Observable
import com.oplus.nearx.cloudconfig.observable.OnSubscribe
import java.io.File
import java.util.concurrent.ConcurrentHashMap

class FileServiceImpl(
  private val cloudConfig: CloudConfigCtrl,
  private val logger: Logger
) : FileService {
  /**
   * Holds the latest file per config id, and it is written only by the provider listeners in
   * watchProvider.
   */
  private val fileMap: ConcurrentHashMap<String, File> = ConcurrentHashMap()
  private val configObservableMap: ConcurrentHashMap<String, Observable<File>> = ConcurrentHashMap()

  private fun logValue(value: Any, tag: String = "FileService") {
    logger.info(tag, value.toString())
  }

  fun watchProvider(provider: EntityProvider<*>) {
    if (provider is EntityFileProvider) {
      provider.setFileListener { configId: String, file: File ->
        val oldFile = fileMap[configId]
        // Files are compared with equals, so a repeat of the same file neither emits nor logs.
        if (oldFile != file) {
          fileMap[configId] = file
          configObservableMap.filterKeys { it == configId }.forEach { (_, observable) -> observable.emit(file) }
          logValue("on File configChanged: $configId -> $file ..")
        }
      }
    }
    if (provider is EntityPluginFileProvider) {
      provider.setFileListener { configId: String, file: File ->
        val oldFile = fileMap[configId]
        if (oldFile != file) {
          fileMap[configId] = file
          configObservableMap.filterKeys { it == configId }.forEach { (_, observable) -> observable.emit(file) }
          logValue("on File configChanged: $configId -> $file ..")
        }
      }
    }
  }

  override fun file(configId: String): File? {
    val file = fileMap[configId]
    if (file == null) {
      // A miss returns null right away, and a fetched file can reach fileMap only through a
      // watched provider's listener.
      cloudConfig.notifyConfigUpdate(configId)
      logValue("config\u3010$configId\u3011 is uncached, check file online .. ")
    }
    return file
  }

  override fun listFiles(): List<File> {
    return fileMap.values.toList()
  }

  override fun observeFile(configId: String): Observable<File> {
    var observable = configObservableMap[configId]
    if (observable != null) return observable
    cloudConfig.newEntityProvider(configId, 2)
    observable = Observable.create(object : OnSubscribe<File> {
      override fun call(subscriber: (File) -> Unit) {
        val result = file(configId)
        if (result != null) {
          subscriber.invoke(result)
        }
      }
    }
    ) {
      // This callback removes the entry, so a later observeFile call builds a fresh observable.
      configObservableMap.remove(configId)
    }
    // If another thread stored an observable first, that one is returned and the one just built is
    // dropped.
    observable = configObservableMap.putIfAbsent(configId, observable) ?: observable
    return observable
  }
}
