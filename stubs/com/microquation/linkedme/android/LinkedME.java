// Stand-in for the LinkedME deep-link SDK: when an activity of the app is opened by a link
// (an intent with a data URI), the link's query parameters become the control parameters of a
// LinkProperties that is handed to the handle activity as "lmLinkProperties", once link handling
// is immediate and the user has agreed to the privacy terms.
package com.microquation.linkedme.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.microquation.linkedme.android.util.LinkProperties;

public final class LinkedME implements Application.ActivityLifecycleCallbacks {
    private static LinkedME instance;
    private final Context context;
    private boolean immediate = true;
    private boolean privacyStatus;
    private String handleActivity;
    private LinkProperties pending;
    private Activity current;

    private LinkedME(Context context) {
        this.context = context.getApplicationContext();
        if (this.context instanceof Application) {
            ((Application) this.context).registerActivityLifecycleCallbacks(this);
        }
    }

    /**
     * The key is ignored and no service is asked, while the real SDK identifies the app to its
     * service with it.
     */
    public static synchronized LinkedME getInstance(Context context, String key) {
        if (instance == null || instance.context != context.getApplicationContext()) instance = new LinkedME(context);
        return instance;
    }

    public static LinkedME getInstance() {
        return instance;
    }

    public void setImmediate(boolean immediate) {
        this.immediate = immediate;
        deliver();
    }

    public void setPrivacyStatus(boolean status) {
        privacyStatus = status;
    }

    public void setHandleActivity(String className) {
        handleActivity = className;
    }

    public void clearSessionParams() {
        pending = null;
    }

    private void deliver() {
        if (pending == null || !immediate || !privacyStatus || handleActivity == null || current == null) return;
        Intent intent = new Intent().setClassName(context, handleActivity).putExtra("lmLinkProperties", pending);
        pending = null;
        current.startActivity(intent);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Uri data = activity.getIntent() == null ? null : activity.getIntent().getData();
        if (data == null || data.isOpaque() || activity.getClass().getName().equals(handleActivity)) return;
        LinkProperties properties = new LinkProperties();
        properties.setH5Url(data.toString());
        for (String name : data.getQueryParameterNames()) {
            properties.addControlParameter(name, data.getQueryParameter(name));
        }
        pending = properties;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = activity;
        deliver();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (current == activity) current = null;
    }

    @Override public void onActivityStarted(Activity activity) { }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
