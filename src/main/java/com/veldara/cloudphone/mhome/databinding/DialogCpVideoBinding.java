/*
 * Wraps the dialog_cp_video layout, exposing its root RelativeLayout, a NiceVideoPlayer, a close
 * ImageView and an inner RelativeLayout container as final fields. The inflate overloads create
 * the tree and delegate to bind. bind looks up each child by ID in a fixed order and builds the
 * binding only when every one is present; otherwise it reports the first absent ID.
 */
package com.veldara.cloudphone.mhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldara.cloudphone.mhome.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public final class DialogCpVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NiceVideoPlayer cloudVideoPlayer;

  @NonNull
  public final ImageView ivCommonClose;

  @NonNull
  public final RelativeLayout rlVideoContainer;

  private DialogCpVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull NiceVideoPlayer cloudVideoPlayer, @NonNull ImageView ivCommonClose,
      @NonNull RelativeLayout rlVideoContainer) {
    this.rootView = rootView;
    this.cloudVideoPlayer = cloudVideoPlayer;
    this.ivCommonClose = ivCommonClose;
    this.rlVideoContainer = rlVideoContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCpVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCpVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is added by addView instead, so a
    // true flag with a null parent ends in a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_cp_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCpVideoBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.cloud_video_player;
      NiceVideoPlayer cloudVideoPlayer = rootView.findViewById(id);
      if (cloudVideoPlayer == null) {
        break missingId;
      }

      id = R.id.iv_common_close;
      ImageView ivCommonClose = rootView.findViewById(id);
      if (ivCommonClose == null) {
        break missingId;
      }

      id = R.id.rl_video_container;
      RelativeLayout rlVideoContainer = rootView.findViewById(id);
      if (rlVideoContainer == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a RelativeLayout; any other class throws
      // ClassCastException here.
      return new DialogCpVideoBinding((RelativeLayout) rootView, cloudVideoPlayer, ivCommonClose,
          rlVideoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
