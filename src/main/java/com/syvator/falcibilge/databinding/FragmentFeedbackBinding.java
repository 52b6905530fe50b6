/*
 * Binds the fragment_feedback layout, a ConstraintLayout root with a single RecyclerView; inflate
 * creates the views and bind looks the RecyclerView up, throwing an exception that names it if
 * absent, so rvFeedback is non-null on every instance.
 */
package com.syvator.falcibilge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syvator.falcibilge.R;

public final class FragmentFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvFeedback;

  private FragmentFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvFeedback) {
    this.rootView = rootView;
    this.rvFeedback = rvFeedback;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by addView rather than by the inflater, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvFeedback;
      RecyclerView rvFeedback = rootView.findViewById(id);
      if (rvFeedback == null) {
        break missingId;
      }

      return new FragmentFeedbackBinding((ConstraintLayout) rootView, rvFeedback);
    }
    // Reached only when rvFeedback is absent, so id is R.id.rvFeedback; getResourceName turns it
    // into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
