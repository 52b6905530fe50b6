/*
 * Binds the feedback dialog layout: a text field and a rating bar under a ConstraintLayout root.
 * Callers inflate through either overload or bind an existing view. bind resolves the edit text
 * first and the rating bar second. An instance is created only when both resolve; otherwise a
 * NullPointerException names the id that failed.
 */
package com.syvator.falcibilge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syvator.falcibilge.R;

public final class DialogFalFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etFalciFeedback;

  @NonNull
  public final RatingBar ratingBarFalciFeedback;

  private DialogFalFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etFalciFeedback, @NonNull RatingBar ratingBarFalciFeedback) {
    this.rootView = rootView;
    this.etFalciFeedback = etFalciFeedback;
    this.ratingBarFalciFeedback = ratingBarFalciFeedback;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFalFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFalFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. With attachToParent true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.dialog_fal_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFalFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching. For example, a layout lacking only the rating bar
    // leaves id at R.id.ratingBarFalciFeedback, and getResourceName turns it into the text
    // appended to the message.
    missingId: {
      id = R.id.etFalciFeedback;
      EditText etFalciFeedback = rootView.findViewById(id);
      if (etFalciFeedback == null) {
        break missingId;
      }

      id = R.id.ratingBarFalciFeedback;
      RatingBar ratingBarFalciFeedback = rootView.findViewById(id);
      if (ratingBarFalciFeedback == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after both lookups have succeeded.
      return new DialogFalFeedbackBinding((ConstraintLayout) rootView, etFalciFeedback,
          ratingBarFalciFeedback);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
