/*
 * Binds the act_cloud_msg layout. inflate passes the root to bind, which finds the empty_home_msg
 * view and wraps it in its own EmptyHomeMsgBinding. It then finds the msg_list RecyclerView and
 * returns both together with the ConstraintLayout root. A missing view ends in a
 * NullPointerException that names its resource ID.
 */
package com.veldara.cloudphone.mhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldara.cloudphone.mhome.R;

public final class ActCloudMsgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a nested binding rather than a view; it is built from the view with ID empty_home_msg.
   */
  @NonNull
  public final EmptyHomeMsgBinding emptyHomeMsg;

  @NonNull
  public final RecyclerView msgList;

  private ActCloudMsgBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyHomeMsgBinding emptyHomeMsg, @NonNull RecyclerView msgList) {
    this.rootView = rootView;
    this.emptyHomeMsg = emptyHomeMsg;
    this.msgList = msgList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActCloudMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActCloudMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_cloud_msg, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActCloudMsgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_home_msg;
      View emptyHomeMsg = rootView.findViewById(id);
      if (emptyHomeMsg == null) {
        break missingId;
      }
      // Runs before msg_list is looked up, so any exception from binding the included view is
      // raised first.
      EmptyHomeMsgBinding binding_emptyHomeMsg = EmptyHomeMsgBinding.bind(emptyHomeMsg);

      id = R.id.msg_list;
      RecyclerView msgList = rootView.findViewById(id);
      if (msgList == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top view is not a ConstraintLayout.
      return new ActCloudMsgBinding((ConstraintLayout) rootView, binding_emptyHomeMsg, msgList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
