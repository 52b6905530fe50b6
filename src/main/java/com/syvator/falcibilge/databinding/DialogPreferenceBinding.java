/*
 * Binds the dialog_preference layout, a ConstraintLayout root holding one RecyclerView; inflate
 * creates the views and bind checks that the RecyclerView exists before building the holder, so
 * rvPreference is never null on a constructed instance.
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

public final class DialogPreferenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvPreference;

  private DialogPreferenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvPreference) {
    this.rootView = rootView;
    this.rvPreference = rvPreference;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPreferenceBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the throw can only be reached when rvPreference is absent, so the
    // message always names rvPreference.
    missingId: {
      id = R.id.rvPreference;
      RecyclerView rvPreference = rootView.findViewById(id);
      if (rvPreference == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout.
      return new DialogPreferenceBinding((ConstraintLayout) rootView, rvPreference);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
