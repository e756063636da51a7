/*
 * Binds the layout dialog_cp_loading: inflate builds the view tree and hands it to bind, which
 * finds the one animation view by id and wraps it with the root; a missing view ends in an
 * exception that names its id.
 */
package com.fenrania.and.libapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.fenrania.and.libapp.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class DialogCpLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView cpLoading;

  private DialogCpLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView cpLoading) {
    this.rootView = rootView;
    this.cpLoading = cpLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCpLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCpLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout params; the view is added by
    // hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_cp_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCpLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cp_loading;
      LottieAnimationView cpLoading = rootView.findViewById(id);
      if (cpLoading == null) {
        // Leaves the labelled block and falls through to the error, with id still holding the view
        // that was not found.
        break missingId;
      }
      return new DialogCpLoadingBinding((FrameLayout) rootView, cpLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
