/*
 * Serves script files by name through the luaj ResourceFinder interface. findResource first asks
 * RapidPool for the file's bytes, then falls back to reading app assets through RapidAssetsLoader
 * with the pool's context. Whichever bytes it finds are wrapped in a ByteArrayInputStream; an
 * empty name or a miss in both places yields null.
 */
package com.heytap.nearx.dynamicui.internal.luajava.utils;

import com.heytap.nearx.dynamicui.internal.assist.utils.RapidStringUtils;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.resource.RapidAssetsLoader;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.resource.RapidPool;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.luaj.vm2.lib.ResourceFinder;

/**
 * 资源加载工具
 */
public class LuaResourceFinder implements ResourceFinder {
	private String resourceDir = null;
	private boolean debugMode = false;

	public void setDebugMode(boolean isDebug) {
		debugMode = isDebug;
	}

	public void setResourceDir(String path) {
		resourceDir = path;
	}

	@Override
	public InputStream findResource(String fileName) {
		if(RapidStringUtils.isEmpty(fileName)) return null;
		byte[] bytes = RapidPool.getInstance().readFile(fileName, true, 1);
		if (bytes != null){
			return new ByteArrayInputStream(bytes);
		}
		bytes = RapidAssetsLoader.getInstance().readAssetBytes(RapidPool.getInstance().getContext(), fileName);
		if (bytes != null) {
			return new ByteArrayInputStream(bytes);
		}
		return null;
	}
}
