/*
 * Binds the views of the dialog_agreement layout. The inflate methods build the tree and pass it
 * to bind, which finds six child views by id and stores them, along with the RelativeLayout root,
 * in final fields. No binding is made unless every lookup succeeds, so callers can use each field
 * without null checks. The ids and view types match those in DialogAgreementAgainBinding, so both
 * layouts must keep these six ids with these classes.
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

public final class DialogAgreementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled by bind from the id of matching name, as are the five fields after it.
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
   * Private constructor; bind is its only caller and does all the checking.
   */
  private DialogAgreementBinding(@NonNull RelativeLayout rootView, @NonNull TextView agreeView,
      @NonNull TextView disagreeView, @NonNull RecyclerView permissionRecyclerView,
      @NonNull TextView tvAgreeTitle, @NonNull TextView tvAgreeTopic,
      @NonNull TextView tvAgreeWelcome) {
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
  public static DialogAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and the view is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since the view is added with addView
    // afterwards rather than by the inflater.
    View root = inflater.inflate(R.layout.dialog_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAgreementBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be reported by name.
    int id;
    // A break from any check skips the return below and leaves id pointing at the view not found.
    // Lookups stop at the first miss, so if tv_agree_title and tv_agree_topic were both absent,
    // only tv_agree_title is reported.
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

      return new DialogAgreementBinding((RelativeLayout) rootView, agreeView, disagreeView,
          permissionRecyclerView, tvAgreeTitle, tvAgreeTopic, tvAgreeWelcome);
    }
    // The resource name turns the numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
