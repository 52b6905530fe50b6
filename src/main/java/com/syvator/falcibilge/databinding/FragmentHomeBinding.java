/*
 * Holds typed references to the views of the fragment_home layout, so callers do not repeat
 * lookups. Each inflate overload builds the layout and hands its root to bind. bind finds eleven
 * child views by ID and passes them, with the root, to the private constructor, so a binding
 * exists only once every view has been found. The fields are final and set once, which ties each
 * binding to a single inflated view tree that getRoot exposes.
 */
package com.syvator.falcibilge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syvator.falcibilge.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bCoins;

  @NonNull
  public final Button bGoToMedyumInHome;

  @NonNull
  public final CardView cardViewMedyumInHome;

  @NonNull
  public final ConstraintLayout clMedyumInHome;

  @NonNull
  public final ConstraintLayout constraintLayoutTop;

  @NonNull
  public final CircleImageView ivMedyumInHome;

  @NonNull
  public final ProgressBar pbLoadingFalHakki;

  @NonNull
  public final ProgressBar pbLoadingFalcis;

  @NonNull
  public final RecyclerView rvFalcis;

  @NonNull
  public final TextView tvMedyumNameInHome;

  @NonNull
  public final TextView tvToolbarName;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull Button bCoins,
      @NonNull Button bGoToMedyumInHome, @NonNull CardView cardViewMedyumInHome,
      @NonNull ConstraintLayout clMedyumInHome, @NonNull ConstraintLayout constraintLayoutTop,
      @NonNull CircleImageView ivMedyumInHome, @NonNull ProgressBar pbLoadingFalHakki,
      @NonNull ProgressBar pbLoadingFalcis, @NonNull RecyclerView rvFalcis,
      @NonNull TextView tvMedyumNameInHome, @NonNull TextView tvToolbarName) {
    this.rootView = rootView;
    this.bCoins = bCoins;
    this.bGoToMedyumInHome = bGoToMedyumInHome;
    this.cardViewMedyumInHome = cardViewMedyumInHome;
    this.clMedyumInHome = clMedyumInHome;
    this.constraintLayoutTop = constraintLayoutTop;
    this.ivMedyumInHome = ivMedyumInHome;
    this.pbLoadingFalHakki = pbLoadingFalHakki;
    this.pbLoadingFalcis = pbLoadingFalcis;
    this.rvFalcis = rvFalcis;
    this.tvMedyumNameInHome = tvMedyumNameInHome;
    this.tvToolbarName = tvToolbarName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, while the parent still supplies layout
    // params. With true, inflate would return the parent instead of the layout root, and bind
    // would search and cast the wrong view, so attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call receives null, so callers must pass
      // a parent whenever they ask to attach.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a failed lookup leaves the block it still names the
    // missing view.
    int id;
    // Each lookup searches rootView and its descendants. The first null result breaks out of this
    // labeled block, skipping the constructor and falling through to the exception. Because the
    // order is fixed, only the first missing view is reported: if bCoins and tvToolbarName were
    // both absent, the message would name bCoins.
    missingId: {
      id = R.id.bCoins;
      Button bCoins = rootView.findViewById(id);
      if (bCoins == null) {
        break missingId;
      }

      id = R.id.bGoToMedyumInHome;
      Button bGoToMedyumInHome = rootView.findViewById(id);
      if (bGoToMedyumInHome == null) {
        break missingId;
      }

      id = R.id.cardViewMedyumInHome;
      CardView cardViewMedyumInHome = rootView.findViewById(id);
      if (cardViewMedyumInHome == null) {
        break missingId;
      }

      id = R.id.clMedyumInHome;
      ConstraintLayout clMedyumInHome = rootView.findViewById(id);
      if (clMedyumInHome == null) {
        break missingId;
      }

      id = R.id.constraintLayoutTop;
      ConstraintLayout constraintLayoutTop = rootView.findViewById(id);
      if (constraintLayoutTop == null) {
        break missingId;
      }

      id = R.id.ivMedyumInHome;
      CircleImageView ivMedyumInHome = rootView.findViewById(id);
      if (ivMedyumInHome == null) {
        break missingId;
      }

      id = R.id.pbLoadingFalHakki;
      ProgressBar pbLoadingFalHakki = rootView.findViewById(id);
      if (pbLoadingFalHakki == null) {
        break missingId;
      }

      id = R.id.pbLoadingFalcis;
      ProgressBar pbLoadingFalcis = rootView.findViewById(id);
      if (pbLoadingFalcis == null) {
        break missingId;
      }

      id = R.id.rvFalcis;
      RecyclerView rvFalcis = rootView.findViewById(id);
      if (rvFalcis == null) {
        break missingId;
      }

      id = R.id.tvMedyumNameInHome;
      TextView tvMedyumNameInHome = rootView.findViewById(id);
      if (tvMedyumNameInHome == null) {
        break missingId;
      }

      id = R.id.tvToolbarName;
      TextView tvToolbarName = rootView.findViewById(id);
      if (tvToolbarName == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast assumes the layout's root is a
      // ConstraintLayout; any other root type throws ClassCastException here.
      return new FragmentHomeBinding((ConstraintLayout) rootView, bCoins, bGoToMedyumInHome,
          cardViewMedyumInHome, clMedyumInHome, constraintLayoutTop, ivMedyumInHome,
          pbLoadingFalHakki, pbLoadingFalcis, rvFalcis, tvMedyumNameInHome, tvToolbarName);
    }
    // Turns the numeric ID into its package:id/name resource name, so the message identifies the
    // view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // A binding with a null view can never be built, which is what lets the fields be marked
    // @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
