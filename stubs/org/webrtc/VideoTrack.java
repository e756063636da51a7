// Stand-in for org.webrtc (its native library runs on Android devices only): the members
// EchoWebRtcClient calls. No media flows; see PeerConnection for what it does.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class VideoTrack extends MediaStreamTrack {
    private final List<VideoSink> sinks = new ArrayList<>();
    int width, height;

    public VideoTrack(String id) {
        super(id, "video");
    }

    public void addSink(VideoSink sink) {
        sinks.add(sink);
        // Replays the last size to a new sink, unlike the real track.
        if (width > 0) sink.onFrame(width, height);
    }

    /** The stream is flowing: every sink gets a frame. */
    void frame(int width, int height) {
        this.width = width;
        this.height = height;
        for (VideoSink sink : new ArrayList<>(sinks)) sink.onFrame(width, height);
    }
}
