/*
 * Holds typed references to the eighteen child views of the item_cloud_phone layout, including
 * nested containers and the views inside them. Callers get an instance either by inflating the
 * layout through one of the inflate overloads or by passing an existing tree to bind. bind
 * resolves every ID in a fixed sequence and calls the private constructor only when none of the
 * lookups returns null. A missing view turns into an exception that names the first absent ID, so
 * a layout that lacks any of these views cannot produce a partly filled binding.
 */
package com.veldara.cloudphone.mhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.veldara.cloudphone.mhome.R;

public final class ItemCloudPhoneBinding implements ViewBinding {
    /**
     * The top-level container, returned by getRoot and kept private so callers reach it only
     * through the ViewBinding contract.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This field and itemCloudPhoneCl are containers stored alongside views that may sit inside
     * them; findViewById searches the whole subtree, so nesting depth makes no difference to the
     * binding.
     */
    @NonNull
    public final ConstraintLayout itemAddCl;

    @NonNull
    public final RelativeLayout itemAddOutDate;

    @NonNull
    public final RelativeLayout itemAddRl;

    @NonNull
    public final ConstraintLayout itemCloudPhoneCl;

    @NonNull
    public final TextView itemCpOutDesc;

    @NonNull
    public final TextView itemCpOutRenew;

    @NonNull
    public final TextView itemCpOutTitle;

    @NonNull
    public final TextView itemHomeAddTvTitle;

    @NonNull
    public final LinearLayout itemHomeLlAdd;

    @NonNull
    public final LinearLayout itemHomeLlPrepare;

    @NonNull
    public final TextView itemHomePhoneActionRenew;

    @NonNull
    public final RelativeLayout itemHomePhoneStatusRl;

    @NonNull
    public final TextView itemHomePhoneTimeLeft;

    @NonNull
    public final TextView itemHomePhoneTitle;

    @NonNull
    public final ImageView itemHomePhoneView;

    @NonNull
    public final TextView itemPhonePlaceHolder;

    @NonNull
    public final ImageView ivHomePrepare;

    @NonNull
    public final RelativeLayout usedTestRl;

    /**
     * Private, so the only way to construct an instance is through bind, after every argument has
     * been checked for null; it stores the references without copying them.
     */
    private ItemCloudPhoneBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout itemAddCl, @NonNull RelativeLayout itemAddOutDate,
            @NonNull RelativeLayout itemAddRl, @NonNull ConstraintLayout itemCloudPhoneCl,
            @NonNull TextView itemCpOutDesc, @NonNull TextView itemCpOutRenew,
            @NonNull TextView itemCpOutTitle, @NonNull TextView itemHomeAddTvTitle,
            @NonNull LinearLayout itemHomeLlAdd, @NonNull LinearLayout itemHomeLlPrepare,
            @NonNull TextView itemHomePhoneActionRenew,
            @NonNull RelativeLayout itemHomePhoneStatusRl, @NonNull TextView itemHomePhoneTimeLeft,
            @NonNull TextView itemHomePhoneTitle, @NonNull ImageView itemHomePhoneView,
            @NonNull TextView itemPhonePlaceHolder, @NonNull ImageView ivHomePrepare,
            @NonNull RelativeLayout usedTestRl) {
        this.rootView = rootView;
        this.itemAddCl = itemAddCl;
        this.itemAddOutDate = itemAddOutDate;
        this.itemAddRl = itemAddRl;
        this.itemCloudPhoneCl = itemCloudPhoneCl;
        this.itemCpOutDesc = itemCpOutDesc;
        this.itemCpOutRenew = itemCpOutRenew;
        this.itemCpOutTitle = itemCpOutTitle;
        this.itemHomeAddTvTitle = itemHomeAddTvTitle;
        this.itemHomeLlAdd = itemHomeLlAdd;
        this.itemHomeLlPrepare = itemHomeLlPrepare;
        this.itemHomePhoneActionRenew = itemHomePhoneActionRenew;
        this.itemHomePhoneStatusRl = itemHomePhoneStatusRl;
        this.itemHomePhoneTimeLeft = itemHomePhoneTimeLeft;
        this.itemHomePhoneTitle = itemHomePhoneTitle;
        this.itemHomePhoneView = itemHomePhoneView;
        this.itemPhonePlaceHolder = itemPhonePlaceHolder;
        this.ivHomePrepare = ivHomePrepare;
        this.usedTestRl = usedTestRl;
    }

    /**
     * Returns the ConstraintLayout type, so callers that need ConstraintLayout methods on the root
     * need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent the root is inflated detached, and its layout_ attributes are not turned
     * into LayoutParams until a container adds it.
     */
    @NonNull
    public static ItemCloudPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCloudPhoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the real parent with attach set to false gives the root LayoutParams that match
        // the parent, while attaching is left to the check below.
        View root = inflater.inflate(R.layout.item_cloud_phone, parent, false);
        // Adding happens before bind, so when attachToParent is true the parent must be non-null
        // and the returned root is already a child of it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCloudPhoneBinding bind(@NonNull View rootView) {
        // Declared before the labeled block so that its last value is still in scope on the
        // failure path after the block.
        int id;
        // Breaking out of this block on any null lookup skips the constructor and lands on the
        // code that reports the missing ID.
        missingId: {
            // Each lookup first stores its ID in id, so the break leaves id on the failing one;
            // with item_cp_out_desc and used_test_rl both absent, the chain stops at
            // item_cp_out_desc and that is the ID reported.
            id = R.id.item_add_cl;
            ConstraintLayout itemAddCl = rootView.findViewById(id);
            if (itemAddCl == null) {
                break missingId;
            }

            id = R.id.item_add_out_date;
            RelativeLayout itemAddOutDate = rootView.findViewById(id);
            if (itemAddOutDate == null) {
                break missingId;
            }

            id = R.id.item_add_rl;
            RelativeLayout itemAddRl = rootView.findViewById(id);
            if (itemAddRl == null) {
                break missingId;
            }

            id = R.id.item_cloud_phone_cl;
            ConstraintLayout itemCloudPhoneCl = rootView.findViewById(id);
            if (itemCloudPhoneCl == null) {
                break missingId;
            }

            id = R.id.item_cp_out_desc;
            TextView itemCpOutDesc = rootView.findViewById(id);
            if (itemCpOutDesc == null) {
                break missingId;
            }

            id = R.id.item_cp_out_renew;
            TextView itemCpOutRenew = rootView.findViewById(id);
            if (itemCpOutRenew == null) {
                break missingId;
            }

            id = R.id.item_cp_out_title;
            TextView itemCpOutTitle = rootView.findViewById(id);
            if (itemCpOutTitle == null) {
                break missingId;
            }

            id = R.id.item_home_add_tv_title;
            TextView itemHomeAddTvTitle = rootView.findViewById(id);
            if (itemHomeAddTvTitle == null) {
                break missingId;
            }

            id = R.id.item_home_ll_add;
            LinearLayout itemHomeLlAdd = rootView.findViewById(id);
            if (itemHomeLlAdd == null) {
                break missingId;
            }

            id = R.id.item_home_ll_prepare;
            LinearLayout itemHomeLlPrepare = rootView.findViewById(id);
            if (itemHomeLlPrepare == null) {
                break missingId;
            }

            id = R.id.item_home_phone_action_renew;
            TextView itemHomePhoneActionRenew = rootView.findViewById(id);
            if (itemHomePhoneActionRenew == null) {
                break missingId;
            }

            id = R.id.item_home_phone_status_rl;
            RelativeLayout itemHomePhoneStatusRl = rootView.findViewById(id);
            if (itemHomePhoneStatusRl == null) {
                break missingId;
            }

            id = R.id.item_home_phone_time_left;
            TextView itemHomePhoneTimeLeft = rootView.findViewById(id);
            if (itemHomePhoneTimeLeft == null) {
                break missingId;
            }

            id = R.id.item_home_phone_title;
            TextView itemHomePhoneTitle = rootView.findViewById(id);
            if (itemHomePhoneTitle == null) {
                break missingId;
            }

            id = R.id.item_home_phone_view;
            ImageView itemHomePhoneView = rootView.findViewById(id);
            if (itemHomePhoneView == null) {
                break missingId;
            }

            id = R.id.item_phone_place_holder;
            TextView itemPhonePlaceHolder = rootView.findViewById(id);
            if (itemPhonePlaceHolder == null) {
                break missingId;
            }

            id = R.id.iv_home_prepare;
            ImageView ivHomePrepare = rootView.findViewById(id);
            if (ivHomePrepare == null) {
                break missingId;
            }

            id = R.id.used_test_rl;
            RelativeLayout usedTestRl = rootView.findViewById(id);
            if (usedTestRl == null) {
                break missingId;
            }

            // Reached only after all eighteen lookups succeed; the cast to ConstraintLayout
            // assumes the layout's top element is of that type, and any other type raises a
            // ClassCastException here.
            return new ItemCloudPhoneBinding((ConstraintLayout) rootView, itemAddCl,
                    itemAddOutDate, itemAddRl, itemCloudPhoneCl, itemCpOutDesc, itemCpOutRenew,
                    itemCpOutTitle, itemHomeAddTvTitle, itemHomeLlAdd, itemHomeLlPrepare,
                    itemHomePhoneActionRenew, itemHomePhoneStatusRl, itemHomePhoneTimeLeft,
                    itemHomePhoneTitle, itemHomePhoneView, itemPhonePlaceHolder, ivHomePrepare,
                    usedTestRl);
        }
        // getResourceName maps the integer ID back to its package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here keeps bind's @NonNull return true: a caller never receives a binding with
        // a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
