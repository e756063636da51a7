/*
 * Binds the views of the dialog_agreement_again layout. inflate builds the tree from that layout,
 * and bind finds six child views by id, one of them a RecyclerView, and keeps them with the
 * RelativeLayout root in final fields. A binding is created only when all six are present, so none
 * of its fields is null. Its lookups use the same ids and view types as DialogAgreementBinding;
 * only the inflated layout differs.
 */
package com.fenrania.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenrania.module.login.R;

public final class DialogAgreementAgainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field holds the view that bind found under the id of matching name; a view is
   * assigned once and never null.
   */
  @NonNull
  public final TextView agreeView;

  @NonNull
  public final TextView disagreeView;

  @NonNull
  public final RecyclerView permissionRecyclerView;

  @NonNull
  public final TextView tvAgreeTitle;

  @NonNull
  public final TextView tvAgreeTopic;

  @NonNull
  public final TextView tvAgreeWelcome;

  /**
   * Private so that every instance passes through the checks in bind.
   */
  private DialogAgreementAgainBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView agreeView, @NonNull TextView disagreeView,
      @NonNull RecyclerView permissionRecyclerView, @NonNull TextView tvAgreeTitle,
      @NonNull TextView tvAgreeTopic, @NonNull TextView tvAgreeWelcome) {
    this.rootView = rootView;
    this.agreeView = agreeView;
    this.disagreeView = disagreeView;
    this.permissionRecyclerView = permissionRecyclerView;
    this.tvAgreeTitle = tvAgreeTitle;
    this.tvAgreeTopic = tvAgreeTopic;
    this.tvAgreeWelcome = tvAgreeWelcome;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAgreementAgainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAgreementAgainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params here. It receives the view through addView
    // below, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_agreement_again, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAgreementAgainBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be reported by name.
    int id;
    // Lookups run in field order, and any failed one breaks out with id still set to it, so only
    // the first missing view is named. For example, with permission_recycler_view absent,
    // agree_view and disagree_view are found and the exception names permission_recycler_view.
    missingId: {
      id = R.id.agree_view;
      TextView agreeView = rootView.findViewById(id);
      if (agreeView == null) {
        break missingId;
      }

      id = R.id.disagree_view;
      TextView disagreeView = rootView.findViewById(id);
      if (disagreeView == null) {
        break missingId;
      }

      id = R.id.permission_recycler_view;
      RecyclerView permissionRecyclerView = rootView.findViewById(id);
      if (permissionRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_agree_title;
      TextView tvAgreeTitle = rootView.findViewById(id);
      if (tvAgreeTitle == null) {
        break missingId;
      }

      id = R.id.tv_agree_topic;
      TextView tvAgreeTopic = rootView.findViewById(id);
      if (tvAgreeTopic == null) {
        break missingId;
      }

      id = R.id.tv_agree_welcome;
      TextView tvAgreeWelcome = rootView.findViewById(id);
      if (tvAgreeWelcome == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root of the layout must be a
      // RelativeLayout for this cast.
      return new DialogAgreementAgainBinding((RelativeLayout) rootView, agreeView, disagreeView,
          permissionRecyclerView, tvAgreeTitle, tvAgreeTopic, tvAgreeWelcome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
