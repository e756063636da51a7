/*
 * Wraps the item_cp_control_unit layout, whose only required child is a single TextView, in a
 * binding object. inflate builds the tree and passes it to bind. bind returns an instance when the
 * TextView is found and otherwise throws, naming its ID.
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

public final class ItemCpControlUnitBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView itemCpControlTv;

    private ItemCpControlUnitBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView itemCpControlTv) {
        this.rootView = rootView;
        this.itemCpControlTv = itemCpControlTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCpControlUnitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCpControlUnitBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout parameters here; adding the root to parent
        // happens below and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_cp_control_unit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCpControlUnitBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // With only one lookup, item_cp_control_tv is the only ID that can appear in the error
            // message.
            id = R.id.item_cp_control_tv;
            TextView itemCpControlTv = rootView.findViewById(id);
            if (itemCpControlTv == null) {
                break missingId;
            }

            // Assumes the inflated root is a ConstraintLayout; a different root type fails on this
            // cast.
            return new ItemCpControlUnitBinding((ConstraintLayout) rootView, itemCpControlTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
