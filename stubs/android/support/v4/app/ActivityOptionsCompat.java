// Stand-in for support-v4's ActivityOptionsCompat (not served), for arouter-api's calls.
package android.support.v4.app;

import android.os.Bundle;

public class ActivityOptionsCompat {
    public Bundle toBundle() {
        return null;
    }
}
