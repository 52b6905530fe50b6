/*
 * Holds the single required TextView of an item_preference layout. inflate builds the tree and
 * passes it to bind, which either returns the holder or throws naming the missing view.
 */
package com.syvator.falcibilge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syvator.falcibilge.R;

public final class ItemPreferenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvSpinnerPreference;

  private ItemPreferenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvSpinnerPreference) {
    this.rootView = rootView;
    this.tvSpinnerPreference = tvSpinnerPreference;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is created without a parent, so it gets no container-specific layout parameters and
   * is not attached.
   */
  @NonNull
  public static ItemPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_preference, parent, false);
    // attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreferenceBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so a break here always reports R.id.tvSpinnerPreference.
    missingId: {
      id = R.id.tvSpinnerPreference;
      TextView tvSpinnerPreference = (TextView) rootView.findViewById(id);
      if (tvSpinnerPreference == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout.
      return new ItemPreferenceBinding((ConstraintLayout) rootView, tvSpinnerPreference);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
