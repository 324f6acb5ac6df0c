/*
 * Keeps per-scene error page resources parsed from a JSON configuration and writes them into error
 * page entities. initSceneRes must run first: it replaces the stored map and calls the given
 * download callback for each icon whose file is not yet in the app's files directory.
 * getErrorResData later reads the same map and points an entity at an icon only when its file
 * already exists, so an icon that is still downloading is left out.
 */
package com.heytap.store.base.widget.state

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.heytap.store.base.widget.state.data.OStoreStateEntity
import com.heytap.store.base.widget.state.data.STATE_TYPE_NET_ERROR
import com.heytap.store.base.widget.state.data.SceneResBean
import com.heytap.store.platform.tools.ContextGetterUtils
import java.io.File

/**
 * Error page resources configured per scene by the server: the configuration (JSON object of
 * scene -> SceneResBean) is read by [initSceneRes], which asks for the icons to be downloaded into
 * the app's files; [getErrorResData] then puts the scene's texts and downloaded icon into an error
 * page.
 */
object OStoreStateResManager {

    private const val RES_DIR = "ostore_state_res"

    private var sceneRes: Map<String, SceneResBean> = emptyMap()

    private fun resDir(): File = File(ContextGetterUtils.getContext().filesDir, RES_DIR)

    /**
     * Both the download step and the lookup name a url's file after its hash code, so they arrive
     * at the same file for the same url.
     */
    private fun fileNameOf(url: String): String = url.hashCode().toString()

    @JvmStatic
    fun initSceneRes(config: String, download: (url: String, filePath: String, fileName: String) -> Unit) {
        // Malformed JSON, or a JSON null, ends here as an empty map, which also clears the scenes
        // of an earlier call.
        val parsed: Map<String, SceneResBean>? = try {
            Gson().fromJson(config, object : TypeToken<Map<String, SceneResBean>>() {}.type)
        } catch (e: Exception) {
            null
        }
        sceneRes = parsed ?: emptyMap()
        val dir = resDir().absolutePath
        for (bean in sceneRes.values) {
            // The system and network icons of each scene are both checked; empty urls are skipped,
            // and a url whose file already exists is not downloaded again.
            listOfNotNull(bean.sys?.iconUrl, bean.net?.iconUrl).forEach { url ->
                if (url.isNotEmpty() && !File(dir, fileNameOf(url)).exists()) {
                    download(url, dir, fileNameOf(url))
                }
            }
        }
    }

    @JvmStatic
    fun getErrorResData(scene: String, entity: OStoreStateEntity): OStoreStateEntity {
        // The entity comes back unchanged when it is user custom, has no errorData, its scene is
        // unknown, or the scene has no config for its type; otherwise errorData is edited in place
        // and the same object is returned.
        if (entity.isUserCustom) return entity
        val errorData = entity.errorData ?: return entity
        val res = sceneRes[scene] ?: return entity
        // Network errors take the scene's net config; every other type takes sys.
        val config = (if (entity.type == STATE_TYPE_NET_ERROR) res.net else res.sys) ?: return entity
        // Only non-empty server values overwrite; null or empty ones keep the entity's own text.
        config.title?.takeIf { it.isNotEmpty() }?.let { errorData.title = it }
        config.btnDesc?.takeIf { it.isNotEmpty() }?.let { errorData.btnDesc = it }
        config.iconUrl?.takeIf { it.isNotEmpty() }?.let { url ->
            val file = File(resDir(), fileNameOf(url))
            if (file.exists()) {
                errorData.iconPath = file.absolutePath
                errorData.isFile = true
            }
        }
        return entity
    }
}
