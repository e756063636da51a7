// Stand-in for XUpdate (see XUpdate): the parsed answer of an update check.
package com.xuexiang.xupdate.entity;

public class UpdateEntity {
    private boolean hasUpdate;
    private boolean force;
    private boolean ignorable;
    private int versionCode;
    private String versionName = "";
    private String updateContent = "";
    private DownloadEntity downloadEntity = new DownloadEntity();

    public boolean isHasUpdate() { return hasUpdate; }
    public UpdateEntity setHasUpdate(boolean hasUpdate) { this.hasUpdate = hasUpdate; return this; }
    public boolean isForce() { return force; }
    public UpdateEntity setForce(boolean force) { this.force = force; return this; }
    public boolean isIgnorable() { return ignorable; }
    public UpdateEntity setIsIgnorable(boolean ignorable) { this.ignorable = ignorable; return this; }
    public int getVersionCode() { return versionCode; }
    public UpdateEntity setVersionCode(int versionCode) { this.versionCode = versionCode; return this; }
    public String getVersionName() { return versionName; }
    public UpdateEntity setVersionName(String versionName) { this.versionName = versionName; return this; }
    public String getUpdateContent() { return updateContent; }
    public UpdateEntity setUpdateContent(String content) { updateContent = content; return this; }
    public DownloadEntity getDownLoadEntity() { return downloadEntity; }

    public UpdateEntity setDownLoadEntity(DownloadEntity entity) {
        entity.setDownloadUrl(downloadEntity.getDownloadUrl()).setCacheDir(downloadEntity.getCacheDir());
        downloadEntity = entity;
        return this;
    }

    public String getDownloadUrl() { return downloadEntity.getDownloadUrl(); }
    public UpdateEntity setDownloadUrl(String url) { downloadEntity.setDownloadUrl(url); return this; }
    public String getApkCacheDir() { return downloadEntity.getCacheDir(); }
    public UpdateEntity setApkCacheDir(String dir) { downloadEntity.setCacheDir(dir); return this; }
}
