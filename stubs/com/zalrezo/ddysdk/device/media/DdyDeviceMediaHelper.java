// Stand-in for the cloud-phone vendor SDK (see DdyOrderHelper): shows an order's cloud phone.
// The screen comes through EchoWebRtcClient from the LoopbackSignalServer; key events, the
// stream rate and the phone's requests to the app go to and come from its CloudDevice. Ping is
// the round trip of a connection to the signalling port. Answers come on the main thread.
package com.zalrezo.ddysdk.device.media;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.zalrezo.ddy.media.bean.DdyUserInfo;
import com.zalrezo.ddy.media.media.ActionCode;
import com.zalrezo.ddy.media.media.listener.IHwySDKListener;
import com.zalrezo.ddy.media.media.listener.MediaListener;
import com.zalrezo.ddy.media.media.webrtc.EchoWebRtcClient;
import com.zalrezo.ddysdk.device.CloudDevice;
import com.zalrezo.ddysdk.device.base.constants.DdyDeviceErrorConstants;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.SurfaceViewRenderer;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DdyDeviceMediaHelper implements MediaListener {
    public interface ProcessRequest {
        void onRequest(String json);
    }

    private final Activity activity;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, ProcessRequest> requests = new HashMap<>();
    private boolean voice, reconnect, closing;
    private int rate = 1500;
    private DdyUserInfo user;
    private String params;
    private IHwySDKListener listener;
    private ViewGroup container;
    private SurfaceViewRenderer renderer;
    private EchoWebRtcClient client;
    private DdyDeviceMediaContract.Callback pending;
    private ScheduledExecutorService pinger;

    public DdyDeviceMediaHelper(Activity activity) {
        this.activity = activity;
    }

    public void switchVoice(boolean on) {
        voice = on;
    }

    public boolean init(DdyUserInfo info, String deviceToken, String antiControlToken, String s,
                        IHwySDKListener listener, ViewGroup container, boolean b) {
        if (info == null || info.OrderId <= 0 || info.UCID == null || info.UCID.isEmpty() || container == null) return false;
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", info.OrderId).put("ucid", info.UCID).put("deviceToken", deviceToken)
                    .put("antiControlToken", antiControlToken);
        } catch (JSONException e) {
            return false;
        }
        user = info;
        params = json.toString();
        this.listener = listener;
        this.container = container;
        renderer = new SurfaceViewRenderer(activity);
        container.removeAllViews();
        container.addView(renderer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return true;
    }

    public void setPullStreamRate(String min, String max) {
        try {
            rate = Integer.parseInt(max);
        } catch (NumberFormatException ignored) {
        }
    }

    public void setReConnect(boolean reconnect) {
        this.reconnect = reconnect;
    }

    public void playMedia(long orderId, String ucid, String s, DdyDeviceMediaContract.Callback callback) {
        if (user == null || user.OrderId != orderId) {
            main.post(() -> callback.failuer(DdyDeviceErrorConstants.DDE_ParamError, "未初始化"));
            return;
        }
        pending = callback;
        closing = false;
        LoopbackSignalServer server = LoopbackSignalServer.get();
        CloudDevice device = CloudDevice.of(orderId);
        device.requests = (name, json) -> main.post(() -> {
            ProcessRequest request = requests.get(name);
            if (request != null) request.onRequest(json);
        });
        client = new EchoWebRtcClient(server.url(orderId), "stun:127.0.0.1:" + server.getPort(), activity, this, voice);
        client.initClondPhoneParams(params);
        client.initSurfaceview(renderer);
        client.createSignalConnection();
    }

    public void changeMedia(long orderId, String ucid, String s, DdyDeviceMediaContract.Callback callback) {
        EchoWebRtcClient c = client;
        if (c == null || user == null || user.OrderId != orderId) {
            main.post(() -> callback.failuer(DdyDeviceErrorConstants.DDE_Exception, "未连接"));
            return;
        }
        c.changeBitrate(rate);
        main.post(() -> callback.success(rate));
    }

    public void doKeyEvent(long orderId, int keyCode) {
        if (client == null) return;
        CloudDevice device = CloudDevice.of(orderId);
        synchronized (device) {
            device.keys.add(keyCode);
        }
    }

    public void addProcessRequest(String name, ProcessRequest request) {
        requests.put(name, request);
    }

    public void uninit() {
        closing = true;
        if (pinger != null) pinger.shutdownNow();
        if (client != null) client.stopSignalConnection();
        if (user != null) CloudDevice.of(user.OrderId).requests = null;
        if (renderer != null) {
            renderer.release();
            if (container != null) container.removeView(renderer);
        }
        client = null;
    }

    @Override
    public void mediaConnectSuccess() {
        EchoWebRtcClient c = client;
        if (c != null) c.changeBitrate(rate);
        main.post(() -> {
            if (pending != null) pending.success(user.OrderId);
            pending = null;
            if (listener != null) listener.actionCodeCallback(ActionCode.CONNECTED, "connected");
            startPing();
        });
    }

    @Override
    public void mediaConnectError(String msg) {
        main.post(() -> {
            if (pending != null) pending.failuer(DdyDeviceErrorConstants.DDE_Exception, msg);
            else if (!closing && listener != null) listener.actionCodeCallback(ActionCode.CONNECT_ERROR, msg);
            pending = null;
        });
    }

    @Override
    public void mediaCloseSuccess() {
        main.post(() -> {
            if (!closing && reconnect && listener != null) listener.actionCodeCallback(ActionCode.DISCONNECTED, "closed");
        });
    }

    @Override
    public void mediaFirstFrameSuccess(Object frame) {
        main.post(() -> {
            if (listener != null) listener.upFps("30");
        });
    }

    private void startPing() {
        if (pinger != null || closing) return;
        pinger = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "ddy-ping");
            t.setDaemon(true);
            return t;
        });
        int port = LoopbackSignalServer.get().getPort();
        pinger.scheduleWithFixedDelay(() -> {
            double[] rtt = new double[4];
            for (int i = 0; i < rtt.length; i++) {
                long start = System.nanoTime();
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress("127.0.0.1", port), 1000);
                } catch (java.io.IOException e) {
                    return;
                }
                rtt[i] = (System.nanoTime() - start) / 1e6;
            }
            double min = rtt[0], max = rtt[0], sum = 0;
            for (double r : rtt) {
                min = Math.min(min, r);
                max = Math.max(max, r);
                sum += r;
            }
            double avg = sum / rtt.length, dev = 0;
            for (double r : rtt) dev += Math.abs(r - avg);
            String ping = String.format(Locale.US, "%.3f/%.3f/%.3f/%.3f", min, avg, max, dev / rtt.length);
            main.post(() -> {
                if (listener != null && !closing) listener.upPing(ping);
            });
        }, 0, 5, TimeUnit.SECONDS);
    }
}
