/*
 * Binds the main screen layout: a banner ad view, a fragment container, a loading progress bar and
 * a toolbar. bind checks the four ids in that order with findViewById on the root. It stops at the
 * first one that resolves to null and turns that id into a resource name for the exception
 * message. Only when all four exist does it build the instance through the private constructor.
 * Both inflate overloads funnel into bind.
 */
package com.syvator.falcibilge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syvator.falcibilge.R;
import com.mopub.mobileads.MoPubView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MoPubView adBannerContainer;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ProgressBar pbLoadingDB;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull MoPubView adBannerContainer, @NonNull FrameLayout fragmentContainer,
      @NonNull ProgressBar pbLoadingDB, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adBannerContainer = adBannerContainer;
    this.fragmentContainer = fragmentContainer;
    this.pbLoadingDB = pbLoadingDB;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below rather than by the inflater, so here the parent only
    // contributes layout params.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and lands on the throw, with id still
    // set to the lookup that failed.
    missingId: {
      id = R.id.adBannerContainer;
      MoPubView adBannerContainer = rootView.findViewById(id);
      if (adBannerContainer == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.pbLoadingDB;
      ProgressBar pbLoadingDB = rootView.findViewById(id);
      if (pbLoadingDB == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast fails. The cast runs only after all four
      // child lookups have succeeded.
      return new ActivityMainBinding((ConstraintLayout) rootView, adBannerContainer, fragmentContainer,
          pbLoadingDB, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
