/*
 * Builds a typed view holder for the dialog_inc_feedback layout: an EditText, plus an
 * ExpandableTextView from a third-party library together with an ImageButton and a TextView.
 * inflate creates the layout and hands it to bind, which resolves the four children in declaration
 * order and throws on the first id not found, so every public field is non-null once construction
 * succeeds.
 */
package com.syvator.falcibilge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syvator.falcibilge.R;
import com.ms.square.android.expandabletextview.ExpandableTextView;

public final class DialogIncFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etFeedbackResponse;

  @NonNull
  public final ImageButton expandCollapse;

  @NonNull
  public final ExpandableTextView expandableTVFal;

  @NonNull
  public final TextView expandableText;

  private DialogIncFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etFeedbackResponse, @NonNull ImageButton expandCollapse,
      @NonNull ExpandableTextView expandableTVFal, @NonNull TextView expandableText) {
    this.rootView = rootView;
    this.etFeedbackResponse = etFeedbackResponse;
    this.expandCollapse = expandCollapse;
    this.expandableTVFal = expandableTVFal;
    this.expandableText = expandableText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIncFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIncFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root the parent's layout params without adding
    // it; addView below attaches on request and needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_inc_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIncFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that after a break it names the view not found; for
    // instance, a layout lacking expand_collapse stops at the second check with that id, even
    // though etFeedbackResponse was found.
    missingId: {
      id = R.id.etFeedbackResponse;
      EditText etFeedbackResponse = rootView.findViewById(id);
      if (etFeedbackResponse == null) {
        break missingId;
      }

      id = R.id.expand_collapse;
      ImageButton expandCollapse = rootView.findViewById(id);
      if (expandCollapse == null) {
        break missingId;
      }

      id = R.id.expandableTVFal;
      ExpandableTextView expandableTVFal = rootView.findViewById(id);
      if (expandableTVFal == null) {
        break missingId;
      }

      // The search runs from the root, so these views are found wherever they sit in the
      // hierarchy, including inside expandableTVFal.
      id = R.id.expandable_text;
      TextView expandableText = rootView.findViewById(id);
      if (expandableText == null) {
        break missingId;
      }

      return new DialogIncFeedbackBinding((ConstraintLayout) rootView, etFeedbackResponse,
          expandCollapse, expandableTVFal, expandableText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
