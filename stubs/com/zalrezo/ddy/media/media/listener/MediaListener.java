// Stand-in for the cloud-phone vendor SDK (see DdyOrderHelper): what EchoWebRtcClient reports.
package com.zalrezo.ddy.media.media.listener;

public interface MediaListener {
    void mediaConnectSuccess();

    void mediaConnectError(String msg);

    void mediaCloseSuccess();

    void mediaFirstFrameSuccess(Object frame);
}
