// Stand-in for the cloud-phone vendor SDK (see DdyOrderHelper): what the media helper reports.
package com.zalrezo.ddy.media.media.listener;

import com.zalrezo.ddysdk.order.base.bean.NoticeSyncInfo;

public interface IHwySDKListener {
    void upFps(String fps);

    void upFrameTime(long frameTime);

    /** Round trips as "min/avg/max/mdev" in milliseconds. */
    void upPing(String pingRtt);

    void autoRotateScreen(int rotate);

    void upClipboard(String text);

    void upNoticeSyncInfo(NoticeSyncInfo info);

    void upTraffic(long upload, long download);

    void actionCodeCallback(int actionCode, String message);
}
