/*
 * Holds two web view flags: a refactor switch read once from shared preferences and cached, and
 * per-key switches parsed from a JSON string under WEB_REFACTOR_SWITCH in web_config.
 */
package com.oppo.store.config

import com.heytap.store.platform.tools.SPUtils
import org.json.JSONObject

object WebViewSwitchConfigViewModel {

	const val REFACTOR_SWITCH_KEY = "WEB_REFACTOR_SWITCH"
	const val REFACTOR_JSON_KEY = "refactor"

	/**
	 * Volatile plus the synchronized getter makes the preference load happen once; later reads use
	 * this value until it is reassigned.
	 */
	@Volatile
	var cachedRefactorSwitch: Boolean? = null

	@Synchronized
	fun isRefactorEnabled(): Boolean {
		if (cachedRefactorSwitch == null) {
			cachedRefactorSwitch = SPUtils.getBoolean("web_view_is_refactor", false)
		}
		return cachedRefactorSwitch ?: false
	}

	/**
	 * With config {"a":1}, key "a" gives true; 0, any other number, a missing key, empty config or
	 * malformed JSON gives false.
	 */
	fun isSwitchOn(key: String): Boolean {
		val config: String = getRefactorConfig()
		if (config.isEmpty()) return false
		try {
			val jsonObject: JSONObject = JSONObject(config)
			val optInt: Int = jsonObject.optInt(key, 0)
			return optInt == 1
		} catch (e: Exception) {
			e.printStackTrace()
			return false
		}
	}

	fun getRefactorConfig(): String {
		return CommonGlobalConfigViewModel.getStringConfig(
			CommonGlobalConfigViewModel.WEB_CONFIG_NAME,
			REFACTOR_SWITCH_KEY,
			""
		)
	}

}
