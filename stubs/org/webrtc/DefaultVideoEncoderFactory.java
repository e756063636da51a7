// Stand-in for org.webrtc (its native library runs on Android devices only): the members
// EchoWebRtcClient calls. No media flows; see PeerConnection for what it does.
package org.webrtc;

public class DefaultVideoEncoderFactory {
    public DefaultVideoEncoderFactory(EglBase.Context context, boolean intelVp8, boolean h264HighProfile) {
    }
}
