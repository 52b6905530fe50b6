/*
 * Binds the enlarged-image dialog layout, which needs one zoomable image view under a
 * ConstraintLayout root. With only one lookup, bind skips the labeled-block pattern. It throws
 * directly when that view is absent, building the message from the same id it searched for.
 */
package com.syvator.falcibilge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syvator.falcibilge.R;
import com.ortiz.touchview.TouchImageView;

public final class DialogEnlargeImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TouchImageView ivEnlarged;

  private DialogEnlargeImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TouchImageView ivEnlarged) {
    this.rootView = rootView;
    this.ivEnlarged = ivEnlarged;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEnlargeImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEnlargeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params. Attachment happens through addView and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_enlarge_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEnlargeImageBinding bind(@NonNull View rootView) {
    // The assignment casts the found view to TouchImageView. An ivEnlarged of another class
    // therefore fails with ClassCastException rather than the missing-view exception.
    TouchImageView ivEnlarged = rootView.findViewById(R.id.ivEnlarged);
    if (ivEnlarged == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.ivEnlarged);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new DialogEnlargeImageBinding((ConstraintLayout) rootView, ivEnlarged);
  }
}
