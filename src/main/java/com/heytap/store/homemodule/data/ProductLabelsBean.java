/*
 * Holds one product label: a name, a colour string, an optional type and a start/end time pair,
 * read and written only through plain accessors. ProductInfosBean keeps a list of these.
 */
package com.heytap.store.homemodule.data;

public class ProductLabelsBean {
  /**
   * The times are primitive longs, so an unset time reads as 0, while labelType is boxed and can
   * be null.
   */
  private long endTime;
  
  private String labelColor;
  
  private String labelName;
  
  private Integer labelType;
  
  private long startTime;
  
  public long getStartTime() {
    return this.startTime;
  }
  
  public Integer getLabelType() {
    return this.labelType;
  }
  
  public long getEndTime() {
    return this.endTime;
  }
  
  public String getLabelName() {
    return this.labelName;
  }
  
  public String getLabelColor() {
    return this.labelColor;
  }
  
  public void setStartTime(long paramLong) {
    this.startTime = paramLong;
  }
  
  public void setLabelType(Integer paramInteger) {
    this.labelType = paramInteger;
  }
  
  public void setEndTime(long paramLong) {
    this.endTime = paramLong;
  }
  
  public void setLabelName(String paramString) {
    this.labelName = paramString;
  }
  
  public void setLabelColor(String paramString) {
    this.labelColor = paramString;
  }
}
