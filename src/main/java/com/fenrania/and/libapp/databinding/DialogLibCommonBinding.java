/*
 * Binds the layout dialog_lib_common, a close icon and four texts (title, message, agree and
 * disagree) under a LinearLayout root: inflate builds the tree and passes it to bind, which looks
 * each view up by id and returns one object holding them all.
 */
package com.fenrania.and.libapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.fenrania.and.libapp.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class DialogLibCommonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  private DialogLibCommonBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCommonClose,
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
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLibCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLibCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent only gives layout params; the view is added
    // by hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_lib_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLibCommonBinding bind(@NonNull View rootView) {
    int id;
    // Views are looked up in a fixed order, close icon first and title last; the first one not
    // found breaks out of the block with id still set to it, so only that one is reported.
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
      // The root is cast to LinearLayout, so a layout whose root is another type throws
      // ClassCastException here.
      return new DialogLibCommonBinding((LinearLayout) rootView, ivCommonClose, tvCommonAgreeView,
          tvCommonDisagreeView, tvCommonMsg, tvCommonTitle);
    }
    // getResourceName turns the id into its package:type/entry name for the message; for example,
    // a missing title gives a name ending in id/tv_common_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
