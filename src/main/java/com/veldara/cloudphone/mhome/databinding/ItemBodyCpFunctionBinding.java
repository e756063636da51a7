/*
 * Binds the item_body_cp_function layout to typed references for its four child views, either by
 * inflating it through inflate or by wrapping an existing tree with bind. Both inflate overloads
 * end in bind, which looks up each ID in turn and builds the instance only when all four views are
 * present; otherwise it throws with the resource name of the first missing ID.
 */
package com.veldara.cloudphone.mhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.veldara.cloudphone.mhome.R;

public final class ItemBodyCpFunctionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View itemFunctionCenter;

    @NonNull
    public final ImageView itemFunctionLogo;

    @NonNull
    public final ImageView itemFunctionTag;

    @NonNull
    public final TextView itemFunctionTitle;

    /**
     * Reachable only from bind, so each stored view has already been checked for null.
     */
    private ItemBodyCpFunctionBinding(@NonNull ConstraintLayout rootView,
            @NonNull View itemFunctionCenter, @NonNull ImageView itemFunctionLogo,
            @NonNull ImageView itemFunctionTag, @NonNull TextView itemFunctionTitle) {
        this.rootView = rootView;
        this.itemFunctionCenter = itemFunctionCenter;
        this.itemFunctionLogo = itemFunctionLogo;
        this.itemFunctionTag = itemFunctionTag;
        this.itemFunctionTitle = itemFunctionTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBodyCpFunctionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBodyCpFunctionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only to size the root's layout parameters; attaching happens
        // explicitly below, and a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.item_body_cp_function, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBodyCpFunctionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is updated before each lookup, so a break leaves it on the failing ID; for
            // example, a missing item_function_tag stops the chain after the logo has been found,
            // and tag is the ID reported.
            id = R.id.item_function_center;
            View itemFunctionCenter = rootView.findViewById(id);
            if (itemFunctionCenter == null) {
                break missingId;
            }

            id = R.id.item_function_logo;
            ImageView itemFunctionLogo = rootView.findViewById(id);
            if (itemFunctionLogo == null) {
                break missingId;
            }

            id = R.id.item_function_tag;
            ImageView itemFunctionTag = rootView.findViewById(id);
            if (itemFunctionTag == null) {
                break missingId;
            }

            id = R.id.item_function_title;
            TextView itemFunctionTitle = rootView.findViewById(id);
            if (itemFunctionTitle == null) {
                break missingId;
            }

            // Casting the root to ConstraintLayout assumes the layout's top element has that type.
            return new ItemBodyCpFunctionBinding((ConstraintLayout) rootView, itemFunctionCenter,
                    itemFunctionLogo, itemFunctionTag, itemFunctionTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
