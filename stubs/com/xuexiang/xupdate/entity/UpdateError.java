// Stand-in for XUpdate (see XUpdate): an update error with its code and message.
package com.xuexiang.xupdate.entity;

public class UpdateError extends Throwable {
    private final int code;

    public UpdateError(int code, String detail) {
        super(messageOf(code) + (detail == null || detail.isEmpty() ? "" : ":" + detail));
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    private static String messageOf(int code) {
        switch (code) {
            case 2000: return "查询更新失败";
            case 2003: return "已经在检查更新或下载中";
            case 2004: return "已是最新版本";
            case 2005: return "查询更新的结果为空";
            case 2006: return "解析更新数据失败";
            case 2007: return "已忽略此版本";
            case 2008: return "下载路径为空";
            case 4000: return "下载失败";
            default: return "更新出错";
        }
    }
}
