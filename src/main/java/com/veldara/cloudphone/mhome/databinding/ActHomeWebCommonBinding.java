/*
 * Wraps the act_home_web_common layout, whose ConstraintLayout root must contain a web_view of the
 * WebView type imported from com.tencent.smtt.sdk, not android.webkit. bind finds that view and
 * builds the binding, or throws a NullPointerException naming the id. Both inflate overloads end
 * in bind.
 */
package com.veldara.cloudphone.mhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.veldara.cloudphone.mhome.R;
import com.tencent.smtt.sdk.WebView;

public final class ActHomeWebCommonBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WebView webView;

    private ActHomeWebCommonBinding(@NonNull ConstraintLayout rootView, @NonNull WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActHomeWebCommonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActHomeWebCommonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied with addView rather than by inflate, so root stays the
        // layout's own top view. A true value requires a non-null parent.
        View root = inflater.inflate(R.layout.act_home_web_common, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActHomeWebCommonBinding bind(@NonNull View rootView) {
        WebView webView = (WebView) rootView.findViewById(R.id.web_view);
        if (webView == null) {
            int id = R.id.web_view;
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast throws ClassCastException if rootView is not a ConstraintLayout.
        return new ActHomeWebCommonBinding((ConstraintLayout) rootView, webView);
    }
}
