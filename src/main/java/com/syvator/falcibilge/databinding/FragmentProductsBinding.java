/*
 * Binds the fragment_products layout, exposing a ProgressBar and a RecyclerView alongside the
 * ConstraintLayout root. inflate creates the tree and passes it to bind, which requires both
 * children. The loading indicator is looked up first, so if both are missing the exception names
 * pbLoadingProducts.
 */
package com.syvator.falcibilge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syvator.falcibilge.R;

public final class FragmentProductsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pbLoadingProducts;

  @NonNull
  public final RecyclerView rvProducts;

  private FragmentProductsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar pbLoadingProducts, @NonNull RecyclerView rvProducts) {
    this.rootView = rootView;
    this.pbLoadingProducts = pbLoadingProducts;
    this.rvProducts = rvProducts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the returned view is the layout root itself. When attachToParent
    // is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pbLoadingProducts;
      ProgressBar pbLoadingProducts = rootView.findViewById(id);
      if (pbLoadingProducts == null) {
        break missingId;
      }

      id = R.id.rvProducts;
      RecyclerView rvProducts = rootView.findViewById(id);
      if (rvProducts == null) {
        break missingId;
      }

      // Both lookups have succeeded at this point. The cast means a root of any type other than
      // ConstraintLayout throws ClassCastException instead of producing a binding.
      return new FragmentProductsBinding((ConstraintLayout) rootView, pbLoadingProducts, rvProducts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
