/*
 * Wraps the frag_cloud_phone layout, giving typed fields for its root ConstraintLayout and six
 * children: an AppCompatImageView, a Banner with a CPDrawableIndicator, a RecyclerView, a
 * LinearLayoutCompat and a FloatingActionButton. The inflate overloads build the tree and pass it
 * to bind. bind looks up each child by ID in declaration order and constructs the binding only
 * once all six are found. The first absent ID ends the search and is named in the thrown
 * exception.
 */
package com.veldara.cloudphone.mhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.veldara.cloudphone.mhome.R;
import com.veldara.cloudphone.mhome.ui.widget.CPDrawableIndicator;
import com.youth.banner.Banner;

public final class FragCloudPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView actionHomeBenefitFloat;

  @NonNull
  public final Banner cloudPhoneBanner;

  @NonNull
  public final CPDrawableIndicator cloudPhoneBannerIndex;

  @NonNull
  public final RecyclerView cloudPhoneDevices;

  @NonNull
  public final LinearLayoutCompat cloudPhoneList;

  @NonNull
  public final FloatingActionButton fabHomeRefresh;

  /**
   * Private, so the only way to get an instance is bind after every lookup has succeeded; the
   * public fields are final and hold those found views.
   */
  private FragCloudPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView actionHomeBenefitFloat, @NonNull Banner cloudPhoneBanner,
      @NonNull CPDrawableIndicator cloudPhoneBannerIndex, @NonNull RecyclerView cloudPhoneDevices,
      @NonNull LinearLayoutCompat cloudPhoneList, @NonNull FloatingActionButton fabHomeRefresh) {
    this.rootView = rootView;
    this.actionHomeBenefitFloat = actionHomeBenefitFloat;
    this.cloudPhoneBanner = cloudPhoneBanner;
    this.cloudPhoneBannerIndex = cloudPhoneBannerIndex;
    this.cloudPhoneDevices = cloudPhoneDevices;
    this.cloudPhoneList = cloudPhoneList;
    this.fabHomeRefresh = fabHomeRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragCloudPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragCloudPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create layout params for it without attaching; addView
    // below attaches the root only when asked, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.frag_cloud_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragCloudPhoneBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.action_home_benefit_float;
      AppCompatImageView actionHomeBenefitFloat = rootView.findViewById(id);
      if (actionHomeBenefitFloat == null) {
        break missingId;
      }

      id = R.id.cloud_phone_banner;
      Banner cloudPhoneBanner = rootView.findViewById(id);
      if (cloudPhoneBanner == null) {
        break missingId;
      }

      id = R.id.cloud_phone_banner_index;
      // Typed as CPDrawableIndicator, so a view of another class at this ID throws
      // ClassCastException on assignment instead of taking the missing-ID path.
      CPDrawableIndicator cloudPhoneBannerIndex = rootView.findViewById(id);
      if (cloudPhoneBannerIndex == null) {
        break missingId;
      }

      id = R.id.cloud_phone_devices;
      RecyclerView cloudPhoneDevices = rootView.findViewById(id);
      if (cloudPhoneDevices == null) {
        break missingId;
      }

      id = R.id.cloud_phone_list;
      LinearLayoutCompat cloudPhoneList = rootView.findViewById(id);
      if (cloudPhoneList == null) {
        break missingId;
      }

      id = R.id.fab_home_refresh;
      FloatingActionButton fabHomeRefresh = rootView.findViewById(id);
      if (fabHomeRefresh == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the six children may sit at any depth because
      // findViewById searches the whole tree.
      return new FragCloudPhoneBinding((ConstraintLayout) rootView, actionHomeBenefitFloat,
          cloudPhoneBanner, cloudPhoneBannerIndex, cloudPhoneDevices, cloudPhoneList,
          fabHomeRefresh);
    }
    // If for example cloud_phone_devices is absent, id still equals R.id.cloud_phone_devices, the
    // last two lookups never run, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
