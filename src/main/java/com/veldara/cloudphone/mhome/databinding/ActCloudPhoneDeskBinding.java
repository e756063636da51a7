/*
 * Binds the act_cloud_phone_desk layout and exposes fourteen of its views as typed final fields.
 * inflate always inflates without attaching, optionally adds the root to the parent, and then
 * calls bind. bind checks the views one by one in field order and throws on the first one that is
 * missing. Only when all fourteen are found does it build the instance, so no field is ever left
 * null.
 */
package com.veldara.cloudphone.mhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.veldara.cloudphone.mhome.R;
import com.veldara.cloudphone.mhome.ui.widget.AttachButton;

public final class ActCloudPhoneDeskBinding implements ViewBinding {
  /**
   * Private, and reached only through getRoot. It is typed as ConstraintLayout because bind casts
   * the root view to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout found by ID below the root. It is a different view from rootView, which is
   * the layout's top view.
   */
  @NonNull
  public final ConstraintLayout actionCpDeskContainer;

  @NonNull
  public final AppCompatImageView actionCpDeskMenuToggle;

  /**
   * Both this field and attCloseFrame use the AttachButton class from the app's ui.widget package.
   * bind therefore needs a view of that class under each of these two IDs.
   */
  @NonNull
  public final AttachButton actionDeskMenu;

  @NonNull
  public final FrameLayout actionDeskMenuHot;

  @NonNull
  public final FrameLayout actionMenuCloseZone;

  @NonNull
  public final AttachButton attCloseFrame;

  @NonNull
  public final FrameLayout btnBack;

  @NonNull
  public final FrameLayout btnHome;

  @NonNull
  public final FrameLayout btnPreClose;

  @NonNull
  public final FrameLayout btnTasks;

  @NonNull
  public final RecyclerView cpControlUnits;

  @NonNull
  public final LinearLayout llVideoContainer;

  @NonNull
  public final MaterialTextView tvCountDown;

  @NonNull
  public final TextView tvPingStatus;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after every view
   * has been found.
   */
  private ActCloudPhoneDeskBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionCpDeskContainer,
      @NonNull AppCompatImageView actionCpDeskMenuToggle, @NonNull AttachButton actionDeskMenu,
      @NonNull FrameLayout actionDeskMenuHot, @NonNull FrameLayout actionMenuCloseZone,
      @NonNull AttachButton attCloseFrame, @NonNull FrameLayout btnBack,
      @NonNull FrameLayout btnHome, @NonNull FrameLayout btnPreClose,
      @NonNull FrameLayout btnTasks, @NonNull RecyclerView cpControlUnits,
      @NonNull LinearLayout llVideoContainer, @NonNull MaterialTextView tvCountDown,
      @NonNull TextView tvPingStatus) {
    this.rootView = rootView;
    this.actionCpDeskContainer = actionCpDeskContainer;
    this.actionCpDeskMenuToggle = actionCpDeskMenuToggle;
    this.actionDeskMenu = actionDeskMenu;
    this.actionDeskMenuHot = actionDeskMenuHot;
    this.actionMenuCloseZone = actionMenuCloseZone;
    this.attCloseFrame = attCloseFrame;
    this.btnBack = btnBack;
    this.btnHome = btnHome;
    this.btnPreClose = btnPreClose;
    this.btnTasks = btnTasks;
    this.cpControlUnits = cpControlUnits;
    this.llVideoContainer = llVideoContainer;
    this.tvCountDown = tvCountDown;
    this.tvPingStatus = tvPingStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActCloudPhoneDeskBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent-derived layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActCloudPhoneDeskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. This keeps the returned root the inflated layout
    // rather than the parent.
    View root = inflater.inflate(R.layout.act_cloud_phone_desk, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActCloudPhoneDeskBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so the code after the block can report which view was
    // missing.
    int id;
    // Every lookup breaks out of this block on null. The lookups run in field order, so only the
    // first missing view is reported.
    missingId: {
      id = R.id.action_cp_desk_container;
      ConstraintLayout actionCpDeskContainer = rootView.findViewById(id);
      if (actionCpDeskContainer == null) {
        break missingId;
      }

      id = R.id.action_cp_desk_menu_toggle;
      AppCompatImageView actionCpDeskMenuToggle = rootView.findViewById(id);
      if (actionCpDeskMenuToggle == null) {
        break missingId;
      }

      id = R.id.action_desk_menu;
      AttachButton actionDeskMenu = rootView.findViewById(id);
      if (actionDeskMenu == null) {
        break missingId;
      }

      id = R.id.action_desk_menu_hot;
      FrameLayout actionDeskMenuHot = rootView.findViewById(id);
      if (actionDeskMenuHot == null) {
        break missingId;
      }

      id = R.id.action_menu_close_zone;
      FrameLayout actionMenuCloseZone = rootView.findViewById(id);
      if (actionMenuCloseZone == null) {
        break missingId;
      }

      id = R.id.att_close_frame;
      AttachButton attCloseFrame = rootView.findViewById(id);
      if (attCloseFrame == null) {
        break missingId;
      }

      id = R.id.btn_back;
      FrameLayout btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_home;
      FrameLayout btnHome = rootView.findViewById(id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.btn_pre_close;
      FrameLayout btnPreClose = rootView.findViewById(id);
      if (btnPreClose == null) {
        break missingId;
      }

      id = R.id.btn_tasks;
      FrameLayout btnTasks = rootView.findViewById(id);
      if (btnTasks == null) {
        break missingId;
      }

      id = R.id.cp_control_units;
      RecyclerView cpControlUnits = rootView.findViewById(id);
      if (cpControlUnits == null) {
        break missingId;
      }

      id = R.id.ll_video_container;
      LinearLayout llVideoContainer = rootView.findViewById(id);
      if (llVideoContainer == null) {
        break missingId;
      }

      id = R.id.tv_countDown;
      MaterialTextView tvCountDown = rootView.findViewById(id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_ping_status;
      TextView tvPingStatus = rootView.findViewById(id);
      if (tvPingStatus == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top view is not a ConstraintLayout.
      return new ActCloudPhoneDeskBinding((ConstraintLayout) rootView, actionCpDeskContainer,
          actionCpDeskMenuToggle, actionDeskMenu, actionDeskMenuHot, actionMenuCloseZone,
          attCloseFrame, btnBack, btnHome, btnPreClose, btnTasks, cpControlUnits, llVideoContainer,
          tvCountDown, tvPingStatus);
    }
    // Example: the first nine views are found but btn_tasks is missing. Then id equals
    // R.id.btn_tasks, the message names that entry, and cp_control_units onward are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
