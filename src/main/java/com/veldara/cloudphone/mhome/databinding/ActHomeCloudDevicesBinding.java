/*
 * Holds typed references to the views of the act_home_cloud_devices layout. The root is a
 * ConstraintLayout containing a Button, a RecyclerView and an included layout wrapped in its own
 * EmptyHomeDeviceBinding. Both inflate overloads create the layout and hand its root to bind. bind
 * looks up each required view by id in a fixed order and either builds the binding or throws,
 * naming the first id that is missing.
 */
package com.veldara.cloudphone.mhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldara.cloudphone.mhome.R;

public final class ActHomeCloudDevicesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button deviceActionMuitRenew;

    @NonNull
    public final RecyclerView devicesList;

    /**
     * A nested binding over the included layout rather than a View; the included layout's own
     * views are reached through this object.
     */
    @NonNull
    public final EmptyHomeDeviceBinding emptyHomeDevice;

    private ActHomeCloudDevicesBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button deviceActionMuitRenew, @NonNull RecyclerView devicesList,
            @NonNull EmptyHomeDeviceBinding emptyHomeDevice) {
        this.rootView = rootView;
        this.deviceActionMuitRenew = deviceActionMuitRenew;
        this.devicesList = devicesList;
        this.emptyHomeDevice = emptyHomeDevice;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActHomeCloudDevicesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActHomeCloudDevicesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false gives the root its layout params from parent
        // while returning the layout's own root, not parent. When attachToParent is true, parent
        // must be non-null.
        View root = inflater.inflate(R.layout.act_home_cloud_devices, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActHomeCloudDevicesBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.device_action_muit_renew;
            Button deviceActionMuitRenew = rootView.findViewById(id);
            if (deviceActionMuitRenew == null) {
                break missingId;
            }

            id = R.id.devices_list;
            RecyclerView devicesList = rootView.findViewById(id);
            if (devicesList == null) {
                break missingId;
            }

            id = R.id.empty_home_device;
            View emptyHomeDevice = rootView.findViewById(id);
            if (emptyHomeDevice == null) {
                break missingId;
            }
            // The included view is wrapped by its own binding's bind; anything thrown there is not
            // caught here and leaves this method.
            EmptyHomeDeviceBinding binding_emptyHomeDevice = EmptyHomeDeviceBinding.bind(emptyHomeDevice);

            // rootView is cast to ConstraintLayout, so binding a root of another type throws
            // ClassCastException.
            return new ActHomeCloudDevicesBinding((ConstraintLayout) rootView, deviceActionMuitRenew,
                    devicesList, binding_emptyHomeDevice);
        }
        // Reached only through a break, with id holding the first view missing in lookup order; a
        // missing list, for example, gives a message ending in ':id/devices_list'.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
