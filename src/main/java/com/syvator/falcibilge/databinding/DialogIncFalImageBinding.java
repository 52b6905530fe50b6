/*
 * Wraps the dialog_inc_fal_image layout, whose ConstraintLayout root has no child views referenced
 * here, so the holder carries only the root; inflate builds the view and hands it to bind for the
 * cast.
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

public final class DialogIncFalImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private DialogIncFalImageBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIncFalImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIncFalImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the view is attached by addView below
    // rather than by the inflater.
    View root = inflater.inflate(R.layout.dialog_inc_fal_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIncFalImageBinding bind(@NonNull View rootView) {
    // With no child lookups, only a null root is rejected here; a root that is not a
    // ConstraintLayout fails on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogIncFalImageBinding((ConstraintLayout) rootView);
  }
}
