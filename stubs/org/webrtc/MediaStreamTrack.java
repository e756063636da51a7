// Stand-in for org.webrtc (its native library runs on Android devices only): the members
// EchoWebRtcClient calls. No media flows; see PeerConnection for what it does.
package org.webrtc;

public class MediaStreamTrack {
    private final String id, kind;

    MediaStreamTrack(String id, String kind) {
        this.id = id;
        this.kind = kind;
    }

    public String id() { return id; }

    public String kind() { return kind; }
}
