/*
 * Receives a remote video stream, and audio when enabled, over WebRTC, using a WebSocket for
 * signalling, and tunes the sender's video bitrate from measured packet loss. The caller sets the
 * params string and the render surface first, since surface setup creates the EGL context the
 * codec factories need, then opens the signalling socket. Once it opens, an init message and a
 * local offer go out; incoming messages feed the remote SDP and ICE candidates into the peer
 * connection, and local candidates are sent back. When a stream arrives, its first video track is
 * drawn on the surface and a timer polls stats, asking for a higher or lower rate through command
 * messages on the same socket.
 */
package com.zalrezo.ddy.media.media.webrtc;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.ddy.base.bean.BaseBean;
import com.zalrezo.ddy.base.util.SharedPrefsUtil;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.media.media.listener.MediaListener;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.webrtc.AudioTrack;
import org.webrtc.DataChannel;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.RtpReceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.StatsObserver;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoTrack;

/**
 * Acts as its own peer connection observer, renderer event listener and SDP observer, so every
 * WebRTC callback for the one connection it holds lands in this object.
 */
public class EchoWebRtcClient implements BaseBean, PeerConnection.Observer, RendererCommon.RendererEvents, SdpObserver {

    private static final String logTag = "WebRTCRtcClient";

    private Context context;
    private String iceServerUrl;
    private String signalUrl;
    private String cloudPhoneParams;
    /**
     * Target for the remote video; it must be initialised through initSurfaceview before a stream
     * arrives, as onAddStream attaches the track to it.
     */
    private SurfaceViewRenderer surfaceView;
    /**
     * Kept so the stats request in the timer can be limited to this track.
     */
    private VideoTrack remoteVideoTrack;

    private WebSocketClient signalSocket = null;
    private PeerConnection peerConnection;
    private PeerConnectionFactory peerConnectionFactory;
    private List<PeerConnection.IceServer> iceServers;
    /**
     * Created in initSurfaceview and shared by the renderer and the codec factories, so
     * createLocalPeerConnection fails with a null context if the surface was not set up first.
     */
    private EglBase eglBase;
    public SignalMsgUtils signalMsgUtils = new SignalMsgUtils();
    // webRtc流质量平滑策略
    public static final int webRtcCheckPacketTime = 10000;
    /**
     * Upper and lower bounds for a requested bitrate; increases are capped at the first, decreases
     * floored at the second.
     */
    public static final int webRtcMaxQuality = 2000;
    public static final int webRtcMinQuality = 600;
    /**
     * Number of consecutive stat samples needed before a change: three low-loss samples, about 30
     * seconds at the timer period, to raise the rate, but a single high-loss sample to lower it.
     */
    public static final int webRtcQualityUpTriggerCount = 3;
    public static final int webRtcQualityDownTriggerCount = 1;
    /**
     * Loss fraction thresholds: below 0.02 counts as low, above 0.1 as high, and anything from
     * 0.02 to 0.1 inclusive resets the low-loss streak without lowering the rate.
     */
    private final float lowLossRate = 0.02F;
    private final float highLossRate = 0.1F;
    /**
     * Cumulative counters from the previous sample; the loss rate is computed from the change
     * between samples, not from the totals.
     */
    private long lastPacketsLost = 0;
    private long lastPacketsReceived = 0;
    private int lowLossCount = 0;
    private int highLossCount = 0;
    /**
     * Zero means no rate is known yet, which makes loadLastBitrate read the stored value before
     * the first adjustment.
     */
    private int currentVideoRate = 0;
    private Timer statsTimer;
    private boolean enableAudio;

    private MediaListener mediaListener;

    /**
     * Only stores its arguments; nothing connects until createSignalConnection is called.
     */
    public EchoWebRtcClient(String signalUrl, String iceServerUrl, Context ctx, MediaListener msgListener, boolean enableAudio) {
        this.context = ctx;
        this.iceServerUrl = iceServerUrl;
        this.signalUrl = signalUrl;
        this.mediaListener = msgListener;
        this.enableAudio = enableAudio;
    }

    public void initClondPhoneParams(String cloudPhoneParams) {
        this.cloudPhoneParams = cloudPhoneParams;
    }

    /**
     * Renderer events go to this object, which is how onFirstFrameRendered reaches the listener.
     */
    public void initSurfaceview(SurfaceViewRenderer surfaceView) {
        this.surfaceView = surfaceView;
        eglBase = EglBase.create();
        surfaceView.init(eglBase.getEglBaseContext(), this);
        surfaceView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
        surfaceView.setKeepScreenOn(true);
        surfaceView.setZOrderMediaOverlay(true);
        surfaceView.setEnableHardwareScaler(false);
    }

    /**
     * An already open socket is closed before the field is replaced, so only the newest socket
     * stays connected; connect() returns at once and the callbacks below run later on the socket's
     * own thread.
     */
    public void createSignalConnection() {

        CLog.i(logTag, "createSignalConnection");
        if (signalSocket != null && signalSocket.isOpen()) {
            signalSocket.close();
        }
        signalSocket = new WebSocketClient(URI.create(signalUrl)) {
            @Override
            public void onOpen(ServerHandshake handshakedata) {
                CLog.i(logTag, "EchoWebRtcClient onOpen: " + 80);
                createLocalPeerConnection();
            }

            @Override
            public void onMessage(String message) {
                CLog.i(logTag, "EchoWebRtcClient onMessage: " + message);
                // Every text message is treated as signalling and handed to the parser.
                parseSignalMsgData(message);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                CLog.i(logTag, "EchoWebRtcClient onClose: " + code + ",reason:" + reason + ",remote:" + remote);
                if (mediaListener != null) {
                    mediaListener.mediaCloseSuccess();
                }
            }

            @Override
            public void onError(Exception ex) {
                String msg = "";
                // A null exception is reported to the listener as an empty message rather than as
                // null.
                if (ex == null) {
                    msg = "";
                } else {
                    msg = ex.getMessage();
                }
                CLog.i(logTag, "EchoWebRtcClient onError: " + msg);
                if (mediaListener != null) {
                    mediaListener.mediaConnectError(msg);
                }
            }
        };
        signalSocket.connect();
    }

    /**
     * Closes the peer connection first so media stops before the socket goes away, then stops the
     * stats timer so no further bitrate commands are attempted.
     */
    public void stopSignalConnection() {
        CLog.i(logTag, "stopSignalConnection");
        if (peerConnection != null) {
            peerConnection.close();
        }
        if (signalSocket != null && signalSocket.isOpen()) {
            signalSocket.close();
            signalSocket = null;
        }
        cancelTimer();
    }

    /**
     * Runs from the socket's onOpen, so the socket is open when the init message is sent; the
     * offer created at the end completes in onCreateSuccess.
     */
    public void createLocalPeerConnection() {
        String initString = signalMsgUtils.buildInitMsg(cloudPhoneParams);
        CLog.i(logTag, "[发送信令消息]" + initString);
        signalSocket.send(initString);
        PeerConnectionFactory.InitializationOptions initializationOptions =
                PeerConnectionFactory.InitializationOptions.builder(context)
                .setEnableInternalTracer(true)
                .setFieldTrials("WebRTC-H264HighProfile/Enabled/")
                .createInitializationOptions();
        // The factory is initialised and built again each time a connection is opened; the
        // connection and factory of an earlier open are released first.
        if (peerConnection != null) {
            peerConnection.dispose();
        }
        if (peerConnectionFactory != null) {
            peerConnectionFactory.dispose();
        }
        PeerConnectionFactory.initialize(initializationOptions);
        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
        options.disableNetworkMonitor = true;//true 表示禁用所有网络的监视器

        DefaultVideoDecoderFactory defaultVideoDecoderFactory = new DefaultVideoDecoderFactory(eglBase.getEglBaseContext());
        DefaultVideoEncoderFactory defaultVideoEncoderFactory = new DefaultVideoEncoderFactory(eglBase.getEglBaseContext(), true, true);
        // The decoder factory is the one that matters for this receive path; both factories share
        // the EGL context from the surface.
        peerConnectionFactory = PeerConnectionFactory.builder()
                .setVideoDecoderFactory(defaultVideoDecoderFactory)
                .setVideoEncoderFactory(defaultVideoEncoderFactory)
                .setOptions(options)
                .createPeerConnectionFactory();

        iceServers = new ArrayList<PeerConnection.IceServer>();
        // A single ICE server from the given URL; the secure policy makes a TLS connection to it
        // require a valid certificate.
        PeerConnection.IceServer ic1
                = PeerConnection.IceServer.builder(iceServerUrl)
                .setTlsCertPolicy(PeerConnection.TlsCertPolicy.TLS_CERT_POLICY_SECURE)
                .createIceServer();
        iceServers.add(ic1);

        //create connection
        PeerConnection.RTCConfiguration cfg = new PeerConnection.RTCConfiguration(iceServers);
        peerConnection = peerConnectionFactory.createPeerConnection(cfg, this);

        MediaConstraints mediaConstraints = new MediaConstraints();

        // Only receive directions are requested and no local tracks are added, so the offer asks
        // for remote media without sending any.
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        CLog.i(logTag, "EchoWebRtcClient createLocalPeerConnection: enableAudio=" + enableAudio);
        if (enableAudio) {
            mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        }
        peerConnection.createOffer(this, mediaConstraints);

        // Reported as soon as the offer is requested, before any answer or media has arrived.
        if (mediaListener != null) {
            mediaListener.mediaConnectSuccess();
        }
    }

    /**
     * Code 1 carries the remote SDP answer and code 2 a remote ICE candidate; any other code is
     * logged and ignored. It relies on peerConnection having been created in onOpen before
     * messages are read.
     */
    public void parseSignalMsgData(String msg) {
        SignalMsgUtils.SignalRecvMsg recevMsg = signalMsgUtils.parseRecvMsg(msg);
        CLog.i(logTag, recevMsg.getCode() + "");
        switch (recevMsg.getCode()) {
            case 1:
                peerConnection.setRemoteDescription(this, recevMsg.getSdp());
                break;
            case 2:
                peerConnection.addIceCandidate(recevMsg.getIceCandidate());
                break;
        }
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState signalingState) {
        CLog.i(logTag, "onSignalingChange");
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        CLog.i(logTag, "onIceConnectionChange");
    }

    @Override
    public void onIceConnectionReceivingChange(boolean b) {
        CLog.i(logTag, "onIceConnectionReceivingChange");
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        CLog.i(logTag, "onIceGatheringChange");
    }

    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
        CLog.i(logTag, "onIceCandidate");
        String msg = signalMsgUtils.buildCandidateMsg(iceCandidate);
        signalSocket.send(msg);
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
        CLog.i(logTag, "onIceCandidatesRemoved");
    }

    /**
     * 定时统计视频丢包率，并据此升降码率
     */
    public void startTimer() {
        // Cancelling first keeps a single timer running when a new stream restarts the polling.
        cancelTimer();
        statsTimer = new Timer();
        // First run after 1 s, then every 10 s; each run asks for stats asynchronously and the
        // result arrives in onComplete.
        statsTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (peerConnection != null) {
                    peerConnection.getStats(new StatsObserver() {
                        @Override
                        public void onComplete(StatsReport[] reports) {
                            int len = reports.length;
                            for (int i = 0; i < len; i++) {
                                StatsReport report = reports[i];
                                // Only the first report of type ssrc is used; the break after it
                                // skips the rest of the array.
                                if (TextUtils.equals(report.type, "ssrc")) {
                                    StatsReport.Value[] values = report.values;
                                    // A value that is absent or fails to parse stays 0, which can
                                    // make the difference below zero or negative.
                                    long packetsLost = 0;
                                    long packetsReceived = 0;
                                    for (StatsReport.Value value : values) {
                                        if (TextUtils.equals(value.name, "packetsLost")) {
                                            try {
                                                packetsLost = Long.parseLong(value.value);
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                            }
                                        } else if (TextUtils.equals(value.name, "packetsReceived")) {
                                            try {
                                                packetsReceived = Long.parseLong(value.value);
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    // Example: previous totals 1000 received and 10 lost, now 1500
                                    // and 70 give dr 500 and dl 60, a rate of 0.12, which is above
                                    // 0.1 and so lowers the bitrate at once.
                                    long dr = packetsReceived - lastPacketsReceived;
                                    // With no new packets received the sample is skipped, leaving
                                    // the streak counters as they were.
                                    if (dr > 0) {
                                        long dl = packetsLost - lastPacketsLost;
                                        float packetLogRate = (float) dl / (float) dr;
                                        CLog.i(logTag, String.format(Locale.getDefault(), "packetLogRate: %.2f [%s]",
                                                packetLogRate * 100, packetLogRate < 0.02 ? "低于2%" : packetLogRate > 0.1 ? "高于10%" : ""));
                                        if (packetLogRate > highLossRate) {
                                            highLossCount += 1;
                                            if (highLossCount >= webRtcQualityDownTriggerCount) {
                                                highLossCount = 0;
                                                decreaseBitrate(packetLogRate);
                                            }
                                            // A high-loss sample breaks any low-loss streak, so an
                                            // increase needs three clean samples in a row.
                                            lowLossCount = 0;
                                        } else {
                                            highLossCount = 0;
                                            if (packetLogRate < lowLossRate) {
                                                lowLossCount += 1;
                                                if (lowLossCount >= webRtcQualityUpTriggerCount) {
                                                    lowLossCount = 0;
                                                    increaseBitrate();
                                                }
                                            } else {
                                                lowLossCount = 0;
                                            }
                                        }
                                    }
                                    // Saved whether or not a rate was computed, so the next sample
                                    // measures from these totals.
                                    lastPacketsLost = packetsLost;
                                    lastPacketsReceived = packetsReceived;
                                    break;
                                }
                            }

                        }
                    }, remoteVideoTrack);
                }
            }
        }, 1000, 10000);
    }

    /**
     * Example: from 1500 the new rate is 1620; from 1900 it would be 2052, capped to 2000. The
     * request is sent only when the stored auto setting is on.
     */
    private void increaseBitrate() {
        loadLastBitrate();
        int newVideoRate = Math.min((int) (currentVideoRate * 1.08), webRtcMaxQuality);
        if (SharedPrefsUtil.getInstance().getBoolean("video_rate_is_auto")) {
            changeBitrate(newVideoRate);
        }
    }

    /**
     * @param packetLossRate param for 丢包率
     */
    private void decreaseBitrate(float packetLossRate) {
        loadLastBitrate();
        // 丢包率越大，降低幅度越大，丢包率100%时，降低50%比特率
        int newVideoRate = Math.max((int) (currentVideoRate * (512.0F - packetLossRate * 256.0F) / 512.0F), webRtcMinQuality);
        if (SharedPrefsUtil.getInstance().getBoolean("video_rate_is_auto")) {
            changeBitrate(newVideoRate);
        }
    }

    /**
     * Called before each adjustment so the arithmetic never starts from zero; once
     * currentVideoRate is set it is not read again.
     */
    private void loadLastBitrate() {
        // 尚未记录码率时，读取上次保存的码率，读取失败则用1500
        if (currentVideoRate == 0) {
            int videoRate = 1500;
            try {
                videoRate = Integer.parseInt(SharedPrefsUtil.getInstance().getString("lasted_video_rate", ""));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            currentVideoRate = videoRate;
        }
    }

    /**
     * Sends a command with cmd 1 and the rate as param over the signalling socket; an unchanged
     * rate is not sent, and currentVideoRate is updated only when a message goes out.
     */
    public void changeBitrate(int rateValue) {
        if (signalSocket != null) {
            String videoStr = "{\"cmd\":1,\"param\":" + rateValue + "}";
            String changeMsg = signalMsgUtils.buildCmdMsg(videoStr);
            CLog.i(logTag, "WebRTC-changeVideoRate:" + changeMsg);

            if (currentVideoRate != rateValue) {
                signalSocket.send(changeMsg);
                currentVideoRate = rateValue;
            }
        }
    }

    /**
     * Safe to call repeatedly; the field is cleared so startTimer can create a fresh timer.
     */
    public void cancelTimer() {
        if (statsTimer != null) {
            statsTimer.cancel();
            statsTimer = null;
        }
    }

    @Override
    public void onAddStream(MediaStream mediaStream) {
        CLog.i(logTag, "onAddStream : " + mediaStream.toString());
        List<VideoTrack> videoTrackList = mediaStream.videoTracks;
        if (videoTrackList != null && videoTrackList.size() > 0) {
            VideoTrack videoTrack = videoTrackList.get(0);
            if (videoTrack != null) {
                // Only the first video track of a stream is rendered.
                videoTrack.addSink(surfaceView);
                remoteVideoTrack = videoTrack;
                // A new timer is created for each stream whose first video track is found; it
                // replaces an earlier one.
                startTimer();
            }
        }

        List<AudioTrack> audioTracks = mediaStream.audioTracks;
        if (audioTracks != null && audioTracks.size() > 0) {
            AudioTrack audioTrack = audioTracks.get(0);
            if (audioTrack != null) {
                // The stored volume is an integer, default 1, widened to the double that setVolume
                // takes.
                double value = SharedPrefsUtil.getInstance("params").getInt("volume", 1);
                audioTrack.setVolume(value);
            }
        }
    }

    @Override
    public void onRemoveStream(MediaStream mediaStream) {
        CLog.i(logTag, "onRemoveStream");
    }

    @Override
    public void onDataChannel(DataChannel dataChannel) {
        CLog.i(logTag, "onDataChannel");
    }

    @Override
    public void onRenegotiationNeeded() {
        CLog.i(logTag, "onRenegotiationNeeded");
    }

    @Override
    public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {
        CLog.i(logTag, "onAddTrack");
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        CLog.i(logTag, "onCreateSuccess");
        // Setting the local description completes later, so the offer sent is the one created.
        peerConnection.setLocalDescription(this, sessionDescription);
        String msg = signalMsgUtils.buildSdpMsg(sessionDescription);
        signalSocket.send(msg);
    }

    @Override
    public void onSetSuccess() {
        CLog.i(logTag, "onSetSuccess");
    }

    @Override
    public void onCreateFailure(String s) {
        CLog.i(logTag, "onCreateFailure");
    }

    @Override
    public void onSetFailure(String s) {
        CLog.i(logTag, "onSetFailure");
    }

    /**
     * 首帧渲染
     */
    @Override
    public void onFirstFrameRendered() {
        if (mediaListener != null) {
            mediaListener.mediaFirstFrameSuccess(null);
        }
    }

    @Override
    public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
    }
}
