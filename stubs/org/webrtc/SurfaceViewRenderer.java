// Stand-in for org.webrtc (its native library runs on Android devices only): the members
// EchoWebRtcClient calls. No media flows; see PeerConnection for what it does.
package org.webrtc;

import android.content.Context;
import android.view.SurfaceView;

/** Shows nothing (a renderer); it reports the first frame and each change of frame size. */
public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private RendererCommon.RendererEvents events;
    private RendererCommon.ScalingType scalingType;
    private int frameWidth, frameHeight;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    /**
     * The EGL context is ignored here; the real renderer draws through it.
     */
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents events) {
        this.events = events;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    public void setEnableHardwareScaler(boolean enabled) {
    }

    public void release() {
        events = null;
    }

    @Override
    public void onFrame(int width, int height) {
        RendererCommon.RendererEvents e = events;
        if (e == null) return;
        boolean first = frameWidth == 0;
        if (width != frameWidth || height != frameHeight) {
            frameWidth = width;
            frameHeight = height;
            e.onFrameResolutionChanged(width, height, 0);
        }
        if (first) e.onFirstFrameRendered();
    }
}
