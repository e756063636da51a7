/*
 * Holds typed references to the tx_video_palyer_controller layout: a RelativeLayout root and
 * thirty child views of ImageView, TextView, LinearLayout, ProgressBar and SeekBar types. inflate
 * builds the tree and passes it to bind. bind looks up each child by ID in a fixed order and
 * either builds the holder with all of them or throws naming the first absent ID. Callers then
 * read the public final fields; nothing here sets text, visibility or listeners on them.
 */
package com.veldara.cloudphone.mhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldara.cloudphone.mhome.R;

/**
 * Every field is final and set once in the private constructor, so a binding always points at
 * views from the one tree it was bound to. Binding a different view needs a new instance.
 */
public final class TxVideoPalyerControllerBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout so getRoot() returns the concrete layout type rather than a plain
   * View.
   */
  @NonNull private final RelativeLayout rootView;

  @NonNull public final ImageView back;

  @NonNull public final ImageView battery;

  @NonNull public final LinearLayout batteryTime;

  @NonNull public final LinearLayout bottom;

  @NonNull public final ImageView centerStart;

  @NonNull public final LinearLayout changeBrightness;

  @NonNull public final ProgressBar changeBrightnessProgress;

  @NonNull public final LinearLayout changePosition;

  @NonNull public final TextView changePositionCurrent;

  @NonNull public final ProgressBar changePositionProgress;

  @NonNull public final LinearLayout changeVolume;

  @NonNull public final ProgressBar changeVolumeProgress;

  @NonNull public final TextView clarity;

  @NonNull public final LinearLayout completed;

  @NonNull public final TextView duration;

  @NonNull public final LinearLayout error;

  @NonNull public final ImageView fullScreen;

  @NonNull public final ImageView image;

  @NonNull public final TextView length;

  @NonNull public final TextView loadText;

  @NonNull public final LinearLayout loading;

  @NonNull public final TextView position;

  @NonNull public final TextView replay;

  @NonNull public final ImageView restartOrPause;

  @NonNull public final TextView retry;

  @NonNull public final SeekBar seek;

  @NonNull public final TextView share;

  @NonNull public final TextView time;

  @NonNull public final TextView title;

  @NonNull public final LinearLayout top;

  /**
   * Private, so instances come only from bind, which ensures every argument was found and is
   * non-null. The parameter order matches the fields and the argument list in bind, so adding a
   * view means changing all three.
   */
  private TxVideoPalyerControllerBinding(
      @NonNull RelativeLayout rootView,
      @NonNull ImageView back,
      @NonNull ImageView battery,
      @NonNull LinearLayout batteryTime,
      @NonNull LinearLayout bottom,
      @NonNull ImageView centerStart,
      @NonNull LinearLayout changeBrightness,
      @NonNull ProgressBar changeBrightnessProgress,
      @NonNull LinearLayout changePosition,
      @NonNull TextView changePositionCurrent,
      @NonNull ProgressBar changePositionProgress,
      @NonNull LinearLayout changeVolume,
      @NonNull ProgressBar changeVolumeProgress,
      @NonNull TextView clarity,
      @NonNull LinearLayout completed,
      @NonNull TextView duration,
      @NonNull LinearLayout error,
      @NonNull ImageView fullScreen,
      @NonNull ImageView image,
      @NonNull TextView length,
      @NonNull TextView loadText,
      @NonNull LinearLayout loading,
      @NonNull TextView position,
      @NonNull TextView replay,
      @NonNull ImageView restartOrPause,
      @NonNull TextView retry,
      @NonNull SeekBar seek,
      @NonNull TextView share,
      @NonNull TextView time,
      @NonNull TextView title,
      @NonNull LinearLayout top) {
    this.rootView = rootView;
    this.back = back;
    this.battery = battery;
    this.batteryTime = batteryTime;
    this.bottom = bottom;
    this.centerStart = centerStart;
    this.changeBrightness = changeBrightness;
    this.changeBrightnessProgress = changeBrightnessProgress;
    this.changePosition = changePosition;
    this.changePositionCurrent = changePositionCurrent;
    this.changePositionProgress = changePositionProgress;
    this.changeVolume = changeVolume;
    this.changeVolumeProgress = changeVolumeProgress;
    this.clarity = clarity;
    this.completed = completed;
    this.duration = duration;
    this.error = error;
    this.fullScreen = fullScreen;
    this.image = image;
    this.length = length;
    this.loadText = loadText;
    this.loading = loading;
    this.position = position;
    this.replay = replay;
    this.restartOrPause = restartOrPause;
    this.retry = retry;
    this.seek = seek;
    this.share = share;
    this.time = time;
    this.title = title;
    this.top = top;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TxVideoPalyerControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TxVideoPalyerControllerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. Here parent only supplies layout params, and
    // the explicit addView below does the attaching, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.tx_video_palyer_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if an ID is missing the exception is thrown with the view
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static TxVideoPalyerControllerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The labeled block lets each failed lookup jump straight to the throw with id still holding
    // the ID that failed. Reaching the return means all thirty lookups succeeded.
    missingId:
    {
      // Lookups run in this fixed order and stop at the first null. For example, if back and
      // battery are found but battery_time is not, id is left as R.id.battery_time and the later
      // views are never searched.
      id = R.id.back;
      // findViewById searches the root and its descendants, and its generic result is cast to the
      // declared type on assignment. A view with this ID but an unrelated type fails with
      // ClassCastException rather than the missing-ID exception.
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.battery;
      ImageView battery = rootView.findViewById(id);
      if (battery == null) {
        break missingId;
      }

      id = R.id.battery_time;
      LinearLayout batteryTime = rootView.findViewById(id);
      if (batteryTime == null) {
        break missingId;
      }

      id = R.id.bottom;
      LinearLayout bottom = rootView.findViewById(id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.center_start;
      ImageView centerStart = rootView.findViewById(id);
      if (centerStart == null) {
        break missingId;
      }

      id = R.id.change_brightness;
      LinearLayout changeBrightness = rootView.findViewById(id);
      if (changeBrightness == null) {
        break missingId;
      }

      id = R.id.change_brightness_progress;
      ProgressBar changeBrightnessProgress = rootView.findViewById(id);
      if (changeBrightnessProgress == null) {
        break missingId;
      }

      id = R.id.change_position;
      LinearLayout changePosition = rootView.findViewById(id);
      if (changePosition == null) {
        break missingId;
      }

      id = R.id.change_position_current;
      TextView changePositionCurrent = rootView.findViewById(id);
      if (changePositionCurrent == null) {
        break missingId;
      }

      id = R.id.change_position_progress;
      ProgressBar changePositionProgress = rootView.findViewById(id);
      if (changePositionProgress == null) {
        break missingId;
      }

      id = R.id.change_volume;
      LinearLayout changeVolume = rootView.findViewById(id);
      if (changeVolume == null) {
        break missingId;
      }

      id = R.id.change_volume_progress;
      ProgressBar changeVolumeProgress = rootView.findViewById(id);
      if (changeVolumeProgress == null) {
        break missingId;
      }

      id = R.id.clarity;
      TextView clarity = rootView.findViewById(id);
      if (clarity == null) {
        break missingId;
      }

      id = R.id.completed;
      LinearLayout completed = rootView.findViewById(id);
      if (completed == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = rootView.findViewById(id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.error;
      LinearLayout error = rootView.findViewById(id);
      if (error == null) {
        break missingId;
      }

      id = R.id.full_screen;
      ImageView fullScreen = rootView.findViewById(id);
      if (fullScreen == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.length;
      TextView length = rootView.findViewById(id);
      if (length == null) {
        break missingId;
      }

      id = R.id.load_text;
      TextView loadText = rootView.findViewById(id);
      if (loadText == null) {
        break missingId;
      }

      id = R.id.loading;
      LinearLayout loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = rootView.findViewById(id);
      if (position == null) {
        break missingId;
      }

      id = R.id.replay;
      TextView replay = rootView.findViewById(id);
      if (replay == null) {
        break missingId;
      }

      id = R.id.restart_or_pause;
      ImageView restartOrPause = rootView.findViewById(id);
      if (restartOrPause == null) {
        break missingId;
      }

      id = R.id.retry;
      TextView retry = rootView.findViewById(id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.seek;
      // The only SeekBar child; like every other lookup it must exist, or bind throws.
      SeekBar seek = rootView.findViewById(id);
      if (seek == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top;
      LinearLayout top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every child is found, so a root of another
      // type whose IDs are all present fails here with ClassCastException.
      return new TxVideoPalyerControllerBinding(
          (RelativeLayout) rootView,
          back,
          battery,
          batteryTime,
          bottom,
          centerStart,
          changeBrightness,
          changeBrightnessProgress,
          changePosition,
          changePositionCurrent,
          changePositionProgress,
          changeVolume,
          changeVolumeProgress,
          clarity,
          completed,
          duration,
          error,
          fullScreen,
          image,
          length,
          loadText,
          loading,
          position,
          replay,
          restartOrPause,
          retry,
          seek,
          share,
          time,
          title,
          top);
    }
    // getResourceName turns the numeric ID into its full resource name, so in the example above
    // the message ends in id/battery_time. The exception type is NullPointerException even though
    // the cause is a view absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
