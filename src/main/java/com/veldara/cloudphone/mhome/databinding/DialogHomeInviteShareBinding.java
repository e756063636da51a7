/*
 * Wraps the dialog_home_invite_share layout, giving typed access to its root ConstraintLayout and
 * two ImageViews, dialogActionInviteClose and dialogActionInviteShare. Callers either inflate a
 * new tree or bind an existing one, and both routes end in bind. bind resolves the two children by
 * ID and either returns a complete binding or throws naming the missing ID.
 */
package com.veldara.cloudphone.mhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.veldara.cloudphone.mhome.R;

public final class DialogHomeInviteShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dialogActionInviteClose;

  @NonNull
  public final ImageView dialogActionInviteShare;

  private DialogHomeInviteShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dialogActionInviteClose, @NonNull ImageView dialogActionInviteShare) {
    this.rootView = rootView;
    this.dialogActionInviteClose = dialogActionInviteClose;
    this.dialogActionInviteShare = dialogActionInviteShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeInviteShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeInviteShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is attached by addView when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_home_invite_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeInviteShareBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.dialog_action_invite_close;
      ImageView dialogActionInviteClose = rootView.findViewById(id);
      if (dialogActionInviteClose == null) {
        break missingId;
      }

      // Checked only after the close view was found, so when both are missing the error names
      // dialog_action_invite_close.
      id = R.id.dialog_action_invite_share;
      ImageView dialogActionInviteShare = rootView.findViewById(id);
      if (dialogActionInviteShare == null) {
        break missingId;
      }

      return new DialogHomeInviteShareBinding((ConstraintLayout) rootView, dialogActionInviteClose,
          dialogActionInviteShare);
    }
    // getResourceName yields the full package:type/entry name, so when only the share view is
    // absent the message ends in id/dialog_action_invite_share.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
