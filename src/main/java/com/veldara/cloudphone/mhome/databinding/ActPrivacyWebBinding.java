/*
 * Binds the act_privacy_web layout: a ConstraintLayout root holding a platform
 * android.webkit.WebView with id web_view. bind fails fast with a NullPointerException naming that
 * id when the view is absent. Both inflate overloads go through bind.
 */
package com.veldara.cloudphone.mhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.veldara.cloudphone.mhome.R;

public final class ActPrivacyWebBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WebView webView;

    private ActPrivacyWebBinding(@NonNull ConstraintLayout rootView, @NonNull WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActPrivacyWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActPrivacyWebBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here so inflate returns the layout's root; attaching happens through
        // addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.act_privacy_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActPrivacyWebBinding bind(@NonNull View rootView) {
        // The cast targets android.webkit.WebView, so a layout that puts another WebView class
        // under this id throws ClassCastException.
        WebView webView = (WebView) rootView.findViewById(R.id.web_view);
        if (webView == null) {
            int id = R.id.web_view;
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // A root of any type other than ConstraintLayout fails this cast.
        return new ActPrivacyWebBinding((ConstraintLayout) rootView, webView);
    }
}
