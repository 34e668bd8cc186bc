package com.drararia.push.bean;

/**
 * One app of the push server's list. Two AppInfo with the same appId are the same app.
 */
public class AppInfo {

    public String appId;
    public String title;
    public String appIcon;
    public String downloadUrl;
    public String packageName;
    public int versionCode;
    public long size;
    public int downloadVl;
    public String description;

    // 下载状态
    public int state;
    public long downSize;
    public String filePath;

    @Override
    public boolean equals(Object o) {
        return o instanceof AppInfo && appId != null && appId.equals(((AppInfo) o).appId);
    }

    @Override
    public int hashCode() {
        return appId == null ? 0 : appId.hashCode();
    }
}
