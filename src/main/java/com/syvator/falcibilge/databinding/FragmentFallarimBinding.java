/*
 * Holds the views of the fragment_fallarim layout: an ImageView ivNoFal, a ProgressBar, a
 * RecyclerView and a TextView tvNoFal under a ConstraintLayout root. inflate builds the hierarchy
 * and bind looks up the four children in order, throwing with the first absent id so that no field
 * of a returned holder is null.
 */
package com.syvator.falcibilge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syvator.falcibilge.R;

public final class FragmentFallarimBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNoFal;

  @NonNull
  public final ProgressBar pbLoadingFals;

  @NonNull
  public final RecyclerView rvFallarim;

  @NonNull
  public final TextView tvNoFal;

  private FragmentFallarimBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivNoFal,
      @NonNull ProgressBar pbLoadingFals, @NonNull RecyclerView rvFallarim,
      @NonNull TextView tvNoFal) {
    this.rootView = rootView;
    this.ivNoFal = ivNoFal;
    this.pbLoadingFals = pbLoadingFals;
    this.rvFallarim = rvFallarim;
    this.tvNoFal = tvNoFal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFallarimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFallarimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; with attachToParent true the root is added to parent
    // below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_fallarim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFallarimBinding bind(@NonNull View rootView) {
    int id;
    // If ivNoFal and pbLoadingFals resolve but rvFallarim does not, the block breaks with id equal
    // to R.id.rvFallarim, tvNoFal is never searched, and the exception message carries the
    // resource name of rvFallarim.
    missingId: {
      id = R.id.ivNoFal;
      ImageView ivNoFal = rootView.findViewById(id);
      if (ivNoFal == null) {
        break missingId;
      }

      id = R.id.pbLoadingFals;
      ProgressBar pbLoadingFals = rootView.findViewById(id);
      if (pbLoadingFals == null) {
        break missingId;
      }

      id = R.id.rvFallarim;
      RecyclerView rvFallarim = rootView.findViewById(id);
      if (rvFallarim == null) {
        break missingId;
      }

      id = R.id.tvNoFal;
      TextView tvNoFal = rootView.findViewById(id);
      if (tvNoFal == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if it is any other type,
      // and this happens only after all four lookups succeed.
      return new FragmentFallarimBinding((ConstraintLayout) rootView, ivNoFal, pbLoadingFals,
          rvFallarim, tvNoFal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
