/*
 * Binds the fragment_read_fal layout: a ConstraintLayout root holding a FloatingActionButton, a
 * FrameLayout, two ImageViews and a TextView. inflate hands the new tree to bind, which looks up
 * these five children by ID. It returns a binding only when every one exists; otherwise it throws
 * a NullPointerException carrying the first missing ID's resource name.
 */
package com.syvator.falcibilge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syvator.falcibilge.R;

public final class FragmentReadFalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabSendFeedback;

  @NonNull
  public final FrameLayout frameLayoutReadFal;

  /**
   * Both image fields are plain ImageViews with separate IDs. bind looks up ivReadFalBackShade
   * before ivReadFalBackground, which decides which one is reported when both are absent.
   */
  @NonNull
  public final ImageView ivReadFalBackShade;

  @NonNull
  public final ImageView ivReadFalBackground;

  @NonNull
  public final TextView tvReadFal;

  private FragmentReadFalBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabSendFeedback, @NonNull FrameLayout frameLayoutReadFal,
      @NonNull ImageView ivReadFalBackShade, @NonNull ImageView ivReadFalBackground,
      @NonNull TextView tvReadFal) {
    this.rootView = rootView;
    this.fabSendFeedback = fabSendFeedback;
    this.frameLayoutReadFal = frameLayoutReadFal;
    this.ivReadFalBackShade = ivReadFalBackShade;
    this.ivReadFalBackground = ivReadFalBackground;
    this.tvReadFal = tvReadFal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReadFalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReadFalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation gives bind the layout's own root; passing true to the inflater would
    // return the parent instead.
    View root = inflater.inflate(R.layout.fragment_read_fal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReadFalBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup exits this block early, with id still holding the failing ID, which the two
    // lines after the block turn into the exception message.
    missingId: {
      id = R.id.fabSendFeedback;
      FloatingActionButton fabSendFeedback = rootView.findViewById(id);
      if (fabSendFeedback == null) {
        break missingId;
      }

      id = R.id.frameLayoutReadFal;
      FrameLayout frameLayoutReadFal = rootView.findViewById(id);
      if (frameLayoutReadFal == null) {
        break missingId;
      }

      id = R.id.ivReadFalBackShade;
      ImageView ivReadFalBackShade = rootView.findViewById(id);
      if (ivReadFalBackShade == null) {
        break missingId;
      }

      id = R.id.ivReadFalBackground;
      ImageView ivReadFalBackground = rootView.findViewById(id);
      if (ivReadFalBackground == null) {
        break missingId;
      }

      id = R.id.tvReadFal;
      TextView tvReadFal = rootView.findViewById(id);
      if (tvReadFal == null) {
        break missingId;
      }

      // Reached only when all five children have been found. The root cast requires the layout's
      // top-level element to be a ConstraintLayout.
      return new FragmentReadFalBinding((ConstraintLayout) rootView, fabSendFeedback,
          frameLayoutReadFal, ivReadFalBackShade, ivReadFalBackground, tvReadFal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
