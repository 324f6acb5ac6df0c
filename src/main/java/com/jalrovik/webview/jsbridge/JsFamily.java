/*
 * Groups BaseJSInterface objects under a family name and an integer version, keeping them in
 * insertion order for lookup by index.
 */
package com.jalrovik.webview.jsbridge;

import java.util.ArrayList;

public class JsFamily {

	private int versionInt;
	private String name;

	/**
	 * Leaves name null and versionInt 0 until the setters run.
	 */
	public JsFamily() {
		classList = new ArrayList<BaseJSInterface>();
	}

	public JsFamily(int versionInt, String familyName) {
		super();
		this.versionInt = versionInt;
		this.name = familyName;
		classList = new ArrayList<BaseJSInterface>();
	}

	private ArrayList<BaseJSInterface> classList;

	public void addFunsClass(BaseJSInterface funs) {
		classList.add(funs);
	}

	/**
	 * Returns null instead of throwing when the index is out of range, for example index 2 when
	 * there are two entries.
	 */
	public BaseJSInterface getClass(int index) {
		if (index < 0 || index >= getSize()) {
			return null;
		}
		return classList.get(index);
	}

	public String getName() {
		return name;
	}

	public int getSize() {
		return classList.size();
	}

	public int getVersionInt() {
		return versionInt;
	}

	public void setName(String familyName) {
		this.name = familyName;
	}

	public void setVersionInt(int versionInt) {
		this.versionInt = versionInt;
	}

}
