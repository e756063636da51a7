// Stand-in for org.webrtc (its native library runs on Android devices only): the members
// EchoWebRtcClient calls. It negotiates for real: the offer lists what is asked for, setting it
// gathers a host candidate on a bound loopback UDP port, the answer's m-lines become the remote
// stream's tracks, and once both sides' descriptions and a remote candidate are known the
// connection counts as connected and each video track gets a frame of the answer's a=framesize.
// No media packets flow; stats count the frames delivered.
package org.webrtc;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class PeerConnection {
    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum TlsCertPolicy { TLS_CERT_POLICY_SECURE, TLS_CERT_POLICY_INSECURE_NO_CHECK }

    public static class IceServer {
        public final List<String> urls;
        public final TlsCertPolicy tlsCertPolicy;

        IceServer(List<String> urls, TlsCertPolicy policy) {
            this.urls = urls;
            this.tlsCertPolicy = policy;
        }

        public static Builder builder(String url) {
            return new Builder(Collections.singletonList(url));
        }

        public static class Builder {
            private final List<String> urls;
            private TlsCertPolicy policy = TlsCertPolicy.TLS_CERT_POLICY_SECURE;

            Builder(List<String> urls) {
                this.urls = urls;
            }

            public Builder setTlsCertPolicy(TlsCertPolicy policy) {
                this.policy = policy;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(urls, policy);
            }
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState state);

        void onIceConnectionChange(IceConnectionState state);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState state);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel channel);

        void onRenegotiationNeeded();

        void onAddTrack(RtpReceiver receiver, MediaStream[] streams);
    }

    private final Observer observer;
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private final List<VideoTrack> videoTracks = new ArrayList<>();
    private SessionDescription local, remote;
    private IceConnectionState iceState = IceConnectionState.NEW;
    private DatagramSocket socket;
    private long framesDelivered;
    private boolean closed;

    PeerConnection(RTCConfiguration config, Observer observer) {
        this.observer = observer;
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (closed) {
            sdpObserver.onCreateFailure("closed");
            return;
        }
        StringBuilder sdp = new StringBuilder("v=0\r\no=- " + Math.abs(UUID.randomUUID().getMostSignificantBits())
                + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        int mid = 0;
        if (constraints.wants("OfferToReceiveVideo")) sdp.append(mLine("video", "H264/90000", mid++));
        if (constraints.wants("OfferToReceiveAudio")) sdp.append(mLine("audio", "opus/48000/2", mid));
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp.toString()));
    }

    private static String mLine(String kind, String codec, int mid) {
        int pt = kind.equals("video") ? 102 : 111;
        return "m=" + kind + " 9 UDP/TLS/RTP/SAVPF " + pt + "\r\nc=IN IP4 0.0.0.0\r\na=mid:" + mid
                + "\r\na=recvonly\r\na=rtpmap:" + pt + " " + codec + "\r\n";
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        if (closed || sdp == null) {
            sdpObserver.onSetFailure(closed ? "closed" : "no description");
            return;
        }
        local = sdp;
        observer.onSignalingChange(remote == null ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
        sdpObserver.onSetSuccess();
        gather();
    }

    private void gather() {
        observer.onIceGatheringChange(IceGatheringState.GATHERING);
        try {
            socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
            observer.onIceCandidate(new IceCandidate("0", 0, "candidate:1 1 udp 2122260223 127.0.0.1 "
                    + socket.getLocalPort() + " typ host"));
        } catch (java.io.IOException e) {
            observer.onIceConnectionChange(iceState = IceConnectionState.FAILED);
        }
        observer.onIceGatheringChange(IceGatheringState.COMPLETE);
        connectIfReady();
    }

    public SessionDescription getLocalDescription() {
        return local;
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        if (closed || sdp == null) {
            sdpObserver.onSetFailure(closed ? "closed" : "no description");
            return;
        }
        remote = sdp;
        observer.onSignalingChange(local == null ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
        sdpObserver.onSetSuccess();
        MediaStream stream = new MediaStream("remote");
        for (String line : sdp.description.split("\r?\n")) {
            if (line.startsWith("m=video")) stream.videoTracks.add(new VideoTrack("video" + stream.videoTracks.size()));
            if (line.startsWith("m=audio")) stream.audioTracks.add(new AudioTrack("audio" + stream.audioTracks.size()));
        }
        if (!stream.videoTracks.isEmpty() || !stream.audioTracks.isEmpty()) {
            videoTracks.addAll(stream.videoTracks);
            observer.onAddStream(stream);
            observer.onAddTrack(new RtpReceiver(), new MediaStream[]{stream});
        }
        connectIfReady();
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        if (closed || candidate == null || !candidate.sdp.contains(" typ ")) return false;
        remoteCandidates.add(candidate);
        connectIfReady();
        return true;
    }

    private void connectIfReady() {
        if (closed || local == null || remote == null || socket == null || remoteCandidates.isEmpty()
                || iceState == IceConnectionState.CONNECTED) return;
        observer.onIceConnectionChange(iceState = IceConnectionState.CHECKING);
        observer.onIceConnectionChange(iceState = IceConnectionState.CONNECTED);
        int width = 720, height = 1280;
        for (String line : remote.description.split("\r?\n")) {
            if (line.startsWith("a=framesize:")) {
                String[] size = line.substring(12).trim().split("-");
                width = Integer.parseInt(size[0]);
                height = Integer.parseInt(size[1]);
            }
        }
        for (VideoTrack track : videoTracks) {
            track.frame(width, height);
            framesDelivered++;
        }
    }

    public void getStats(StatsObserver statsObserver, MediaStreamTrack track) {
        StatsReport.Value[] values = {
                new StatsReport.Value("packetsReceived", String.valueOf(framesDelivered)),
                new StatsReport.Value("packetsLost", "0")};
        statsObserver.onComplete(new StatsReport[]{
                new StatsReport("ssrc_" + (track == null ? "all" : track.id()), "ssrc", System.currentTimeMillis(), values)});
    }

    public void close() {
        closed = true;
        iceState = IceConnectionState.CLOSED;
        if (socket != null) socket.close();
    }

    public void dispose() {
        close();
    }
}
