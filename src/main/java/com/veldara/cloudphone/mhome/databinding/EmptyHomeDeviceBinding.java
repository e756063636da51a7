/*
 * Wraps the empty_home_device layout, exposing its root ConstraintLayout and one TextView,
 * emptyCloudPhoneAdd. inflate builds the tree and hands it to bind, which finds that view by ID
 * and throws with its resource name if it is absent.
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

public final class EmptyHomeDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyCloudPhoneAdd;

  private EmptyHomeDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyCloudPhoneAdd) {
    this.rootView = rootView;
    this.emptyCloudPhoneAdd = emptyCloudPhoneAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyHomeDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyHomeDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent while attaching is deferred to addView, so passing true
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.empty_home_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyHomeDeviceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.empty_cloud_phone_add;
      TextView emptyCloudPhoneAdd = rootView.findViewById(id);
      if (emptyCloudPhoneAdd == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; another class throws
      // ClassCastException.
      return new EmptyHomeDeviceBinding((ConstraintLayout) rootView, emptyCloudPhoneAdd);
    }
    // Reached only when the lookup failed, with id still set to R.id.empty_cloud_phone_add.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
