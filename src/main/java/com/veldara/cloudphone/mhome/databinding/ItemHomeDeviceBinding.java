/*
 * Wraps the item_home_device layout so callers reach its root ConstraintLayout and five public
 * view fields without repeated lookups. Either inflate method builds the view tree and hands it to
 * bind. bind looks up four of the fields by ID, uses the root itself for the fifth, and either
 * builds the holder or throws if any ID is absent. bind can also be called directly on a view
 * already inflated from that layout.
 */
package com.veldara.cloudphone.mhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.veldara.cloudphone.mhome.R;

public final class ItemHomeDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemActionDateline;

  @NonNull
  public final TextView itemActionRenew;

  @NonNull
  public final CheckBox itemActionSelect;

  /**
   * Not looked up by ID: bind assigns the root view itself here, so this field and getRoot()
   * return the same object.
   */
  @NonNull
  public final ConstraintLayout itemDeviceOne;

  @NonNull
  public final TextView itemDeviceTitle;

  private ItemHomeDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemActionDateline, @NonNull TextView itemActionRenew,
      @NonNull CheckBox itemActionSelect, @NonNull ConstraintLayout itemDeviceOne,
      @NonNull TextView itemDeviceTitle) {
    this.rootView = rootView;
    this.itemActionDateline = itemActionDateline;
    this.itemActionRenew = itemActionRenew;
    this.itemActionSelect = itemActionSelect;
    this.itemDeviceOne = itemDeviceOne;
    this.itemDeviceTitle = itemDeviceTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent, so the returned root gets no container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params suited to
    // that parent, and attaching, if asked, happens separately below. attachToParent true needs a
    // non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.item_home_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeDeviceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.item_action_dateline;
      TextView itemActionDateline = rootView.findViewById(id);
      if (itemActionDateline == null) {
        break missingId;
      }

      id = R.id.item_action_renew;
      TextView itemActionRenew = rootView.findViewById(id);
      if (itemActionRenew == null) {
        break missingId;
      }

      id = R.id.item_action_select;
      CheckBox itemActionSelect = rootView.findViewById(id);
      if (itemActionSelect == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout means a root of any other type fails with
      // ClassCastException, not the missing-ID exception.
      ConstraintLayout itemDeviceOne = (ConstraintLayout) rootView;

      id = R.id.item_device_title;
      TextView itemDeviceTitle = rootView.findViewById(id);
      if (itemDeviceTitle == null) {
        break missingId;
      }

      return new ItemHomeDeviceBinding((ConstraintLayout) rootView, itemActionDateline,
          itemActionRenew, itemActionSelect, itemDeviceOne, itemDeviceTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
