/*
 * Gives typed access to the views of the act_amap_web layout. Either inflate overload inflates the
 * layout and hands its root to bind, which looks up eleven child views by ID. It stops at the
 * first view it cannot find; otherwise it stores all of them in final fields of a new instance.
 * Callers then reach the views through those fields and the root through getRoot, and bind never
 * looks anything up again after it returns.
 */
package com.veldara.cloudphone.mhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.renlenor.fcore.ui.view.FStatusBarFrameLayout;

import com.veldara.cloudphone.mhome.R;
import com.tencent.smtt.sdk.WebView;

public final class ActAmapWebBinding implements ViewBinding {
  /**
   * Private, and reached only through getRoot. It is typed as ConstraintLayout because bind casts
   * the root view to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnApplyLoc;

  @NonNull
  public final ImageView btnRequestLoc;

  @NonNull
  public final AppCompatAutoCompleteTextView edSearch;

  @NonNull
  public final FrameLayout frSearchBtn;

  @NonNull
  public final LinearLayout llAddInfoSettingFrame;

  @NonNull
  public final LinearLayout llSearchFrame;

  /**
   * This is the WebView from the imported com.tencent.smtt.sdk package, not
   * android.webkit.WebView. If the layout puts a view of another class under map_view_web, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final WebView mapViewWeb;

  @NonNull
  public final FStatusBarFrameLayout titleLayout;

  @NonNull
  public final ImageView tvActivityBack;

  @NonNull
  public final TextView tvCurrentLocInfo;

  @NonNull
  public final TextView tvCurrentUseLocInfo;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so each field holds a
   * view found under the same root.
   */
  private ActAmapWebBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnApplyLoc,
      @NonNull ImageView btnRequestLoc, @NonNull AppCompatAutoCompleteTextView edSearch,
      @NonNull FrameLayout frSearchBtn, @NonNull LinearLayout llAddInfoSettingFrame,
      @NonNull LinearLayout llSearchFrame, @NonNull WebView mapViewWeb,
      @NonNull FStatusBarFrameLayout titleLayout, @NonNull ImageView tvActivityBack,
      @NonNull TextView tvCurrentLocInfo, @NonNull TextView tvCurrentUseLocInfo) {
    this.rootView = rootView;
    this.btnApplyLoc = btnApplyLoc;
    this.btnRequestLoc = btnRequestLoc;
    this.edSearch = edSearch;
    this.frSearchBtn = frSearchBtn;
    this.llAddInfoSettingFrame = llAddInfoSettingFrame;
    this.llSearchFrame = llSearchFrame;
    this.mapViewWeb = mapViewWeb;
    this.titleLayout = titleLayout;
    this.tvActivityBack = tvActivityBack;
    this.tvCurrentLocInfo = tvCurrentLocInfo;
    this.tvCurrentUseLocInfo = tvCurrentUseLocInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActAmapWebBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActAmapWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here, and the parent is used only to build the root's
    // layout params. Attaching separately below keeps the returned root the inflated layout itself
    // rather than the parent.
    View root = inflater.inflate(R.layout.act_amap_web, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActAmapWebBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it still holds the ID of the view that was not
    // found.
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the error
    // below. Reaching the end of the block returns the binding.
    missingId: {
      id = R.id.btn_apply_loc;
      TextView btnApplyLoc = rootView.findViewById(id);
      if (btnApplyLoc == null) {
        break missingId;
      }

      id = R.id.btn_request_loc;
      ImageView btnRequestLoc = rootView.findViewById(id);
      if (btnRequestLoc == null) {
        break missingId;
      }

      id = R.id.ed_search;
      AppCompatAutoCompleteTextView edSearch = rootView.findViewById(id);
      if (edSearch == null) {
        break missingId;
      }

      id = R.id.fr_search_btn;
      FrameLayout frSearchBtn = rootView.findViewById(id);
      if (frSearchBtn == null) {
        break missingId;
      }

      id = R.id.ll_add_info_setting_frame;
      LinearLayout llAddInfoSettingFrame = rootView.findViewById(id);
      if (llAddInfoSettingFrame == null) {
        break missingId;
      }

      id = R.id.ll_search_frame;
      LinearLayout llSearchFrame = rootView.findViewById(id);
      if (llSearchFrame == null) {
        break missingId;
      }

      id = R.id.map_view_web;
      WebView mapViewWeb = rootView.findViewById(id);
      if (mapViewWeb == null) {
        break missingId;
      }

      id = R.id.title_layout;
      FStatusBarFrameLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_activity_back;
      ImageView tvActivityBack = rootView.findViewById(id);
      if (tvActivityBack == null) {
        break missingId;
      }

      id = R.id.tv_current_loc_info;
      TextView tvCurrentLocInfo = rootView.findViewById(id);
      if (tvCurrentLocInfo == null) {
        break missingId;
      }

      id = R.id.tv_current_use_loc_info;
      TextView tvCurrentUseLocInfo = rootView.findViewById(id);
      if (tvCurrentUseLocInfo == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top view is not a ConstraintLayout.
      return new ActAmapWebBinding((ConstraintLayout) rootView, btnApplyLoc, btnRequestLoc, edSearch,
          frSearchBtn, llAddInfoSettingFrame, llSearchFrame, mapViewWeb, titleLayout, tvActivityBack,
          tvCurrentLocInfo, tvCurrentUseLocInfo);
    }
    // Example: btn_apply_loc is found but btn_request_loc is missing. Then id equals
    // R.id.btn_request_loc, the message ends with that ID's full package:type/entry resource name,
    // and the later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
