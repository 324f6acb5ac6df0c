/*
 * Keeps web-cache URL configurations in sync with a cloud configuration service and serves lookups
 * from a local database. initConnect must run first because it sets every lateinit field, and
 * reading one before it is set throws UninitializedPropertyAccessException. After initConnect
 * builds the cloud client, it requests the config list, and DownloadUrlConfigObserver handles the
 * result asynchronously. checkConfigUpdate compares an incoming list against the stored rows. It
 * inserts, updates or deletes rows and starts a file download for each entry that changed or is
 * missing. matchConfigByUrl reads the same database through a second helper, holding the object's
 * lock.
 */
package com.heytap.webview.extension.cache

import android.content.Context

import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.api.FileService
import com.oplus.nearx.cloudconfig.observable.Scheduler
import com.oplus.nearx.cloudconfig.retry.CustomRetryPolicy

import java.io.File

object CloudConnectClient {
    /**
     * mcontext
     */

    lateinit var  mcontext : Context

    /**
     * cloudConfig
     */
    private lateinit var cloudConfig: CloudConfigCtrl

    /**
     * cache config db
     */
    private lateinit var mDbhelper : CacheInfoDBHelper

    /**
     * Opens the same database name as mDbhelper, but is used only for URL lookups in
     * matchConfigByUrl.
     */
    private lateinit var mDbhelperforSearch : CacheInfoDBHelper


    /**
     * init connect to webconfig database
     *
     */
    fun initConnect(context: Context, webCacheConfig:WebConfigToCloud){
        // The context is assigned first because both database helpers and the builder's final call
        // read mcontext.
        this.mcontext  = context
        mDbhelper =  CacheInfoDBHelper(this.mcontext,"cache_config_database")
        mDbhelperforSearch =  CacheInfoDBHelper(this.mcontext,"cache_config_database")

        cloudConfig = CloudConfigCtrl.Builder()
            .v(webCacheConfig.productId)
            .b(webCacheConfig.env)
            .c(webCacheConfig.areaCode)
            .s(webCacheConfig.getlogLevel())
            .j(WebUrlConfigDataService::class.java)
             .z(CustomRetryPolicy(3, 30L))
            .u(CloudConnectInitListener())
            .e(mcontext)


        // This call has to come after cloudConfig is assigned, since downloadUrlConfig creates its
        // service from it.
        downloadUrlConfig(true)
    }


    /**
     * search db by uri
     */

    @Throws(IllegalAccessException::class)
    fun matchConfigByUrl(uri:String) : WebUrlConfigEntity?{
        // Locks on the CloudConnectClient object so concurrent URL lookups run one at a time.
        synchronized(this){
        val searchurlconfig = mDbhelperforSearch.queryByUrl(uri)
        return searchurlconfig}
    }

    /**
     * check config list update
     *  download and update local storage
     */
    internal  fun checkConfigUpdate(newconfiglist:List<WebUrlConfigEntity>,needDownload:Boolean) {
        LogUtil.d("WebExtCache", "检查配置变更")

        // Each stored row that matches an incoming uri is removed from this list, so whatever
        // remains after the main loop is a stale config.
        val oldconfiglist = mDbhelper.queryAllConfig()
        for (newConfigItem in newconfiglist){
            var flagDownload = false
            //if cache file not exist, download it
            if (!File(WebExtCacheManager.getCacheFilePath()+"/"+newConfigItem.configId+"_"+newConfigItem.versionId).exists()) {
                LogUtil.d("WebExtCache", "本地没有资源")
                if (needDownload){
                    downloadUrlCacheFile(newConfigItem)
                    // flagDownload makes sure each incoming item triggers at most one download,
                    // even if it is also changed or new below.
                    flagDownload =true
                }
            }

            var flagNewConfig = true
            // check old list
            for ( oldConfigItem in oldconfiglist){
                if (newConfigItem.uri == oldConfigItem.uri){
                    flagNewConfig =false
                    //check each field
                    for(field in  WebUrlConfigEntity::class.java.declaredFields){
                        field.isAccessible = true
                        if (!field.get(newConfigItem).equals(field.get(oldConfigItem))) {
                            LogUtil.d(   "WebExtCache","配置发生变化")
                            mDbhelper.updateByConfig(newConfigItem)
                            if (!flagDownload &&needDownload){
                                downloadUrlCacheFile(newConfigItem)
                                flagDownload =true
                            }
                            break
                        }
                    }
                    //remove from old list after update cache config and file
                    oldconfiglist.remove(oldConfigItem)
                    break
                }
            }
            if (flagNewConfig){
                LogUtil.d(   "WebExtCache","新增配置")
                mDbhelper.insertConfig(newConfigItem)
                if (!flagDownload &&needDownload){
                    downloadUrlCacheFile(newConfigItem)
                    flagDownload =true
                }
            }

        }

        //clean not use old config & cache file
        for (oldConfigItem in  oldconfiglist){
            LogUtil.d(   "WebExtCache","废弃配置，删除对应的本地资源")
            mDbhelper.deleteByConfig(oldConfigItem)
            WebExtCacheManager.cleanOldCache(oldConfigItem)
        }
    }

    /**
     * download cache file of the config
     */
    private fun downloadUrlCacheFile(urlconfig:WebUrlConfigEntity):  Boolean {
        LogUtil.d("WebExtCache", "下载文件开始，"+ urlconfig.configId)
        val fileDownloader = cloudConfig.create(FileService::class.java)
        // The download runs asynchronously and DownloadUrlCacheFileObserver receives the outcome,
        // so the true returned below does not mean the download succeeded.
        fileDownloader.a(urlconfig.configId)?.p(DownloadUrlCacheFileObserver(urlconfig))
        return true
    }

    /**
     * download url cache  config
     */
    private fun downloadUrlConfig(needDownload:Boolean){
        LogUtil.d("WebExtCache", "拉取云控配置表")
        // needDownload is passed to DownloadUrlConfigObserver, which receives the fetched list on
        // the scheduler chosen below.
        cloudConfig.create(WebUrlConfigDataService::class.java)
            ?.urlconfigList()
            ?.o(Scheduler.f.b())
            ?.p(DownloadUrlConfigObserver(needDownload))
    }

}
