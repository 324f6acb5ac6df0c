/*
 * Holds two string values with plain getters and setters; nothing validates or defaults them, so
 * an unset value reads back as null.
 */
package com.oppo.store.webview.bean;

public class JsCreditBean {
  String firstValue;
  String secondValue;

  public String getFirstValue() {
    return firstValue;
  }

  public String getSecondValue() {
    return secondValue;
  }

  public void setFirstValue(String value) {
    this.firstValue = value;
  }

  public void setSecondValue(String value) {
    this.secondValue = value;
  }
}
