/*
 * Plain data object for a configuration response: a code, a map of per-business configuration
 * strings and a version string, each tagged for protostuff serialization.
 */
package com.nearme.cdo;

import io.protostuff.Tag;

import java.util.Map;

/**
 * 配置结果
 *
 */
public class ConfigResult {

    @Tag(1)
    private int code;

    // 返回的业务集合的配置信息
    @Tag(2)
    private Map<String,String> result;
 	
    // 热配置文件版本号
 	@Tag(3)
    private String version;

    public int getCode() {
        return code;
    }

	public Map<String,String> getResult() {
		return result;
	}

	public String getVersion() {
		return version;
	}
	
    public void setCode(int code) {
        this.code = code;
    }

	/**
	 * Keeps the given map reference, so getResult returns null when nothing was set.
	 */
	public void setResult(Map<String, String> result) {
		this.result = result;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	@Override
    public String toString() {
        return "ConfigResult{" +
                "code=" + code +
                ", result=" + result +
                ", version='" + version + '\'' +
                '}';
    }

}
