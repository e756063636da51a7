/*
 * Wraps the item_cloud_msg layout and its three TextViews in a binding object. inflate builds the
 * view tree and passes it to bind. bind finds each TextView by ID and returns an instance only if
 * all three exist; otherwise it throws with the first missing ID.
 */
package com.veldara.cloudphone.mhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.veldara.cloudphone.mhome.R;

public final class ItemCloudMsgBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView itemActionRenew;

    @NonNull
    public final TextView itemMsgDesc;

    @NonNull
    public final TextView itemMsgTime;

    /**
     * Private, so only bind constructs instances, and only after all three lookups succeed.
     */
    private ItemCloudMsgBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView itemActionRenew, @NonNull TextView itemMsgDesc,
            @NonNull TextView itemMsgTime) {
        this.rootView = rootView;
        this.itemActionRenew = itemActionRenew;
        this.itemMsgDesc = itemMsgDesc;
        this.itemMsgTime = itemMsgTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCloudMsgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCloudMsgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater uses parent only to build layout parameters; adding the root to parent is a
        // separate step and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_cloud_msg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCloudMsgBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in this fixed order and each sets id first, so if item_msg_desc and
            // item_msg_time are both missing, only item_msg_desc appears in the error.
            id = R.id.item_action_renew;
            TextView itemActionRenew = rootView.findViewById(id);
            if (itemActionRenew == null) {
                break missingId;
            }

            id = R.id.item_msg_desc;
            TextView itemMsgDesc = rootView.findViewById(id);
            if (itemMsgDesc == null) {
                break missingId;
            }

            id = R.id.item_msg_time;
            TextView itemMsgTime = rootView.findViewById(id);
            if (itemMsgTime == null) {
                break missingId;
            }

            return new ItemCloudMsgBinding((ConstraintLayout) rootView, itemActionRenew,
                    itemMsgDesc, itemMsgTime);
        }
        // Converts the numeric ID into its resource name so the exception identifies the view by
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
