// Stand-in for XUpdate (see XUpdate): whether an update download is running.
package com.xuexiang.xupdate.service;

public class DownloadService {
    static volatile boolean running;

    public static boolean isRunning() {
        return running;
    }

    public static void setRunning(boolean running) {
        DownloadService.running = running;
    }
}
