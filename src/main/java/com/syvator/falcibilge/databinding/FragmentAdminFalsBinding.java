/*
 * Binds the fragment_admin_fals layout: a ConstraintLayout root with a nested ConstraintLayout, a
 * ProgressBar, a RecyclerView and two TextViews. Callers either inflate through one of the two
 * overloads or pass an existing root to bind; both paths run the same id checks in field order and
 * fail on the first view absent, so all five public fields are non-null on any instance.
 */
package com.syvator.falcibilge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syvator.falcibilge.R;

public final class FragmentAdminFalsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTodaysCounts;

  @NonNull
  public final ProgressBar pbLoadingDBAdmin;

  @NonNull
  public final RecyclerView rvAllFals;

  @NonNull
  public final TextView tvTodaysFalCount;

  @NonNull
  public final TextView tvWaitingFalCount;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private FragmentAdminFalsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTodaysCounts, @NonNull ProgressBar pbLoadingDBAdmin,
      @NonNull RecyclerView rvAllFals, @NonNull TextView tvTodaysFalCount,
      @NonNull TextView tvWaitingFalCount) {
    this.rootView = rootView;
    this.clTodaysCounts = clTodaysCounts;
    this.pbLoadingDBAdmin = pbLoadingDBAdmin;
    this.rvAllFals = rvAllFals;
    this.tvTodaysFalCount = tvTodaysFalCount;
    this.tvWaitingFalCount = tvWaitingFalCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdminFalsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: no layout params from a container and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdminFalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater; the root is added below instead, which
    // throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_admin_fals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdminFalsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits early with id set to the failing lookup; e.g. a layout with
    // clTodaysCounts and pbLoadingDBAdmin but no rvAllFals breaks at the third check, skips both
    // TextView lookups and reports rvAllFals.
    missingId: {
      id = R.id.clTodaysCounts;
      // findViewById searches the whole subtree, so a view with this id nested at any depth under
      // the root is accepted.
      ConstraintLayout clTodaysCounts = rootView.findViewById(id);
      if (clTodaysCounts == null) {
        break missingId;
      }

      id = R.id.pbLoadingDBAdmin;
      ProgressBar pbLoadingDBAdmin = rootView.findViewById(id);
      if (pbLoadingDBAdmin == null) {
        break missingId;
      }

      id = R.id.rvAllFals;
      RecyclerView rvAllFals = rootView.findViewById(id);
      if (rvAllFals == null) {
        break missingId;
      }

      id = R.id.tvTodaysFalCount;
      TextView tvTodaysFalCount = rootView.findViewById(id);
      if (tvTodaysFalCount == null) {
        break missingId;
      }

      id = R.id.tvWaitingFalCount;
      TextView tvWaitingFalCount = rootView.findViewById(id);
      if (tvWaitingFalCount == null) {
        break missingId;
      }

      return new FragmentAdminFalsBinding((ConstraintLayout) rootView, clTodaysCounts,
          pbLoadingDBAdmin, rvAllFals, tvTodaysFalCount, tvWaitingFalCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
