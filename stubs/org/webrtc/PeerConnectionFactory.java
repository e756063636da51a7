// Stand-in for org.webrtc (its native library runs on Android devices only): the members
// EchoWebRtcClient calls. No media flows; see PeerConnection for what it does.
package org.webrtc;

import android.content.Context;

public class PeerConnectionFactory {
    private static boolean initialized;

    public static class InitializationOptions {
        final Context context;

        InitializationOptions(Context context) {
            this.context = context;
        }

        public static Builder builder(Context context) {
            return new Builder(context);
        }

        public static class Builder {
            private final Context context;

            Builder(Context context) {
                this.context = context;
            }

            /**
             * These setters, and those of the factory builder below, ignore their arguments and
             * return the builder; the real builders pass them on to native code.
             */
            public Builder setEnableInternalTracer(boolean enable) { return this; }

            public Builder setFieldTrials(String fieldTrials) { return this; }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions(context);
            }
        }
    }

    public static class Options {
        public boolean disableNetworkMonitor;
    }

    public static void initialize(InitializationOptions options) {
        initialized = options.context != null;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public Builder setVideoDecoderFactory(DefaultVideoDecoderFactory factory) { return this; }

        public Builder setVideoEncoderFactory(DefaultVideoEncoderFactory factory) { return this; }

        public Builder setOptions(Options options) { return this; }

        public PeerConnectionFactory createPeerConnectionFactory() {
            if (!initialized) throw new IllegalStateException("PeerConnectionFactory.initialize was not called");
            return new PeerConnectionFactory();
        }
    }

    private boolean disposed;

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration config, PeerConnection.Observer observer) {
        if (disposed) throw new IllegalStateException("factory disposed");
        return new PeerConnection(config, observer);
    }

    public void dispose() {
        disposed = true;
    }
}
