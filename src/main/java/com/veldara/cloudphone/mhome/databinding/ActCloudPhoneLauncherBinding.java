/*
 * Binds the act_cloud_phone_launcher layout. bind finds three views by ID in a fixed order and
 * either returns them with the ConstraintLayout root or throws a NullPointerException naming the
 * first missing ID.
 */
package com.veldara.cloudphone.mhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.veldara.cloudphone.mhome.R;
import com.veldara.cloudphone.mhome.ui.widget.CPFunctionLayout;

public final class ActCloudPhoneLauncherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionLaunchCp;

  /**
   * R.id.cp_func_rights is also looked up by the queue layout binding. Each of the two layouts
   * needs a CPFunctionLayout under that ID for its own bind to succeed.
   */
  @NonNull
  public final CPFunctionLayout cpFuncRights;

  @NonNull
  public final FrameLayout flFuncRights;

  private ActCloudPhoneLauncherBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionLaunchCp, @NonNull CPFunctionLayout cpFuncRights,
      @NonNull FrameLayout flFuncRights) {
    this.rootView = rootView;
    this.actionLaunchCp = actionLaunchCp;
    this.cpFuncRights = cpFuncRights;
    this.flFuncRights = flFuncRights;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActCloudPhoneLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no parent-derived layout params are applied and the root stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActCloudPhoneLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned root is always this layout rather than
    // the parent.
    View root = inflater.inflate(R.layout.act_cloud_phone_launcher, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActCloudPhoneLauncherBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break here leaves it pointing at the missing view.
    missingId: {
      id = R.id.action_launch_cp;
      TextView actionLaunchCp = rootView.findViewById(id);
      if (actionLaunchCp == null) {
        break missingId;
      }

      id = R.id.cp_func_rights;
      CPFunctionLayout cpFuncRights = rootView.findViewById(id);
      if (cpFuncRights == null) {
        break missingId;
      }

      id = R.id.fl_func_rights;
      FrameLayout flFuncRights = rootView.findViewById(id);
      if (flFuncRights == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top view is not a ConstraintLayout.
      return new ActCloudPhoneLauncherBinding((ConstraintLayout) rootView, actionLaunchCp,
          cpFuncRights, flFuncRights);
    }
    // Example: action_launch_cp is found but cp_func_rights is missing. The message then names
    // cp_func_rights, and fl_func_rights is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
