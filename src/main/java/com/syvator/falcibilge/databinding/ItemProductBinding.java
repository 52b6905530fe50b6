/*
 * Holds the views of one inflated item_product layout, whose root is a CardView with a separate
 * ConstraintLayout inside it. inflate builds the tree from the resource and passes it to bind,
 * which looks up the four children in order. bind returns the holder only when all four are
 * present; otherwise it throws with the first missing view's resource name.
 */
package com.syvator.falcibilge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syvator.falcibilge.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemProductBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Unlike the root, this container is found by ID, so it is a separate view inside the CardView,
   * not the root itself.
   */
  @NonNull
  public final ConstraintLayout clProduct;

  @NonNull
  public final CircleImageView ivProduct;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductPrice;

  /**
   * Private, so instances exist only after bind has found every child.
   */
  private ItemProductBinding(@NonNull CardView rootView, @NonNull ConstraintLayout clProduct,
      @NonNull CircleImageView ivProduct, @NonNull TextView tvProductName,
      @NonNull TextView tvProductPrice) {
    this.rootView = rootView;
    this.clProduct = clProduct;
    this.ivProduct = ivProduct;
    this.tvProductName = tvProductName;
    this.tvProductPrice = tvProductPrice;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the card detached and without parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to size the layout parameters here; attaching is done separately,
    // and only on request.
    View root = inflater.inflate(R.layout.item_product, parent, false);
    // A null parent together with attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id set to that view's ID. For example, a missing
    // tvProductName skips the price lookup and reports R.id.tvProductName.
    missingId: {
      id = R.id.clProduct;
      ConstraintLayout clProduct = (ConstraintLayout) rootView.findViewById(id);
      if (clProduct == null) {
        break missingId;
      }

      id = R.id.ivProduct;
      // The cast expects the layout to declare this view as a CircleImageView; a plain ImageView
      // would throw ClassCastException.
      CircleImageView ivProduct = (CircleImageView) rootView.findViewById(id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = (TextView) rootView.findViewById(id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tvProductPrice;
      TextView tvProductPrice = (TextView) rootView.findViewById(id);
      if (tvProductPrice == null) {
        break missingId;
      }

      // The root is cast, so a top element other than a CardView fails here, not with the
      // missing-view message.
      return new ItemProductBinding((CardView) rootView, clProduct, ivProduct, tvProductName,
          tvProductPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
