/*
 * Binds the activity_app_main layout, with typed fields for seventeen views found under its
 * ConstraintLayout root and for the root itself, exposed a second time as container. inflate
 * builds the tree and hands its root to bind. bind looks ids up one by one in a labeled block and
 * breaks to a single throw on the first missing view. Only a fully resolved set of views produces
 * a binding, and the final fields keep pointing at the views found at bind time.
 */
package com.veldara.cloudphone.mhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.veldara.cloudphone.mhome.R;

public final class ActivityAppMainBinding implements ViewBinding {
    /**
     * The same object as container; getRoot returns it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout actionLlGuide;

    @NonNull
    public final LinearLayout actionLlHome;

    @NonNull
    public final LinearLayout actionLlMy;

    @NonNull
    public final RelativeLayout actionLlVip;

    /**
     * Not looked up by id: bind assigns the root view itself, so container and getRoot() refer to
     * one ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final FrameLayout fragContainer;

    @NonNull
    public final FrameLayout ivActionFrame;

    @NonNull
    public final ImageView ivHome;

    @NonNull
    public final ImageView ivMy;

    @NonNull
    public final ImageView ivTools;

    @NonNull
    public final ImageView ivVip;

    @NonNull
    public final RelativeLayout llActionFrame;

    @NonNull
    public final TextView textviewSale;

    @NonNull
    public final TextView tvHome;

    @NonNull
    public final TextView tvMy;

    @NonNull
    public final TextView tvTools;

    @NonNull
    public final TextView tvVip;

    /**
     * Declared as a plain View, so whatever class the layout uses for view_flag is accepted
     * without a cast failure.
     */
    @NonNull
    public final View viewFlag;

    private ActivityAppMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout actionLlGuide, @NonNull LinearLayout actionLlHome,
            @NonNull LinearLayout actionLlMy, @NonNull RelativeLayout actionLlVip,
            @NonNull ConstraintLayout container, @NonNull FrameLayout fragContainer,
            @NonNull FrameLayout ivActionFrame, @NonNull ImageView ivHome, @NonNull ImageView ivMy,
            @NonNull ImageView ivTools, @NonNull ImageView ivVip,
            @NonNull RelativeLayout llActionFrame, @NonNull TextView textviewSale,
            @NonNull TextView tvHome, @NonNull TextView tvMy, @NonNull TextView tvTools,
            @NonNull TextView tvVip, @NonNull View viewFlag) {
        this.rootView = rootView;
        this.actionLlGuide = actionLlGuide;
        this.actionLlHome = actionLlHome;
        this.actionLlMy = actionLlMy;
        this.actionLlVip = actionLlVip;
        this.container = container;
        this.fragContainer = fragContainer;
        this.ivActionFrame = ivActionFrame;
        this.ivHome = ivHome;
        this.ivMy = ivMy;
        this.ivTools = ivTools;
        this.ivVip = ivVip;
        this.llActionFrame = llActionFrame;
        this.textviewSale = textviewSale;
        this.tvHome = tvHome;
        this.tvMy = tvMy;
        this.tvTools = tvTools;
        this.tvVip = tvVip;
        this.viewFlag = viewFlag;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAppMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAppMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate is told not to attach, so it returns the layout's root rather than parent. The
        // optional attach is done by addView, which requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_app_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAppMainBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // A labeled block: each failed lookup breaks out with id set to that view's id, skipping
        // the constructor and falling through to the throw.
        missingId: {
            id = R.id.action_ll_guide;
            // findViewById infers LinearLayout from the variable, so a different class under this
            // id throws ClassCastException instead of reaching the null check.
            LinearLayout actionLlGuide = rootView.findViewById(id);
            if (actionLlGuide == null) {
                break missingId;
            }

            id = R.id.action_ll_home;
            LinearLayout actionLlHome = rootView.findViewById(id);
            if (actionLlHome == null) {
                break missingId;
            }

            id = R.id.action_ll_my;
            LinearLayout actionLlMy = rootView.findViewById(id);
            if (actionLlMy == null) {
                break missingId;
            }

            id = R.id.action_ll_vip;
            // action_ll_vip is read as a RelativeLayout, unlike the other three action_ll views,
            // so the layout must keep that class for this id.
            RelativeLayout actionLlVip = rootView.findViewById(id);
            if (actionLlVip == null) {
                break missingId;
            }

            // The root needs no lookup and cannot be null here. The cast throws ClassCastException
            // if the root is not a ConstraintLayout, before the remaining ids are checked.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.frag_container;
            FrameLayout fragContainer = rootView.findViewById(id);
            if (fragContainer == null) {
                break missingId;
            }

            // Typed FrameLayout, so the layout must use FrameLayout or a subclass for
            // iv_action_frame.
            id = R.id.iv_action_frame;
            FrameLayout ivActionFrame = rootView.findViewById(id);
            if (ivActionFrame == null) {
                break missingId;
            }

            id = R.id.iv_home;
            ImageView ivHome = rootView.findViewById(id);
            if (ivHome == null) {
                break missingId;
            }

            id = R.id.iv_my;
            ImageView ivMy = rootView.findViewById(id);
            if (ivMy == null) {
                break missingId;
            }

            id = R.id.iv_tools;
            ImageView ivTools = rootView.findViewById(id);
            if (ivTools == null) {
                break missingId;
            }

            id = R.id.iv_vip;
            ImageView ivVip = rootView.findViewById(id);
            if (ivVip == null) {
                break missingId;
            }

            id = R.id.ll_action_frame;
            RelativeLayout llActionFrame = rootView.findViewById(id);
            if (llActionFrame == null) {
                break missingId;
            }

            id = R.id.textview_sale;
            TextView textviewSale = rootView.findViewById(id);
            if (textviewSale == null) {
                break missingId;
            }

            id = R.id.tv_home;
            TextView tvHome = rootView.findViewById(id);
            if (tvHome == null) {
                break missingId;
            }

            id = R.id.tv_my;
            TextView tvMy = rootView.findViewById(id);
            if (tvMy == null) {
                break missingId;
            }

            id = R.id.tv_tools;
            TextView tvTools = rootView.findViewById(id);
            if (tvTools == null) {
                break missingId;
            }

            id = R.id.tv_vip;
            TextView tvVip = rootView.findViewById(id);
            if (tvVip == null) {
                break missingId;
            }

            id = R.id.view_flag;
            // The last lookup; a null here still reports R.id.view_flag by name, even though every
            // earlier view was found.
            View viewFlag = rootView.findViewById(id);
            if (viewFlag == null) {
                break missingId;
            }

            // Passes rootView and container, which are the same object, followed by the seventeen
            // looked-up views in field order.
            return new ActivityAppMainBinding((ConstraintLayout) rootView, actionLlGuide, actionLlHome,
                    actionLlMy, actionLlVip, container, fragContainer, ivActionFrame, ivHome, ivMy,
                    ivTools, ivVip, llActionFrame, textviewSale, tvHome, tvMy, tvTools, tvVip, viewFlag);
        }
        // Example: with iv_tools missing, id holds R.id.iv_tools, getResourceName yields a name
        // ending in ':id/iv_tools', and the lookups from ll_action_frame onward never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
