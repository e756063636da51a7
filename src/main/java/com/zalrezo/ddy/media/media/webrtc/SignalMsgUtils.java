/*
 * Builds and parses the JSON signaling messages of a WebRTC session. Every outgoing message is an
 * object with an int code and a data value. Init and command messages carry a string, while SDP
 * and ICE messages carry an object with the session description or candidate fields. parseRecvMsg
 * turns incoming text back into a SignalRecvMsg. It fills sdp or iceCandidate for codes 1 and 2,
 * and keeps the raw data otherwise.
 */
package com.zalrezo.ddy.media.media.webrtc;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

/**
 * 信令消息：{"code":0 初始化 / 1 SDP / 2 ICE 候选 / 3 命令, "data":...}，收发格式相同。
 */
public class SignalMsgUtils {
    public static final int CODE_INIT = 0;
    public static final int CODE_SDP = 1;
    public static final int CODE_CANDIDATE = 2;
    public static final int CODE_CMD = 3;

    public String buildInitMsg(String params) {
        return build(CODE_INIT, params);
    }

    public String buildSdpMsg(SessionDescription sdp) {
        JSONObject data = new JSONObject();
        try {
            // The type goes out in WebRTC's canonical form, such as "offer" or "answer", which
            // parseRecvMsg reads back with fromCanonicalForm.
            data.put("type", sdp.type.canonicalForm());
            data.put("sdp", sdp.description);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return build(CODE_SDP, data);
    }

    public String buildCandidateMsg(IceCandidate candidate) {
        JSONObject data = new JSONObject();
        try {
            data.put("sdpMid", candidate.sdpMid);
            data.put("sdpMLineIndex", candidate.sdpMLineIndex);
            data.put("candidate", candidate.sdp);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return build(CODE_CANDIDATE, data);
    }

    public String buildCmdMsg(String cmd) {
        return build(CODE_CMD, cmd);
    }

    private String build(int code, Object data) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("code", code);
            // Null data is sent as an empty string, so buildCmdMsg(null) gives
            // {"code":3,"data":""}. A JSONException is rethrown as an unchecked
            // IllegalStateException.
            msg.put("data", data == null ? "" : data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return msg.toString();
    }

    /** 解析收到的消息；无法解析时 code 为 -1 */
    public SignalRecvMsg parseRecvMsg(String msg) {
        SignalRecvMsg recv = new SignalRecvMsg();
        try {
            JSONObject json = new JSONObject(msg);
            recv.code = json.getInt("code");
            JSONObject data = json.optJSONObject("data");
            // A code of 1 or 2 whose data is not a JSON object falls through to the last branch,
            // which keeps data as it came.
            if (recv.code == CODE_SDP && data != null) {
                recv.sdp = new SessionDescription(SessionDescription.Type.fromCanonicalForm(data.getString("type")),
                        data.getString("sdp"));
            } else if (recv.code == CODE_CANDIDATE && data != null) {
                recv.iceCandidate = new IceCandidate(data.getString("sdpMid"), data.getInt("sdpMLineIndex"),
                        data.getString("candidate"));
            } else {
                recv.data = json.opt("data");
            }
        } catch (JSONException | IllegalArgumentException e) {
            // Covers malformed JSON, a missing code or field, and an SDP type that
            // fromCanonicalForm rejects. In those cases sdp and iceCandidate stay null.
            recv.code = -1;
        }
        return recv;
    }

    public static class SignalRecvMsg {
        private int code = -1;
        private SessionDescription sdp;
        private IceCandidate iceCandidate;
        private Object data;

        public int getCode() { return code; }

        public SessionDescription getSdp() { return sdp; }

        public IceCandidate getIceCandidate() { return iceCandidate; }

        public Object getData() { return data; }
    }
}
