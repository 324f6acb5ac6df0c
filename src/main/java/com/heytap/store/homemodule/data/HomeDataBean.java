/*
 * Carries one module of a home page from the parser to the adapters as a mutable bean with no
 * logic beyond defaults. Each field has a plain getter and setter. Only the component code, title
 * and module code getters swap a null for an empty string. A new instance starts with modelCode
 * and listIndex at -1 and timeStamp at the elapsed-since-boot clock of the moment it was built.
 */
package com.heytap.store.homemodule.data;

import android.os.SystemClock;

import androidx.annotation.Keep;

import com.heytap.store.homemodule.data.blackcard.BlackMemberDetailVo;

import java.util.List;

/**
 * 首页模块: one module of a home page (its header, style, items and codes), as the server
 * sends it, plus the client-side fields (deviceData, extensionObj, throwable, listIndex,
 * timeStamp). Names must survive shrinking for reflective field mapping.
 */
@Keep
public class HomeDataBean {
    /**
     * getDetails returns this list itself, not a copy, so changing the list through the getter
     * changes the module.
     */
    private List<HomeItemDetail> details;
    private DeviceRecycleBean.Data deviceData;
    private Object extensionObj;
    private HomeItemHeaderInfo headerInfo;
    private int id;
    private int seq;
    /** Wall-clock time (ms) the page data arrived; stamped for modules 816. */
    private transient long currentTime;
    private HomeItemStyleInfo styleInfo;
    private Throwable throwable;
    // Reflection-based deserialization may still store null in these, so the getters fall back to "".
    private String componentCode = "";
    private String title = "";
    /**
     * Stays -1 until a code is mapped in or set, so a module without one reads -1.
     */
    private int modelCode = -1;
    private String moduleCode = "";
    /**
     * SystemClock.elapsedRealtime counts milliseconds since boot, including deep sleep, and is not
     * moved by wall-clock changes. Compare it only with other elapsedRealtime readings, never with
     * currentTime.
     */
    private long timeStamp = SystemClock.elapsedRealtime();
    /**
     * Stays -1 until the list position is set with setListIndex.
     */
    private int listIndex = -1;
    private String buryPoint = "";
    // 黑卡专区: the member information carried by the area's first module (model code 83811)
    private BlackMemberDetailVo blackMemberDetailVo;

    public List<HomeItemDetail> getDetails() {
        return details;
    }

    public void setDetails(List<HomeItemDetail> details) {
        this.details = details;
    }

    public DeviceRecycleBean.Data getDeviceData() {
        return deviceData;
    }

    public void setDeviceData(DeviceRecycleBean.Data deviceData) {
        this.deviceData = deviceData;
    }

    public Object getExtensionObj() {
        return extensionObj;
    }

    public void setExtensionObj(Object extensionObj) {
        this.extensionObj = extensionObj;
    }

    public HomeItemHeaderInfo getHeaderInfo() {
        return headerInfo;
    }

    public void setHeaderInfo(HomeItemHeaderInfo headerInfo) {
        this.headerInfo = headerInfo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public HomeItemStyleInfo getStyleInfo() {
        return styleInfo;
    }

    public void setStyleInfo(HomeItemStyleInfo styleInfo) {
        this.styleInfo = styleInfo;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    /**
     * A null stored by setComponentCode or by reflective mapping reads back as "", so callers can
     * compare the result without null checks. The setter itself stores null unchanged.
     */
    public String getComponentCode() {
        return componentCode == null ? "" : componentCode;
    }

    public void setComponentCode(String componentCode) {
        this.componentCode = componentCode;
    }

    /**
     * Same null-to-empty rule as getComponentCode; the title is the name
     * FloatingAdData.fromHomeData gives the floating ball's module.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getModelCode() {
        return modelCode;
    }

    public void setModelCode(int modelCode) {
        this.modelCode = modelCode;
    }

    public String getModuleCode() {
        return moduleCode == null ? "" : moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getListIndex() {
        return listIndex;
    }

    public void setListIndex(int listIndex) {
        this.listIndex = listIndex;
    }

    public String getBuryPoint() {
        return buryPoint;
    }

    public void setBuryPoint(String buryPoint) {
        this.buryPoint = buryPoint;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public BlackMemberDetailVo getBlackMemberDetailVo() {
        return blackMemberDetailVo;
    }

    public void setBlackMemberDetailVo(BlackMemberDetailVo blackMemberDetailVo) {
        this.blackMemberDetailVo = blackMemberDetailVo;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }
}
