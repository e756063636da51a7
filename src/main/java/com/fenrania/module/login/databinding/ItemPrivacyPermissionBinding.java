/*
 * Binds the item_privacy_permission layout, whose ConstraintLayout root holds two text views that
 * bind finds by id and stores in final fields. The binding is built only when both views exist;
 * otherwise bind throws, naming the first missing id.
 */
package com.fenrania.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenrania.module.login.R;

public final class ItemPrivacyPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both text fields come from bind's lookups of the ids of matching name and are never null.
   */
  @NonNull
  public final TextView tvPrivacyDesc;

  @NonNull
  public final TextView tvPrivacyTitle;

  private ItemPrivacyPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvPrivacyDesc, @NonNull TextView tvPrivacyTitle) {
    this.rootView = rootView;
    this.tvPrivacyDesc = tvPrivacyDesc;
    this.tvPrivacyTitle = tvPrivacyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrivacyPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrivacyPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params during inflation. When attachToParent is true, the view is
    // added through addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_privacy_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrivacyPermissionBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be reported by name.
    int id;
    // tv_privacy_desc is looked up first, so if both views are missing the exception names
    // tv_privacy_desc. If only tv_privacy_title is missing, id has moved on to it and that name is
    // reported.
    missingId: {
      id = R.id.tv_privacy_desc;
      TextView tvPrivacyDesc = rootView.findViewById(id);
      if (tvPrivacyDesc == null) {
        break missingId;
      }

      id = R.id.tv_privacy_title;
      TextView tvPrivacyTitle = rootView.findViewById(id);
      if (tvPrivacyTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new ItemPrivacyPermissionBinding((ConstraintLayout) rootView, tvPrivacyDesc,
          tvPrivacyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
