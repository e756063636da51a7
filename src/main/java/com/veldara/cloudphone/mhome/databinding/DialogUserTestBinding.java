/*
 * Wraps the dialog_user_test layout: a root RelativeLayout with a close ImageView and four
 * TextViews (tvCommonTitle, tvCommonMsg, tvCommonAgreeView, tvCommonDisagreeView). inflate creates
 * the tree and delegates to bind. bind finds the five children by ID in declaration order and
 * constructs the binding only when all are present; otherwise it throws with the first missing
 * ID's resource name.
 */
package com.veldara.cloudphone.mhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldara.cloudphone.mhome.R;

public final class DialogUserTestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCommonClose;

  @NonNull
  public final TextView tvCommonAgreeView;

  @NonNull
  public final TextView tvCommonDisagreeView;

  @NonNull
  public final TextView tvCommonMsg;

  @NonNull
  public final TextView tvCommonTitle;

  /**
   * Reachable only from bind, so every field is assigned a view that was actually found.
   */
  private DialogUserTestBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCommonClose,
      @NonNull TextView tvCommonAgreeView, @NonNull TextView tvCommonDisagreeView,
      @NonNull TextView tvCommonMsg, @NonNull TextView tvCommonTitle) {
    this.rootView = rootView;
    this.ivCommonClose = ivCommonClose;
    this.tvCommonAgreeView = tvCommonAgreeView;
    this.tvCommonDisagreeView = tvCommonDisagreeView;
    this.tvCommonMsg = tvCommonMsg;
    this.tvCommonTitle = tvCommonTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the root itself; a true flag requires a non-null
    // parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_user_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserTestBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.iv_common_close;
      ImageView ivCommonClose = rootView.findViewById(id);
      if (ivCommonClose == null) {
        break missingId;
      }

      id = R.id.tv_common_agree_view;
      TextView tvCommonAgreeView = rootView.findViewById(id);
      if (tvCommonAgreeView == null) {
        break missingId;
      }

      id = R.id.tv_common_disagree_view;
      TextView tvCommonDisagreeView = rootView.findViewById(id);
      if (tvCommonDisagreeView == null) {
        break missingId;
      }

      // Here tv_common_msg must be a TextView, while the dialog_rate_select binding expects a
      // LinearLayout for the same ID, so each layout fixes that view's class independently.
      id = R.id.tv_common_msg;
      TextView tvCommonMsg = rootView.findViewById(id);
      if (tvCommonMsg == null) {
        break missingId;
      }

      id = R.id.tv_common_title;
      TextView tvCommonTitle = rootView.findViewById(id);
      if (tvCommonTitle == null) {
        break missingId;
      }

      return new DialogUserTestBinding((RelativeLayout) rootView, ivCommonClose, tvCommonAgreeView,
          tvCommonDisagreeView, tvCommonMsg, tvCommonTitle);
    }
    // Only reached by a break; for a tree where the close image is missing, id still equals
    // R.id.iv_common_close and none of the text views are searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
