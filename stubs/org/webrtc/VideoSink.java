// Stand-in for org.webrtc (its native library runs on Android devices only): the members
// EchoWebRtcClient calls. No media flows; see PeerConnection for what it does.
package org.webrtc;

public interface VideoSink {
    /** A decoded frame of the given size. */
    void onFrame(int width, int height);
}
