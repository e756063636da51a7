/*
 * Binds the act_member_center layout: a LinearLayout root holding a WebView from
 * com.tencent.smtt.sdk, a ProgressBar, two text views and two image views. inflate builds the view
 * tree and passes its root to bind. bind checks six ids one after another and throws on the first
 * that is missing, so it never returns a half-built binding. Callers reach the views through the
 * public final fields and the root through getRoot.
 */
package com.veldara.cloudphone.mhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.veldara.cloudphone.mhome.R;
import com.tencent.smtt.sdk.WebView;

public final class ActMemberCenterBinding implements ViewBinding {
    /**
     * The LinearLayout root returned by getRoot; bind requires the view it is given to be of that
     * class.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView actionVipCenterFloat;

    @NonNull
    public final AppCompatImageView backView;

    @NonNull
    public final AppCompatTextView closeView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatTextView titleView;

    /**
     * Typed as the SDK WebView imported above, so the layout's web_view must be that class, not
     * android.webkit.WebView.
     */
    @NonNull
    public final WebView webView;

    private ActMemberCenterBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView actionVipCenterFloat,
            @NonNull AppCompatImageView backView, @NonNull AppCompatTextView closeView,
            @NonNull ProgressBar progressBar, @NonNull AppCompatTextView titleView,
            @NonNull WebView webView) {
        this.rootView = rootView;
        this.actionVipCenterFloat = actionVipCenterFloat;
        this.backView = backView;
        this.closeView = closeView;
        this.progressBar = progressBar;
        this.titleView = titleView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActMemberCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActMemberCenterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent gives the root its layout params without attaching it, so inflate returns
        // the inflated root rather than parent. addView then attaches it when asked, and needs a
        // non-null parent to do so.
        View root = inflater.inflate(R.layout.act_member_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActMemberCenterBinding bind(@NonNull View rootView) {
        // Each lookup uses an explicit cast, so a view of the wrong class under this id throws
        // ClassCastException before the null check.
        AppCompatImageView actionVipCenterFloat = (AppCompatImageView) rootView.findViewById(R.id.action_vip_center_float);
        if (actionVipCenterFloat == null) {
            int id = R.id.action_vip_center_float;
            // getResourceName turns the numeric id into a 'package:type/entry' name, such as one
            // ending in ':id/action_vip_center_float', so the message names the layout id rather
            // than a number.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        AppCompatImageView backView = (AppCompatImageView) rootView.findViewById(R.id.back_view);
        if (backView == null) {
            int id = R.id.back_view;
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        AppCompatTextView closeView = (AppCompatTextView) rootView.findViewById(R.id.close_view);
        if (closeView == null) {
            int id = R.id.close_view;
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        if (progressBar == null) {
            int id = R.id.progress_bar;
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        AppCompatTextView titleView = (AppCompatTextView) rootView.findViewById(R.id.title_view);
        if (titleView == null) {
            int id = R.id.title_view;
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Checked last, so when several ids are missing the exception names the earliest one in
        // this order.
        WebView webView = (WebView) rootView.findViewById(R.id.web_view);
        if (webView == null) {
            int id = R.id.web_view;
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Reached only once all six views are non-null; the root cast throws ClassCastException if
        // the view is not a LinearLayout.
        return new ActMemberCenterBinding((LinearLayout) rootView, actionVipCenterFloat, backView,
                closeView, progressBar, titleView, webView);
    }
}
