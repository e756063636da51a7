/*
 * Binds the act_cloud_phone_queue_layout layout and exposes eleven of its views as typed final
 * fields. Each inflate overload inflates the layout without attaching it, optionally adds it to a
 * parent, and passes the root to bind. bind looks the views up in field order and builds the
 * instance only when all of them are found. If one is missing, it throws a NullPointerException
 * that names the first missing resource ID.
 */
package com.veldara.cloudphone.mhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.veldara.cloudphone.mhome.R;
import com.veldara.cloudphone.mhome.ui.widget.CPFunctionLayout;

public final class ActCloudPhoneQueueLayoutBinding implements ViewBinding {
  /**
   * Private, and reached only through getRoot. It is typed as ConstraintLayout because bind casts
   * the root view to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLaunchCloudPhone;

  /**
   * Looked up under the same cp_func_rights ID as in the launcher binding. This layout must also
   * put a CPFunctionLayout there.
   */
  @NonNull
  public final CPFunctionLayout cpFuncRights;

  /**
   * A LinearLayoutCompat found under cp_func_rights_ll. It is a separate ID from cp_func_rights
   * and is checked right after it.
   */
  @NonNull
  public final LinearLayoutCompat cpFuncRightsLl;

  @NonNull
  public final LinearLayoutCompat llNumFrame;

  @NonNull
  public final LinearLayoutCompat llTimeFrame;

  @NonNull
  public final MaterialTextView tvNumHint;

  @NonNull
  public final MaterialTextView tvNumValue;

  @NonNull
  public final TextView tvQueueExitWarning;

  @NonNull
  public final MaterialTextView tvTimeHint;

  @NonNull
  public final MaterialTextView tvTimeValue;

  @NonNull
  public final MaterialTextView tvTimeWaitingValue;

  /**
   * Reached only through bind, after every lookup has returned non-null, so all eleven fields are
   * set together.
   */
  private ActCloudPhoneQueueLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnLaunchCloudPhone, @NonNull CPFunctionLayout cpFuncRights,
      @NonNull LinearLayoutCompat cpFuncRightsLl, @NonNull LinearLayoutCompat llNumFrame,
      @NonNull LinearLayoutCompat llTimeFrame, @NonNull MaterialTextView tvNumHint,
      @NonNull MaterialTextView tvNumValue, @NonNull TextView tvQueueExitWarning,
      @NonNull MaterialTextView tvTimeHint, @NonNull MaterialTextView tvTimeValue,
      @NonNull MaterialTextView tvTimeWaitingValue) {
    this.rootView = rootView;
    this.btnLaunchCloudPhone = btnLaunchCloudPhone;
    this.cpFuncRights = cpFuncRights;
    this.cpFuncRightsLl = cpFuncRightsLl;
    this.llNumFrame = llNumFrame;
    this.llTimeFrame = llTimeFrame;
    this.tvNumHint = tvNumHint;
    this.tvNumValue = tvNumValue;
    this.tvQueueExitWarning = tvQueueExitWarning;
    this.tvTimeHint = tvTimeHint;
    this.tvTimeValue = tvTimeValue;
    this.tvTimeWaitingValue = tvTimeWaitingValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActCloudPhoneQueueLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no parent-derived layout params are applied and the root stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActCloudPhoneQueueLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned root is this layout even when a parent is
    // given.
    View root = inflater.inflate(R.layout.act_cloud_phone_queue_layout, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActCloudPhoneQueueLayoutBinding bind(@NonNull View rootView) {
    // Assigned before each findViewById, so after a break it holds the ID of the view that was not
    // found.
    int id;
    // Breaking out of this block skips the constructor and falls through to the error below.
    // Reaching its end returns the binding.
    missingId: {
      id = R.id.btn_launch_cloud_phone;
      Button btnLaunchCloudPhone = rootView.findViewById(id);
      if (btnLaunchCloudPhone == null) {
        break missingId;
      }

      id = R.id.cp_func_rights;
      CPFunctionLayout cpFuncRights = rootView.findViewById(id);
      if (cpFuncRights == null) {
        break missingId;
      }

      id = R.id.cp_func_rights_ll;
      LinearLayoutCompat cpFuncRightsLl = rootView.findViewById(id);
      if (cpFuncRightsLl == null) {
        break missingId;
      }

      id = R.id.ll_num_frame;
      LinearLayoutCompat llNumFrame = rootView.findViewById(id);
      if (llNumFrame == null) {
        break missingId;
      }

      id = R.id.ll_time_frame;
      LinearLayoutCompat llTimeFrame = rootView.findViewById(id);
      if (llTimeFrame == null) {
        break missingId;
      }

      id = R.id.tv_num_hint;
      MaterialTextView tvNumHint = rootView.findViewById(id);
      if (tvNumHint == null) {
        break missingId;
      }

      id = R.id.tv_num_value;
      MaterialTextView tvNumValue = rootView.findViewById(id);
      if (tvNumValue == null) {
        break missingId;
      }

      id = R.id.tv_queue_exit_warning;
      TextView tvQueueExitWarning = rootView.findViewById(id);
      if (tvQueueExitWarning == null) {
        break missingId;
      }

      id = R.id.tv_time_hint;
      MaterialTextView tvTimeHint = rootView.findViewById(id);
      if (tvTimeHint == null) {
        break missingId;
      }

      id = R.id.tv_time_value;
      MaterialTextView tvTimeValue = rootView.findViewById(id);
      if (tvTimeValue == null) {
        break missingId;
      }

      id = R.id.tv_time_waiting_value;
      MaterialTextView tvTimeWaitingValue = rootView.findViewById(id);
      if (tvTimeWaitingValue == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top view is not a ConstraintLayout.
      return new ActCloudPhoneQueueLayoutBinding((ConstraintLayout) rootView, btnLaunchCloudPhone,
          cpFuncRights, cpFuncRightsLl, llNumFrame, llTimeFrame, tvNumHint, tvNumValue,
          tvQueueExitWarning, tvTimeHint, tvTimeValue, tvTimeWaitingValue);
    }
    // Example: everything up to tv_time_value is found but tv_time_waiting_value is missing. Then
    // id equals R.id.tv_time_waiting_value, and the exception message ends with that resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
