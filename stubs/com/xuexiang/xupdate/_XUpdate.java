// Stand-in for XUpdate (see XUpdate): its shared state.
package com.xuexiang.xupdate;

import com.xuexiang.xupdate.entity.UpdateError;

public final class _XUpdate {
    static volatile boolean showUpdatePrompter;

    private _XUpdate() {
    }

    public static boolean isShowUpdatePrompter() {
        return showUpdatePrompter;
    }

    public static void onUpdateError(int code) {
        onUpdateError(code, null);
    }

    public static void onUpdateError(int code, String message) {
        if (XUpdate.get().failureListener != null) XUpdate.get().failureListener.onFailure(new UpdateError(code, message));
    }
}
