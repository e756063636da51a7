/*
 * Wraps the body_cp_functions layout so callers reach its root ConstraintLayout and its func_list
 * RecyclerView through fields instead of repeated lookups. Either inflate overload builds the view
 * tree and hands it to bind, or a caller passes an already inflated root straight to bind. bind
 * resolves the single child once and fails at once if it is absent.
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

public final class BodyCpFunctionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView funcList;

  private BodyCpFunctionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView funcList) {
    this.rootView = rootView;
    this.funcList = funcList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BodyCpFunctionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BodyCpFunctionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params for it, but attaching is left
    // false and done by addView below; with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.body_cp_functions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BodyCpFunctionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.func_list;
      RecyclerView funcList = rootView.findViewById(id);
      if (funcList == null) {
        break missingId;
      }

      return new BodyCpFunctionsBinding((ConstraintLayout) rootView, funcList);
    }
    // Reached only through the break, so id still holds R.id.func_list, the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
