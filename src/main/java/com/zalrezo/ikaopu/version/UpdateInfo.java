/*
 * Serializable holder for one app update record: a version string, a device type, a download URL,
 * the change text, a forced-update flag, a size and an app name, plus two nested records of the
 * same type. Getters and setters store and return values as given, with no checks, so nulls and
 * any numbers pass through.
 */
package com.zalrezo.ikaopu.version;

import java.io.Serializable;

/**
 * 版本更新实体类.
 */
public class UpdateInfo implements Serializable {

    private String Version;

    /**
     * Plain int with no range check; it defaults to 0 until set.
     */
    private int DeviceType;

    private String Url;

    private String UpdateContent;

    /**
     * Defaults to false until set, so an update counts as optional unless a true value is
     * supplied.
     */
    private boolean IsCompulsory;

    private float Size;

    private String AppName;

    /**
     * Nested record, null unless set; serializing the outer record also writes any nested records
     * it holds.
     */
    private UpdateInfo FUpdate;

    private UpdateInfo OUpdate;

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        this.Version = version;
    }

    public int getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(int deviceType) {
        this.DeviceType = deviceType;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        this.Url = url;
    }

    public String getUpdateContent() {
        return UpdateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.UpdateContent = updateContent;
    }

    public boolean isIsCompulsory() {
        return IsCompulsory;
    }

    public void setIsCompulsory(boolean isCompulsory) {
        this.IsCompulsory = isCompulsory;
    }

    public float getSize() {
        return Size;
    }

    public void setSize(float size) {
        this.Size = size;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        this.AppName = appName;
    }

    public UpdateInfo getFUpdate() {
        return FUpdate;
    }

    public void setFUpdate(UpdateInfo FUpdate) {
        this.FUpdate = FUpdate;
    }

    public UpdateInfo getOUpdate() {
        return OUpdate;
    }

    public void setOUpdate(UpdateInfo OUpdate) {
        this.OUpdate = OUpdate;
    }
}
