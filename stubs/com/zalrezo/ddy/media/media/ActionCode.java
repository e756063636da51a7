// Stand-in for the cloud-phone vendor SDK (see DdyOrderHelper): codes the media connection
// reports; the 2xxx codes mean the stream has ended and the desk should reconnect or leave.
package com.zalrezo.ddy.media.media;

public final class ActionCode {
    public static final int CONNECTED = 1000;
    public static final int DISCONNECTED = 2001;
    public static final int CONNECT_ERROR = 2002;

    public static boolean isErrExitAction(int code) {
        return code >= 2000 && code < 3000;
    }
}
