// Stand-in for org.webrtc (its native library runs on Android devices only): the members
// EchoWebRtcClient calls. No media flows; see PeerConnection for what it does.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaConstraints {
    public static class KeyValuePair {
        public final String key, value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public final List<KeyValuePair> mandatory = new ArrayList<>();

    boolean wants(String key) {
        for (KeyValuePair pair : mandatory) if (pair.key.equals(key) && "true".equals(pair.value)) return true;
        return false;
    }
}
