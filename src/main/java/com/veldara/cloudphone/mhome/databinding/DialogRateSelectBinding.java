/*
 * Wraps the dialog_rate_select layout: a root RelativeLayout holding a close ImageView, three
 * TextViews, a LinearLayout, a RadioGroup and four RadioButtons. Both inflate overloads build the
 * tree and pass it to bind, which looks up all ten children by ID in a set order. bind returns a
 * binding only when every child is found. The first missing one stops the search, and its resource
 * name goes into the thrown exception.
 */
package com.veldara.cloudphone.mhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldara.cloudphone.mhome.R;

public final class DialogRateSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCommonClose;

  @NonNull
  public final RadioButton rb2k;

  @NonNull
  public final RadioButton rbHeight;

  @NonNull
  public final RadioButton rbLow;

  @NonNull
  public final RadioButton rbMiddle;

  @NonNull
  public final RadioGroup rgRate;

  @NonNull
  public final TextView tvCommonAgreeView;

  @NonNull
  public final TextView tvCommonDisagreeView;

  /**
   * Typed as LinearLayout to match the view with the tv_common_msg ID in this layout;
   * DialogUserTestBinding types the same ID as TextView.
   */
  @NonNull
  public final LinearLayout tvCommonMsg;

  @NonNull
  public final TextView tvCommonTitle;

  private DialogRateSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCommonClose, @NonNull RadioButton rb2k, @NonNull RadioButton rbHeight,
      @NonNull RadioButton rbLow, @NonNull RadioButton rbMiddle, @NonNull RadioGroup rgRate,
      @NonNull TextView tvCommonAgreeView, @NonNull TextView tvCommonDisagreeView,
      @NonNull LinearLayout tvCommonMsg, @NonNull TextView tvCommonTitle) {
    this.rootView = rootView;
    this.ivCommonClose = ivCommonClose;
    this.rb2k = rb2k;
    this.rbHeight = rbHeight;
    this.rbLow = rbLow;
    this.rbMiddle = rbMiddle;
    this.rgRate = rgRate;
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
  public static DialogRateSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; attaching happens through addView afterwards, and
    // with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_rate_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateSelectBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.iv_common_close;
      ImageView ivCommonClose = rootView.findViewById(id);
      if (ivCommonClose == null) {
        break missingId;
      }

      // The radio buttons are looked up directly from the root, and findViewById searches the
      // whole tree, so bind does not depend on whether they sit inside rg_rate.
      id = R.id.rb_2k;
      RadioButton rb2k = rootView.findViewById(id);
      if (rb2k == null) {
        break missingId;
      }

      id = R.id.rb_height;
      RadioButton rbHeight = rootView.findViewById(id);
      if (rbHeight == null) {
        break missingId;
      }

      id = R.id.rb_low;
      RadioButton rbLow = rootView.findViewById(id);
      if (rbLow == null) {
        break missingId;
      }

      id = R.id.rb_middle;
      RadioButton rbMiddle = rootView.findViewById(id);
      if (rbMiddle == null) {
        break missingId;
      }

      id = R.id.rg_rate;
      RadioGroup rgRate = rootView.findViewById(id);
      if (rgRate == null) {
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
      // findViewById's generic result is cast on assignment, so a view of another class at
      // tv_common_msg would throw ClassCastException instead of reaching the missing-ID path.
      LinearLayout tvCommonMsg = rootView.findViewById(id);
      if (tvCommonMsg == null) {
        break missingId;
      }

      id = R.id.tv_common_title;
      TextView tvCommonTitle = rootView.findViewById(id);
      if (tvCommonTitle == null) {
        break missingId;
      }

      // All ten lookups have succeeded by this point; the root must itself be a RelativeLayout or
      // the cast throws.
      return new DialogRateSelectBinding((RelativeLayout) rootView, ivCommonClose, rb2k, rbHeight,
          rbLow, rbMiddle, rgRate, tvCommonAgreeView, tvCommonDisagreeView, tvCommonMsg,
          tvCommonTitle);
    }
    // id holds the last ID tried, so if for example rb_low is absent the message names rb_low, and
    // rb_middle onward are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
