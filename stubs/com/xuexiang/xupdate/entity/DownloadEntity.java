// Stand-in for XUpdate (see XUpdate): what the update download is.
package com.xuexiang.xupdate.entity;

public class DownloadEntity {
    private String downloadUrl;
    private String cacheDir;
    private long size;
    private boolean showNotification;

    public String getDownloadUrl() { return downloadUrl; }
    public DownloadEntity setDownloadUrl(String url) { downloadUrl = url; return this; }
    public String getCacheDir() { return cacheDir; }
    public DownloadEntity setCacheDir(String dir) { cacheDir = dir; return this; }
    public long getSize() { return size; }
    public DownloadEntity setSize(long size) { this.size = size; return this; }
    public boolean isShowNotification() { return showNotification; }
    public DownloadEntity setShowNotification(boolean show) { showNotification = show; return this; }
}
